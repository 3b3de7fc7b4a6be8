package app.playback;

import animation.BeatSession;
import animation.FadeOutCoroutine;
import animation.ResetProgressJob;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;
import strings.StringDecoder;

/**
 * Fades the beat session's level over a time taken from the cached level. With no service or no
 * session it does nothing and returns unit.
 */
public final class MusicFadeOutLauncher extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    public int label;

    public MusicFadeOutLauncher(MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new MusicFadeOutLauncher(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MusicFadeOutLauncher) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        L3.z_2 unit = L3.z_2.a;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            MusicService musicService = this.$activity.musicService;
            if (musicService != null) {
                PrefsHelper prefsHelper = PrefsHelper.INSTANCE;
                prefsHelper.getClass();
                // The level is converted to long before the multiply by 1000. For example, level 6
                // gives 6000.
                long cachedLevel = (long) PrefsHelper.getCachedLevel(this.$activity) * 1000;
                // label 1 is set before either path. The timed path never suspends and returns
                // unit directly.
                this.label = 1;
                BeatSession beatSession = musicService.sessionViewModel;
                if (beatSession != null) {
                    long duration = P3.g_2.o(cachedLevel, 0L, 15000L);
                    // When the value from P3.g_2.o with 0 and 15000 is 0 or less, ResetProgressJob
                    // runs instead of the timed fade.
                    if (duration <= 0) {
                        Object fadeResult = j4.C_2.B(o4.o_2.a, new ResetProgressJob(beatSession, null), this);
                        if (fadeResult != Q3.a_2.COROUTINE_SUSPENDED) {
                            fadeResult = unit;
                        }
                        if (fadeResult == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } else {
                        // stopped and fadeBase are set before the coroutine is built from this
                        // session.
                        beatSession.stopped.set(false);
                        beatSession.fadeBase = P3.g_2.n(beatSession.volume, 0.0f, 1.0f);
                        long startTime = System.currentTimeMillis();
                        // Exponential rate that brings the level down to 0.1% over the duration.
                        double decayRate = Math.log(0.001f / beatSession.fadeBase) / duration;
                        BeatSession beatSession2 = beatSession;
                        // The coroutine gets startTime and startTime + duration as its bounds, and
                        // its Job is kept in loadJob.
                        beatSession2.loadJob = j4.C_2.t(j4.C_2.b(j4.K_2.a), null, null, new FadeOutCoroutine(beatSession2, startTime, startTime + duration, decayRate, null), 3);
                    }
                }
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-151233793659100L));
            }
            com.bumptech.glide.d_2.n0(result);
        }
        return unit;
    }
}
