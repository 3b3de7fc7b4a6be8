/*
 * Puts a BeatSession into a paused state: fadeGain drops to 0.001, the session is paused, its
 * volume is set to fadeBase and pausedLive is set to TRUE. Completes with Unit without suspending.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class StartJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BeatSession session;

   public StartJob(BeatSession session, Continuation continuation) {
      super(2, continuation);
      this.session = session;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new StartJob(this.session, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((StartJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);

      // 0.001 is the same floor AnimationLoopJob uses; ResumeJob later replaces it with fadeBase.
      this.session.fadeGain = 0.001F;
      this.session.pause();
      this.session.setVolume(this.session.fadeBase);
      // pausedLive is updated last, after pause and the volume change have been made.
      this.session.pausedLive.setValue(Boolean.TRUE);
      return Unit.INSTANCE;
   }
}
