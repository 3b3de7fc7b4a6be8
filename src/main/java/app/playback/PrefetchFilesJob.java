/*
 * Starts one async SoundDownloader for each name in ExerciseConstants.breathworkNames within the
 * scope it is given. All downloaders share the same storage reference and activity, and the job
 * waits for all of them with awaitAll. Afterwards it posts true to the mix view model's
 * downloadsReady and to the main view model's filesReady, then posts -100 to the main
 * selectedIndex. L$0 carries the scope from create into invokeSuspend, and label records that the
 * wait has begun.
 */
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
import kotlinx.coroutines.AwaitKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;
import androidx.lifecycle.MutableLiveData;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import strings.StringDecoder;

// Downloads every breathwork sound in parallel, then marks the files as ready.
public final class PrefetchFilesJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Holds the CoroutineScope passed to create; every async download is started in this scope.
     */
    public Object L$0;
    public final MainActivity activity;
    public final StorageReference reference;

    public PrefetchFilesJob(MainActivity activity, StorageReference reference, Continuation completion) {
        super(2, completion);
        this.activity = activity;
        this.reference = reference;
    }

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
                kotlin.ResultKt.throwOnFailure($result);
            } else {
                throw new IllegalStateException(StringDecoder.decode(-192705997869276L));
            }
        } else {
            kotlin.ResultKt.throwOnFailure($result);
            CoroutineScope scope = (CoroutineScope) this.L$0;
            Iterable dataList = (Iterable) ExerciseConstants.breathworkNames;
            // Sized from the name collection, or 10 when that size cannot be read, so the list
            // normally needs no growth.
            ArrayList downloads = new ArrayList(CollectionsKt.collectionSizeOrDefault(dataList, 10));
            for (String name : (Iterable<String>) dataList) {
                downloads.add(BuildersKt.async(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SoundDownloader(reference, name, self, null)));
            }
            this.label = 1;
            // With no names the wait is skipped and an empty list is the result. Otherwise
            // awaitAll suspends until every download completes. If any download fails, that
            // failure is rethrown on resume at label 1, so the ready flags are not posted.
            if ((downloads.isEmpty() ? EmptyList.INSTANCE : AwaitKt.awaitAll((Deferred[]) downloads.toArray(new Deferred[0]), this)) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MutableLiveData downloadsReady = self.getMixViewModel().downloadsReady;
        Boolean trueValue = Boolean.TRUE;
        // postValue hands the value to LiveData for delivery on the main thread, so this works
        // even when the job is not on the main thread.
        downloadsReady.postValue(trueValue);
        self.getMainViewModel().filesReady.postValue(trueValue);
        // The -100 is posted as given, after both ready flags.
        self.getMainViewModel().selectedIndex.postValue(new Integer(-100));
        return Unit.INSTANCE;
    }
}
