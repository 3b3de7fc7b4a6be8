/*
 * Stops audio on the music service in a fixed order. The audio engine stops first, then progress
 * is saved through ProgressViewModel. After that the beat session is stopped (with its short
 * fade) when playbackMode is 3, or the tone controller's fade is cancelled when it is 1 or 2. Each
 * of the four suspending calls gets its own label value, and the labeled blocks beforeSessionStop
 * and beforeToneStop let a resumed call jump straight to the step after the one that suspended. A missing service or component skips that
 * step without error, but progress is saved in every case.
 */
package app.playback;

import app.db.MixPlayerBinding;
import animation.AudioToneController;
import animation.BeatSession;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;
import viewmodel.ProgressViewModel;

public final class StopPlaybackByMode extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final MainActivity activity;

    public StopPlaybackByMode(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopPlaybackByMode(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StopPlaybackByMode) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // Stops the mixer, saves progress, then stops the tone or beat player of the current mode
    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = activity;
        // On resume, label 1 falls through to the progress save, label 2 breaks to the session step,
        // label 3 breaks to the tone step and label 4 returns Unit. Any other value throws.
        beforeToneStop: {
            beforeSessionStop: {
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            if (state != 3) {
                                if (state != 4) {
                                    throw new IllegalStateException(StringDecoder.decode(-205487820542172L));
                                }
                                kotlin.ResultKt.throwOnFailure(obj);
                                return unit;
                            }
                            kotlin.ResultKt.throwOnFailure(obj);
                            break beforeToneStop;
                        }
                        kotlin.ResultKt.throwOnFailure(obj);
                        break beforeSessionStop;
                    }
                    kotlin.ResultKt.throwOnFailure(obj);
                } else {
                    kotlin.ResultKt.throwOnFailure(obj);
                    MusicService musicService = mainActivity.musicService;
                    if (musicService != null) {
                        // The label is set before startPlayback (which cancels the ambient fade and
                        // restores the levels) so that a resumption continues with the progress save
                        // instead of running it again.
                        this.label = 1;
                        MixPlayerBinding audioEngine = musicService.audioEngine;
                        Object result;
                        if (audioEngine == null || (result = audioEngine.startPlayback(this)) != suspended) {
                            result = unit;
                        }
                        if (result == suspended) {
                            return suspended;
                        }
                    }
                }
                // The first run reaches this point both when there is no service and when
                // startPlayback finished without suspending.
                ProgressViewModel progressViewModel = mainActivity.getProgressViewModel();
                this.label = 2;
                if (progressViewModel.saveProgress(this) == suspended) {
                    return suspended;
                }
            }
            // playbackMode is read from the activity after the earlier suspensions, so its value
            // at this point, not at launch, decides whether the beat session is stopped.
            if (mainActivity.playbackMode == 3) {
                MusicService musicService = mainActivity.musicService;
                if (musicService != null) {
                    this.label = 3;
                    BeatSession beatSession = musicService.sessionViewModel;
                    Object result;
                    if (beatSession == null || (result = beatSession.prepareAndPlay(this)) != suspended) {
                        result = unit;
                    }
                    if (result == suspended) {
                        return suspended;
                    }
                }
            }
        }
        // With mode 3 unchanged, this check fails and only the beat session is stopped. A mode
        // other than 1, 2 or 3 stops neither player.
        int mode = mainActivity.playbackMode;
        if (mode == 1 || mode == 2) {
            MusicService musicService = mainActivity.musicService;
            if (musicService != null) {
                this.label = 4;
                AudioToneController toneController = musicService.brainwavePlayer;
                Object result;
                if (toneController == null || (result = toneController.releaseSuspend(this)) != suspended) {
                    result = unit;
                }
                if (result == suspended) {
                    return suspended;
                }
            }
        }
        return unit;
    }
}
