/*
 * Applies a position and a volume to the music service's audio engine. The work is done by a
 * SetValueJob that withContext runs on the main dispatcher, so this lambda can be launched from
 * any dispatcher while the engine is only touched on the main thread. If the service or its engine
 * is missing, the lambda returns Unit straight away. Otherwise it suspends until the job completes
 * and then finishes in state 1.
 */
package app.playback;

import app.db.MixPlayerBinding;
import animation.SetValueJob;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.audio.MusicService;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import strings.StringDecoder;

public final class ApplyPlaybackSettings extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;

    public final MainActivity activity;
    /**
     * Both values are captured at construction and passed unchanged to SetValueJob, and create
     * carries them over to the new instance.
     */
    public final int position;
    public final float volume;
    public ApplyPlaybackSettings(MainActivity activity, int i, float f, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.position = i;
        this.volume = f;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ApplyPlaybackSettings(activity, this.position, this.volume, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ApplyPlaybackSettings) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Unit unit = Unit.INSTANCE;
        if (state == 0) {
            kotlin.ResultKt.throwOnFailure(obj);
            MusicService musicService = activity.musicService;
            if (musicService != null) {
                // The label is set before withContext is called. When the main-thread job finishes
                // and this lambda is resumed, it takes the state 1 branch and ends instead of
                // running the job again.
                this.label = 1;
                MixPlayerBinding mixPlayerBinding = musicService.audioEngine;
                Object result;
                if (mixPlayerBinding != null) {
                    MainCoroutineDispatcher mainDispatcher = Dispatchers.getMain();
                    SetValueJob setValueJob = new SetValueJob(mixPlayerBinding, this.position, this.volume, null);
                    result = BuildersKt.withContext(mainDispatcher, setValueJob, this);
                    if (result != suspended) {
                        result = unit;
                    }
                } else {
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
            throw new IllegalStateException(StringDecoder.decode(-171823866876124L));
        }
    }
}
