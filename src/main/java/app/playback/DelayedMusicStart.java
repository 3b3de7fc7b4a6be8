/*
 * Fades out the music service's audio engine (the ambient sounds), over the fade length the user
 * set, in seconds. The suspend lambda runs as a small state machine. Label 0 reads the service and
 * engine from the activity and calls fadeOut. If that call suspends, the
 * lambda returns COROUTINE_SUSPENDED and is later resumed with label 1, which simply finishes. A
 * missing service or engine ends the run at once without error.
 */
package app.playback;

import app.db.MixPlayerBinding;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import strings.StringDecoder;

public final class DelayedMusicStart extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final MainActivity activity;
    public DelayedMusicStart(MainActivity activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DelayedMusicStart(activity, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayedMusicStart) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Unit unit = Unit.INSTANCE;
        if (state == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            MainActivity mainActivity = activity;
            MusicService musicService = mainActivity.musicService;
            if (musicService != null) {
                // Seconds are turned into milliseconds in long arithmetic, so a setting of 5
                // passes 5000 ms to fadeOut.
                long fadeTime = ((long) PrefsHelper.getCachedLevel(mainActivity)) * 1000;
                // The label is set before the call so that a resumption after suspension lands in
                // the state 1 branch instead of starting the fade a second time.
                this.label = 1;
                MixPlayerBinding audioEngine = musicService.audioEngine;
                Object result;
                if (audioEngine == null || (result = audioEngine.fadeOut(fadeTime, this)) != suspended) {
                    result = unit;
                }
                if (result == suspended) {
                    return suspended;
                }
            }
            return unit;
        } else if (state == 1) {
            kotlin.ResultKt.throwOnFailure(obj);
            return unit;
        } else {
            throw new IllegalStateException(StringDecoder.decode(-171411550015708L));
        }
    }
}
