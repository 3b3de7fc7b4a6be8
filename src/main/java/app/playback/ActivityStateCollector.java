/*
 * Collects the playback view model's state source, read through its field a cast to m4.U_2, into a
 * PlaybackStateCollector2 built with the activity and 1. No path returns a value. invoke and the
 * first pass both hand back the COROUTINE_SUSPENDED marker, and resuming at label 1 throws L3.d_2.
 */
package app.playback;

import com.project.rbxproject.MainActivity;
import strings.StringDecoder;
import viewmodel.BreathingViewModel;

public final class ActivityStateCollector extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    public int label;

    public ActivityStateCollector(MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new ActivityStateCollector(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ((ActivityStateCollector) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
        // The outcome of invokeSuspend is ignored here, and the COROUTINE_SUSPENDED marker is
        // returned in every case.
        return Q3.a_2.COROUTINE_SUSPENDED;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            int defaultFlag = MainActivity.DEFAULT_FLAG;
            BreathingViewModel playbackViewModel = this.$activity.getPlaybackViewModel();
            PlaybackStateCollector2 playbackStateCollector2 = new PlaybackStateCollector2(this.$activity, 1);
            // label becomes 1 before collect starts. The return value of collect is not examined,
            // and the method then returns the suspended marker.
            this.label = 1;
            ((m4.U_2) playbackViewModel.state.a).collect(playbackStateCollector2, this);
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-194350970343644L));
            }
            com.bumptech.glide.d_2.n0(result);
            // A resume cannot complete normally: L3.d_2 is thrown after n0 receives the result.
            throw new L3.d_2();
        }
        return coroutineSingletons;
    }
}
