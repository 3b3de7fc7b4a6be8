/*
 * Puts the playback view model into a loading state while all playback is stopped, then clears it.
 * It raises isLoading and lowers isReady, isSyncing and isSaving. It then runs StopPlaybackByMode
 * on the default dispatcher and waits for it. In mode 3 it also launches ShowLoadingJob on the
 * main dispatcher in the activity's lifecycle scope. That launch is not awaited, so isLoading is
 * lowered right after the job starts.
 */
package app.playback;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.ResultKt;
import com.project.rbxproject.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import strings.StringDecoder;

public final class InitLoadingState extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final MainActivity activity;

    public InitLoadingState(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new InitLoadingState(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((InitLoadingState) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        MainActivity mainActivity = activity;
        if (state == 0) {
            ResultKt.throwOnFailure(obj);
            int n = MainActivity.DEFAULT_FLAG;
            // These updates happen before any suspension, so observers see the loading state while
            // the stop runs.
            mainActivity.getPlaybackViewModel().isLoading.setValue(Boolean.TRUE);
            mainActivity.getPlaybackViewModel().isReady.setValue(Boolean.FALSE);
            mainActivity.getPlaybackViewModel().isSyncing.setValue(Boolean.FALSE);
            mainActivity.getPlaybackViewModel().isSaving.setValue(Boolean.FALSE);
            // The stop sequence runs off the main thread, and withContext suspends this lambda
            // until every step of it has finished.
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            StopPlaybackByMode stopPlayback = new StopPlaybackByMode(mainActivity, null);
            this.label = 1;
            if (BuildersKt.withContext(defaultDispatcher, stopPlayback, this) == suspended) {
                return suspended;
            }
        } else if (state != 1) {
            throw new IllegalStateException(StringDecoder.decode(-190038823178460L));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        // playbackMode is read after the stop has completed, and the lifecycle scope cancels the
        // launched job when the activity is destroyed.
        if (mainActivity.playbackMode == 3) {
            LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(mainActivity);
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowLoadingJob(mainActivity, null));
        }
        mainActivity.getPlaybackViewModel().isLoading.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
