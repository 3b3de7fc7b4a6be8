package app.fragment.support;

import com.project.rbxproject.MainActivity;

/**
 * Pushes a slider change to the mixer, then passes a curved volume to the activity.
 */
public final class ApplyProgressAnimation extends R3.i_2 implements Y3.o_2 {

    public final MixPresenter presenter;
    public final int index;
    public final int progress;

    public ApplyProgressAnimation(MixPresenter presenter, int i, int i2, P3.d_2 completion) {
        super(2, completion);
        this.presenter = presenter;
        this.index = i;
        this.progress = i2;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new ApplyProgressAnimation(this.presenter, this.index, this.progress, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ApplyProgressAnimation) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(obj);
        // The mixer gets the raw progress; only the curve below raises it to at least 1.
        this.presenter.getMixer().setVolume(this.index, this.progress);
        int i = this.progress;
        if (i < 1) {
            i = 1;
        }
        // logarithmic volume curve from the 0-100 slider value, clamped to 0..1
        double log = 1.0d - (Math.log((double) (100 - i)) / Math.log((double) 100));
        // For example, 50 gives 1 - ln50/ln100 ≈ 0.15 and 1 gives about 0.002. At 100, ln 0 is
        // negative infinity, so the raw value is positive infinity before bounding.
        float volume = P3.g_2.n((float) log, 0.0F, 1.0F);
        Object listener = this.presenter.listener;
        if (listener != null) {
            ((MainActivity) listener).applyVolumeChange(volume, this.index);
        }
        return L3.z_2.a;
    }
}
