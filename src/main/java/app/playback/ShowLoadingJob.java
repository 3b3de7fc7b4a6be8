/*
 * On the first run it stops playback in the main view model, pauses the music service if one is
 * bound, refreshes the main view model state and posts true to the account view model's isLoading.
 * It then runs a ShowLoadingTask on the default dispatcher through withContext and suspends until
 * that task finishes. Label 1 records that wait. On resume it only rethrows a failure from the
 * task, then returns Unit.
 */
package app.playback;

import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;

// Pauses playback, marks the activity as loading and runs the loading task.
public final class ShowLoadingJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final MainActivity activity;

    public ShowLoadingJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ShowLoadingJob(activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ShowLoadingJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            kotlin.ResultKt.throwOnFailure($result);
            int defaultFlag = MainActivity.DEFAULT_FLAG;
            MainActivity self = this.activity;
            self.getMainViewModel().stopPlayback();
            MusicService ms = self.musicService;
            if (ms != null) {
                ms.pausePlayback();
            }
            self.getMainViewModel().refreshState();
            // isLoading is posted before the task starts, so observers see the loading state while
            // the task runs; this job itself never sets it back to false.
            self.getAccountViewModel().isLoading.postValue(Boolean.TRUE);
            kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
            ShowLoadingTask task = new ShowLoadingTask(self, null);
            // The label is set before withContext so that resuming after the task takes the
            // label-1 branch instead of repeating the setup.
            this.label = 1;
            if (kotlinx.coroutines.BuildersKt.withContext(dispatcher, task, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else if (label != 1) {
            throw new IllegalStateException(StringDecoder.decode(-82488547119324L));
        } else {
            kotlin.ResultKt.throwOnFailure($result);
        }
        return Unit.INSTANCE;
    }
}
