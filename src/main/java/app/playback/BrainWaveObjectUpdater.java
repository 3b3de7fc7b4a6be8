/*
 * A coroutine body with no suspension point: it sets the control view model's mode to 3 and then
 * stores the captured PlayPageBrainWaveObject on it.
 */
package app.playback;

import com.project.rbxproject.Data.PlayPageBrainWaveObject;
import com.project.rbxproject.MainActivity;

public final class BrainWaveObjectUpdater extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    public final PlayPageBrainWaveObject $brainWaveObject;

    /**
     * create passes both captured values on to each new instance, so every run updates the same
     * activity with the same object.
     */
    public BrainWaveObjectUpdater(MainActivity mainActivity, PlayPageBrainWaveObject playPageBrainWaveObject, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
        this.$brainWaveObject = playPageBrainWaveObject;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new BrainWaveObjectUpdater(this.$activity, this.$brainWaveObject, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        L3.z_2 unit = L3.z_2.a;
        ((BrainWaveObjectUpdater) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(unit);
        // L3.z_2.a is returned in every case; the value from invokeSuspend is not passed on.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.d_2.n0(result);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        this.$activity.getControlViewModel().setMode(3);
        this.$activity.getControlViewModel().setBrainWaveObject(this.$brainWaveObject);
        return L3.z_2.a;
    }
}
