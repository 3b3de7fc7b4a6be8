/*
 * Runs as a coroutine body that reads the activity's bound music service for its total session
 * duration after a 50 ms delay. A positive duration is passed to the activity's
 * startElapsedPlayback, and zero or less is logged as an error. The label field records the resume
 * point. Each run gets a fresh instance from create, which copies the activity, and invoke starts
 * that instance with Unit.
 */
package app.playback;

import android.util.Log;

import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import strings.StringDecoder;

// Waits briefly, then starts elapsed playback from the service's total session duration.
public final class DurationCheckJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the delay and 1 after it; any other value makes invokeSuspend throw
     * IllegalStateException.
     */
    public int label;
    public final MainActivity activity;

    public DurationCheckJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DurationCheckJob(activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DurationCheckJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label == 1) {
                ResultKt.throwOnFailure($result);
            } else {
                throw new IllegalStateException(StringDecoder.decode(-300995008303324L));
            }
        } else {
            ResultKt.throwOnFailure($result);
            // The label is set before delaying, so when the delay resumes the coroutine it takes
            // the label-1 branch and does not delay a second time.
            this.label = 1;
            if (DelayKt.delay(50L, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        MainActivity self = this.activity;
        MusicService ms = self.musicService;
        // If no service is bound or the service reports a null duration, the job ends without
        // starting playback and without logging.
        if (ms != null) {
            Number totalSessionDuration = ms.getTotalSessionDuration();
            if (totalSessionDuration != null) {
                long duration = totalSessionDuration.longValue();
                // For example, a duration of 0 takes the error-log branch, while 600000 is passed
                // unchanged to startElapsedPlayback.
                if (duration > 0) {
                    self.startElapsedPlayback(duration, StringDecoder.decode(-300591281377500L));
                } else {
                    Integer valueOf = Log.e(StringDecoder.decode(-300793144840412L), StringDecoder.decode(-300853274382556L));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
