/*
 * Calls j4.C_2.j with 300, then calls j4.C_2.B with o4.o_2.a and a new BrainWaveObjectUpdater for
 * the same activity and brain-wave object. label tracks three states: 0 before the first call, 1
 * after it and 2 after the second. Whenever a call returns the COROUTINE_SUSPENDED marker,
 * invokeSuspend returns that marker and picks up at the recorded state later.
 */
package app.playback;

import com.project.rbxproject.Data.PlayPageBrainWaveObject;
import com.project.rbxproject.MainActivity;
import strings.StringDecoder;

public final class BrainWaveDelayedUpdater extends R3.i_2 implements Y3.o_2 {
    public int label;
    public final MainActivity $activity;
    public final PlayPageBrainWaveObject $brainWaveObject;

    public BrainWaveDelayedUpdater(MainActivity mainActivity, PlayPageBrainWaveObject playPageBrainWaveObject, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
        this.$brainWaveObject = playPageBrainWaveObject;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new BrainWaveDelayedUpdater(this.$activity, this.$brainWaveObject, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((BrainWaveDelayedUpdater) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            this.label = 1;
            if (j4.C_2.j(300L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (currentLabel == 1) {
            com.bumptech.glide.d_2.n0(result);
        } else {
            if (currentLabel != 2) {
                throw new IllegalStateException(StringDecoder.decode(-268662494499036L));
            }
            com.bumptech.glide.d_2.n0(result);
            // Resumed after the second call. The work is finished, so it returns without launching
            // the updater again.
            return L3.z_2.a;
        }
        q4.e_2 defaultDispatcher = j4.K_2.a;
        k4.d_2 dispatcher = o4.o_2.a;
        // The updater gets a null completion, while j4.C_2.B gets this coroutine as its
        // continuation.
        BrainWaveObjectUpdater brainWaveObjectUpdater = new BrainWaveObjectUpdater(this.$activity, this.$brainWaveObject, null);
        // Set before the call so that a resume lands in the currentLabel == 2 branch, which
        // returns at once.
        this.label = 2;
        if (j4.C_2.B(dispatcher, brainWaveObjectUpdater, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return L3.z_2.a;
    }
}
