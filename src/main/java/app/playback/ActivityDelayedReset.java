/*
 * Calls j4.C_2.j with 3000 and then, on the same pass or after resuming, passes Boolean.FALSE to
 * the control view model's dismissInProgress.l and clears the activity's fragmentsDismissed flag.
 * label records whether the j4.C_2.j call has already been made, so the reset steps run exactly
 * once per run.
 */
package app.playback;

import com.project.rbxproject.MainActivity;
import strings.StringDecoder;

public final class ActivityDelayedReset extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    public int label;

    public ActivityDelayedReset(MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new ActivityDelayedReset(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ActivityDelayedReset) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            // Set before the call. If the call suspends, the resume arrives with label 1 and goes
            // straight to the reset without calling j4.C_2.j again.
            this.label = 1;
            if (j4.C_2.j(3000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-80538631966940L));
            }
            com.bumptech.glide.d_2.n0(result);
        }
        // Both paths meet here: label 0 when j4.C_2.j returned without suspending, and label 1
        // after a resume.
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.$activity;
        mainActivity.getControlViewModel().dismissInProgress.l(Boolean.FALSE);
        mainActivity.fragmentsDismissed = false;
        return L3.z_2.a;
    }
}
