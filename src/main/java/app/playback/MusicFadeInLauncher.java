/*
 * Reads a cached level from PrefsHelper, turns it into a duration in milliseconds clamped to
 * 0..15000, and applies it to the music service's brainwavePlayer. A duration of 0 runs PlayJob on
 * the main dispatcher through withContext and waits for it. A positive duration resets the
 * controller's cancelled flag, takes the starting gain from volume, and launches
 * FadeOutRoutineKt.fadeOut on the default dispatcher, keeping the Job in the controller. If
 * musicService or brainwavePlayer is null, nothing is done and the coroutine finishes with Unit.
 */
package app.playback;

import animation.AudioToneController;
import animation.FadeOutRoutineKt;
import animation.PlayJob;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;
import strings.StringDecoder;

public final class MusicFadeInLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity $activity;
    public int label;

    public MusicFadeInLauncher(MainActivity mainActivity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$activity = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new MusicFadeInLauncher(this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((MusicFadeInLauncher) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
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
                // The cast to long happens before the multiply, so the product is computed in long
                // and cannot overflow int. For example, a level of 4 gives 4000 ms.
                long cachedLevel = (long) PrefsHelper.getCachedLevel(this.$activity) * 1000;
                // Set before either branch. Only the withContext branch can suspend and resume
                // into label 1; the launch branch returns straight away.
                this.label = 1;
                AudioToneController audioToneController = musicService.brainwavePlayer;
                if (audioToneController != null) {
                    // For example, a level of 20 gives 20000, clamped to 15000. A level of 0 or
                    // below gives 0 and takes the PlayJob branch.
                    long duration = kotlin.ranges.RangesKt.coerceIn(cachedLevel, 0L, 15000L);
                    // When the duration clamped to 0..15000 is 0 or less, PlayJob runs
                    // instead of the timed fade.
                    if (duration <= 0) {
                        Object fadeResult = kotlinx.coroutines.BuildersKt.withContext(kotlinx.coroutines.Dispatchers.getMain(), new PlayJob(audioToneController, null), this);
                        // Any result of withContext other than the suspended marker becomes Unit,
                        // so the next test only checks for suspension.
                        if (fadeResult != kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
                            fadeResult = unit;
                        }
                        if (fadeResult == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                    } else {
                        // cancelled is an atomic flag on the controller that fadeOut works
                        // against. It is reset here so a value left by an earlier fade does not
                        // carry into the new one.
                        audioToneController.cancelled.set(false);
                        // The starting gain is the current volume held to 0..1, which keeps the
                        // ratio in the rate formula below at 0.001 or more.
                        audioToneController.gain = kotlin.ranges.RangesKt.coerceIn(audioToneController.volume, 0.0f, 1.0f);
                        long startTime = System.currentTimeMillis();
                        // Exponential rate that brings the gain down to 0.1% over the duration.
                        float decayRate = (float) Math.log(0.001f / audioToneController.gain) / duration;
                        AudioToneController audioToneController2 = audioToneController;
                        // The job runs in a new scope on Dispatchers.Default and is not awaited.
                        // It receives the start time, an end time of start plus duration, and the
                        // rate, and is stored in the controller's job field.
                        audioToneController2.job = kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault()), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2<Object, Object, Object>) (scope, cont) -> FadeOutRoutineKt.fadeOut((kotlinx.coroutines.CoroutineScope) scope, audioToneController2, startTime, startTime + duration, decayRate, (kotlin.coroutines.Continuation<? super kotlin.Unit>) cont));
                    }
                }
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-82282388689116L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        return unit;
    }
}
