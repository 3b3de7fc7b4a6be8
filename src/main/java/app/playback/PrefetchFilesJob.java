package app.playback;

import com.google.firebase.storage.StorageReference;
import com.project.rbxproject.MainActivity;

import app.breathing.ExerciseConstants;
import app.db.BeatViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AwaitAll;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import strings.StringDecoder;

// Downloads every breathwork sound in parallel, then marks the files as ready.
public final class PrefetchFilesJob extends SuspendLambda implements Function2 {
    public int label;
    public Object L$0;
    public final MainActivity activity;
    public final StorageReference reference;

    public PrefetchFilesJob(MainActivity activity, StorageReference reference, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.reference = reference;
    }

    /**
     * The scope is kept in L$0 so that the downloads are started in it.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        PrefetchFilesJob job = new PrefetchFilesJob(activity, reference, completion);
        job.L$0 = value;
        return job;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PrefetchFilesJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        MainActivity self = this.activity;
        if (label != 0) {
            if (label == 1) {
                com.bumptech.glide.d_2.n0($result);
            } else {
                throw new IllegalStateException(StringDecoder.decode(-192705997869276L));
            }
        } else {
            com.bumptech.glide.d_2.n0($result);
            CoroutineScope scope = (CoroutineScope) this.L$0;
            Iterable dataList = (Iterable) ExerciseConstants.breathworkNames;
            ArrayList downloads = new ArrayList(M3.l_2.X(dataList, 10));
            for (String name : (Iterable<String>) dataList) {
                // One Deferred is added per breathwork name. The list is later copied into a
                // Deferred array, so each entry must be a Deferred.
                downloads.add(j4.C_2.d(scope, new SoundDownloader(reference, name, self, null)));
            }
            this.label = 1;
            // With no names, awaiting is skipped and the files are marked ready at once. AwaitAll
            // fails as soon as any download fails, and then the flags below are never set.
            if ((downloads.isEmpty() ? EmptyList.INSTANCE : new AwaitAll((Deferred[]) downloads.toArray(new Deferred[0])).await(this)) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        // Readiness is set on both the mix view model and the main view model.
        androidx.lifecycle.B_2 downloadsReady = ((BeatViewModel) self.mixViewModel.getValue()).downloadsReady;
        Boolean trueValue = Boolean.TRUE;
        downloadsReady.i(trueValue);
        self.getMainViewModel().filesReady.i(trueValue);
        // The selected index is set to -100 only after both ready flags are set.
        self.getMainViewModel().selectedIndex.i(new Integer(-100));
        return Unit.INSTANCE;
    }
}
