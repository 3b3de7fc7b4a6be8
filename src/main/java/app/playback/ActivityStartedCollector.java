/*
 * Passes the activity's lifecycle, the state m_2.STARTED and a new ActivityLifecycleCollector to
 * androidx.lifecycle U_2.i. It finishes with L3.z_2.a once that call returns without suspending,
 * or once the coroutine is resumed at label 1.
 */
package app.playback;

import androidx.lifecycle.m_2;
import androidx.lifecycle.U_2;
import com.project.rbxproject.MainActivity;
import strings.StringDecoder;

public final class ActivityStartedCollector extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    public int label;

    public ActivityStartedCollector(MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new ActivityStartedCollector(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ActivityStartedCollector) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        L3.z_2 unit = L3.z_2.a;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            // Built with a null completion; it is only handed to U_2.i as an argument.
            ActivityLifecycleCollector activityLifecycleCollector = new ActivityLifecycleCollector(this.$activity, null);
            // Set first so that a resume after suspension lands in the label 1 branch and does not
            // call U_2.i a second time.
            this.label = 1;
            Object repeatResult = U_2.i(this.$activity.getLifecycle(), m_2.STARTED, activityLifecycleCollector, this);
            // Any result other than the suspended marker is replaced by unit, so the next test
            // only separates suspended from finished. For example, a returned L3.z_2.a and any
            // other value both end in returning unit.
            if (repeatResult != coroutineSingletons) {
                repeatResult = unit;
            }
            if (repeatResult == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-802564116700L));
            }
            com.bumptech.glide.d_2.n0(result);
        }
        return unit;
    }
}
