/*
 * Runs as a coroutine body that receives one Boolean and, when it is true, calls
 * MainActivity.registerServiceObservers for the captured activity. create copies the Boolean into
 * Z$0 on a new instance so that invokeSuspend can read it.
 */
package app.playback;

import com.project.rbxproject.MainActivity;

public final class ActivityBooleanCollector extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    /**
     * Holds the Boolean given to create. Only the copy that create returns has it set; an instance
     * built straight from the constructor keeps the default false.
     */
    public boolean Z$0;

    public ActivityBooleanCollector(MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        ActivityBooleanCollector activityBooleanCollector = new ActivityBooleanCollector(this.$activity, completion);
        activityBooleanCollector.Z$0 = ((Boolean) value).booleanValue();
        return activityBooleanCollector;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        boolean flag = ((Boolean) value).booleanValue();
        L3.z_2 unit = L3.z_2.a;
        ((ActivityBooleanCollector) create(Boolean.valueOf(flag), (P3.d_2) completion)).invokeSuspend(unit);
        // A new instance is made for each value so Z$0 is in place before invokeSuspend runs. The
        // result of invokeSuspend is not passed on; L3.z_2.a is returned in every case.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        com.bumptech.glide.d_2.n0(result);
        if (this.Z$0) {
            MainActivity.registerServiceObservers(this.$activity);
        }
        return L3.z_2.a;
    }
}
