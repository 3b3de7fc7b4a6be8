/*
 * Applies one channel's slider value: it stores the raw value on the presenter's mixer at the
 * given index, converts it to a 0..1 gain, and passes that gain with the same index to the
 * presenter's listener, cast to MainActivity. There is no suspension point, so the class keeps no
 * label state.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

import com.project.rbxproject.MainActivity;

public final class ApplyProgressAnimation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MixPresenter presenter;
    public final int index;
    public final int progress;

    public ApplyProgressAnimation(MixPresenter presenter, int i, int i2, Continuation completion) {
        super(2, completion);
        this.presenter = presenter;
        this.index = i;
        this.progress = i2;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ApplyProgressAnimation(this.presenter, this.index, this.progress, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyProgressAnimation) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        this.presenter.getMixer().setVolume(this.index, this.progress);
        int i = this.progress;
        // Values below 1 are raised to 1, so 0 gives 1 − log(99)/log(100) ≈ 0.002 instead of 0. At
        // 50 the gain is 1 − log(50)/log(100) ≈ 0.15, and at 99 it is 1. At 100, log(0) is
        // negative infinity, so the result is positive infinity and coerceIn brings it to 1.
        if (i < 1) {
            i = 1;
        }
        // logarithmic volume curve from the 0-100 slider value, clamped to 0..1
        double log = 1.0d - (Math.log((double) (100 - i)) / Math.log((double) 100));
        float volume = RangesKt.coerceIn((float) log, 0.0F, 1.0F);
        // A null listener means only the mixer is updated.
        Object listener = this.presenter.listener;
        if (listener != null) {
            ((MainActivity) listener).applyVolumeChange(volume, this.index);
        }
        return Unit.INSTANCE;
    }
}
