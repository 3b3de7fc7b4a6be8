/*
 * Runs as a coroutine with up to three steps chosen by label. Step 1 runs ResetPlayerUiJob. Step 2
 * resets the view-model state, saves the paused flag, tears down a bound music service and runs
 * EmptyJob. Step 3 runs ShowErrorJob, but only on the failure path. The labeled blocks finished,
 * failed and afterSecondStep act as jumps: an exception in step 1 or 2, or in their resumed
 * results, is stored in error and sent to failed, while success breaks out to finished.
 */
package app.playback;

import android.util.Log;

import animation.BeatSession;
import app.analytics.PlaybackState;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;

// Resets the player UI, clears the playback state and releases the music service;
// on failure the error is reported and the stop action is shown.
public final class StartupJob extends SuspendLambda implements Function2 {
    /**
     * 0 at start, 1 after the reset job, 2 after the cleanup job and 3 after the error job; any
     * other value throws IllegalStateException.
     */
    public int label;
    public final MainActivity activity;

    public StartupJob(MainActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StartupJob(activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StartupJob) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        MainActivity self = activity;
        finished: {
            Throwable error;
            failed: {
                afterSecondStep: {
                    if (label != 0) {
                        if (label != 1) {
                            if (label != 2) {
                                if (label != 3) {
                                    throw new IllegalStateException(StringDecoder.decode(-191258593890524L));
                                }
                                com.bumptech.glide.d_2.n0($result);
                                // This resume sits outside every try block, so anything it throws
                                // leaves the coroutine instead of entering the error path again.
                                break finished;
                            }
                            try {
                                com.bumptech.glide.d_2.n0($result);
                                // A resume after the cleanup job skips straight to the final Unit
                                // cast without repeating the cleanup.
                                break afterSecondStep;
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        }
                        // A resume after the reset job falls through to the cleanup step below.
                        try {
                            com.bumptech.glide.d_2.n0($result);
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    } else {
                        com.bumptech.glide.d_2.n0($result);
                        try {
                            q4.e_2 defaultDispatcher = j4.K_2.a;
                            k4.d_2 mainDispatcher = o4.o_2.a;
                            ResetPlayerUiJob resetJob = new ResetPlayerUiJob(self, null);
                            // The label is set before the call, so if it suspends, the resume
                            // enters the label-1 branch and then continues with the cleanup.
                            this.label = 1;
                            if (j4.C_2.B(mainDispatcher, resetJob, this) == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    try {
                        int defaultFlag = MainActivity.DEFAULT_FLAG;
                        Boolean falseValue = Boolean.FALSE;
                        // activeTrack gets the pair (-1, false), and the main selectedIndex below
                        // gets -1, the same index that ResetPlayerUiJob passes for the mix sheet.
                        self.getControlViewModel().activeTrack.i(new Pair(new Integer(-1), falseValue));
                        self.getControlViewModel().stopRequested.i(Boolean.TRUE);
                        self.getMainViewModel().selectedIndex.i(new Integer(-1));
                        self.getMainViewModel().clearSelection();
                        self.getStateViewModel().playbackState.i(PlaybackState.NON_EXISTENT);
                        self.getControlViewModel().setElapsed(0);
                        self.playbackMode = 0;
                        self.getControlViewModel().setCurrentSession(null);
                        FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-190244981608668L));
                        MusicService ms = self.musicService;
                        if (ms != null) {
                            // Each link from service to session state to pausedLive is
                            // null-checked, so a missing service or session leaves the paused flag
                            // as it was.
                            BeatSession sessionState = ms.getOrCreateSessionState();
                            if (sessionState != null) {
                                androidx.lifecycle.B_2 pausedLive = sessionState.pausedLive;
                                if (pausedLive != null) {
                                    pausedLive.i(falseValue);
                                }
                            }
                        }
                        self.getAccountViewModel().isLoading.i(falseValue);
                        boolean serviceMissing = self.musicService == null;
                        Log.d(StringDecoder.decode(-190485499777244L),
                                StringDecoder.decode(-190545629319388L) + self.isServiceBound + StringDecoder.decode(-190622938730716L) + serviceMissing);
                        SettingsHelper.INSTANCE.getClass();
                        // The cached paused flag is saved before the binding check, so it is
                        // stored even when no service is bound.
                        SettingsHelper.setCachedPaused(self, true);
                        // Teardown runs only when the activity reports a bound service and the
                        // field is non-null. It stops all players, releases the brain wave,
                        // releases service resources, clears the media session's active state and
                        // tears down the foreground state, in that order. Each call after
                        // releaseBrainWave re-reads musicService and checks it for null again.
                        if (self.isServiceBound) {
                            MusicService musicService = self.musicService;
                            if (musicService != null) {
                                if (musicService != null) {
                                    musicService.stopAllAudioPlayers();
                                }
                                self.releaseBrainWave();
                                MusicService musicService_1 = self.musicService;
                                if (musicService_1 != null) {
                                    musicService_1.releaseResources(StringDecoder.decode(-190648708534492L));
                                }
                                MusicService musicService_2 = self.musicService;
                                if (musicService_2 != null) {
                                    musicService_2.updateMediaSessionActiveState(false);
                                }
                                MusicService musicService_3 = self.musicService;
                                if (musicService_3 != null) {
                                    musicService_3.teardownForeground();
                                }
                            }
                        }
                        // The breathwork player is cleared and the main state refreshed whether or
                        // not a service was bound.
                        self.clearBreathworkPlayer();
                        self.getMainViewModel().refreshState();
                        q4.e_2 defaultDispatcher = j4.K_2.a;
                        k4.d_2 mainDispatcher = o4.o_2.a;
                        EmptyJob emptyJob = new EmptyJob(self, null);
                        // Label 2 is stored before the call; if it suspends, the resume enters the
                        // label-2 branch and goes straight to the Unit cast.
                        this.label = 2;
                        $result = j4.C_2.B(mainDispatcher, emptyJob, this);
                        if ($result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    // The cast requires the step-2 result to be Unit; any other result throws
                    // ClassCastException, which is caught and routed to the failure path.
                    Unit unit = (Unit) $result;
                    break finished;
                } catch (Exception e) {
                    error = e;
                }
            }
            // Failure path: the exception and its message go to Crashlytics and to a local error
            // log with the stack trace, and then ShowErrorJob runs as step 3 under label 3.
            FirebaseCrashlytics.getInstance().recordException(error);
            FirebaseCrashlytics.getInstance().log(StringDecoder.decode(-190773262586076L) + error.getMessage());
            Log.e(StringDecoder.decode(-191009485787356L), StringDecoder.decode(-191069615329500L), error);
            q4.e_2 defaultDispatcher = j4.K_2.a;
            k4.d_2 mainDispatcher = o4.o_2.a;
            ShowErrorJob errorJob = new ShowErrorJob(self, null);
            this.label = 3;
            if (j4.C_2.B(mainDispatcher, errorJob, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        return Unit.INSTANCE;
    }
}
