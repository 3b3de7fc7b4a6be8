/*
 * Reads a cached level from PrefsHelper, converts it to milliseconds, and passes it to the main
 * view model's fadeOut, returning the COROUTINE_SUSPENDED marker if that call suspends. label
 * marks whether fadeOut has been called, so a resume ends the coroutine without calling it again.
 */
package app.playback;

import com.project.rbxproject.MainActivity;
import strings.StringDecoder;
import viewmodel.ProgressViewModel;

public final class VolumeSyncLauncher extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    public int label;

    public VolumeSyncLauncher(MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new VolumeSyncLauncher(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((VolumeSyncLauncher) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            int defaultFlag = MainActivity.DEFAULT_FLAG;
            ProgressViewModel mainViewModel = this.$activity.getMainViewModel();
            PrefsHelper prefsHelper = PrefsHelper.INSTANCE;
            prefsHelper.getClass();
            // The cast to long comes before the multiply, so the arithmetic is done in long. For
            // example, a level of 6 becomes 6000.
            long cachedLevel = (long) PrefsHelper.getCachedLevel(this.$activity) * 1000;
            this.label = 1;
            // The value is passed as it is, with no 0..15000 clamp before the call.
            if (mainViewModel.fadeOut(cachedLevel, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-148841496875228L));
            }
            com.bumptech.glide.d_2.n0(result);
        }
        // Reached both when fadeOut returns without suspending and after a resume at label 1.
        return L3.z_2.a;
    }
}
