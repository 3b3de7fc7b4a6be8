/*
 * Turns a cached PrefsHelper level into a duration clamped to 0..15000 ms and applies it to the
 * music service's sessionViewModel, a BeatSession. A duration of 0 runs ResetProgressJob on the
 * main dispatcher and waits for it. A positive duration clears stopped, takes fadeBase from
 * volume, and launches FadeOutCoroutineKt.fadeOutCoroutine on the default dispatcher, storing the
 * Job in loadJob. If musicService or sessionViewModel is null, the coroutine ends with Unit and
 * nothing is changed.
 */
package app.playback;

import animation.BeatSession;
import animation.FadeOutCoroutineKt;
import animation.ResetProgressJob;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;
import strings.StringDecoder;

public final class MusicFadeOutLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity $activity;
    public int label;

    public MusicFadeOutLauncher(MainActivity mainActivity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new MusicFadeOutLauncher(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MusicFadeOutLauncher) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        if (currentLabel == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            MusicService musicService = this.$activity.musicService;
            if (musicService != null) {
                PrefsHelper prefsHelper = PrefsHelper.INSTANCE;
                prefsHelper.getClass();
                // The long cast comes before the multiply by 1000, so the product is computed in
                // long and cannot overflow int. For example, a level of 7 becomes 7000 ms.
                long cachedLevel = (long) PrefsHelper.getCachedLevel(this.$activity) * 1000;
                // Set ahead of both branches, but only the withContext branch can suspend and come
                // back through the label 1 branch.
                this.label = 1;
                BeatSession beatSession = musicService.sessionViewModel;
                if (beatSession != null) {
                    // For example, 18000 is clamped to 15000. A level of 0 or a negative level
                    // becomes 0 and takes the ResetProgressJob branch.
                    long duration = kotlin.ranges.RangesKt.coerceIn(cachedLevel, 0L, 15000L);
                    // When the duration clamped to 0..15000 is 0 or less, ResetProgressJob
                    // runs instead of the timed fade.
                    if (duration <= 0) {
                        Object fadeResult = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), new ResetProgressJob(beatSession, null), this);
                        // Anything other than the suspended marker is turned into Unit, so the
                        // following test only detects suspension.
                        if (fadeResult != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                            fadeResult = unit;
                        }
                        if (fadeResult == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } else {
                        // stopped is an atomic flag on the session shared with the fade job. It is
                        // cleared before the new job starts so a value from an earlier fade does
                        // not carry into it.
                        beatSession.stopped.set(false);
                        // fadeBase is the current volume kept within 0..1, so the ratio in the
                        // rate below is at least 0.001.
                        beatSession.fadeBase = kotlin.ranges.RangesKt.coerceIn(beatSession.volume, 0.0f, 1.0f);
                        long startTime = System.currentTimeMillis();
                        // Exponential rate that brings the level down to 0.1% over the duration.
                        double decayRate = Math.log(0.001f / beatSession.fadeBase) / duration;
                        BeatSession beatSession2 = beatSession;
                        // Launched in a fresh scope on Dispatchers.Default without waiting. The
                        // job gets the start time, an end time of start plus duration, and the
                        // rate, and it is kept in the session's loadJob field.
                        beatSession2.loadJob = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, cont) -> FadeOutCoroutineKt.fadeOutCoroutine(beatSession2, (kotlinx.coroutines.CoroutineScope) scope, startTime, startTime + duration, decayRate, (kotlin.coroutines.Continuation<? super kotlin.Unit>) cont));
                    }
                }
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-151233793659100L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        return unit;
    }
}
