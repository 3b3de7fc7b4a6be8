/*
 * Builds a p_2 from the account view model's authState and loadingState, with a BooleanPairMapper
 * as the combiner, and passes it with a new ActivityBooleanCollector to m4.J_2.g. The work runs as
 * a two-state machine on label: state 0 makes that call and returns the COROUTINE_SUSPENDED marker
 * if the call did, and state 1 is the resume. BooleanPairMapper gives true only for a true first
 * input and a false second one, and ActivityBooleanCollector acts only on true.
 */
package app.playback;

import com.project.rbxproject.MainActivity;
import strings.StringDecoder;

public final class ActivityCombinedFlowCollector extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    /**
     * Resume point: 0 before the m4.J_2.g call and 1 after it. Any other value reaches the
     * IllegalStateException below.
     */
    public int label;

    public ActivityCombinedFlowCollector(MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new ActivityCombinedFlowCollector(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((ActivityCombinedFlowCollector) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            int defaultFlag = MainActivity.DEFAULT_FLAG;
            // Observers are registered while the auth state is set and the loading state is not.
            android.support.v4.media.session.p_2 combinedFlow = new android.support.v4.media.session.p_2(this.$activity.getAccountViewModel().authState, this.$activity.getAccountViewModel().loadingState, new BooleanPairMapper(3, null), 17, false);
            ActivityBooleanCollector activityBooleanCollector = new ActivityBooleanCollector(this.$activity, null);
            // Set before the call so that a resume after suspension takes the currentLabel == 1
            // branch instead of building the pair again.
            this.label = 1;
            if (m4.J_2.g(combinedFlow, activityBooleanCollector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-150314670657756L));
            }
            com.bumptech.glide.d_2.n0(result);
        }
        return L3.z_2.a;
    }
}
