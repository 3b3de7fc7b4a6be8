/*
 * Restarts fading on a BeatSession: its volume and fadeGain are both set to fadeBase, then
 * startFadeOut is called. Completes with Unit without suspending.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ResumeJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BeatSession session;

   public ResumeJob(BeatSession session, Continuation continuation) {
      super(2, continuation);
      this.session = session;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ResumeJob(this.session, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((ResumeJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);

      this.session.setVolume(this.session.fadeBase);
      // fadeGain is updated before startFadeOut, so that call finds it equal to fadeBase rather
      // than a value from an earlier fade, such as the 0.001 written by StartJob.
      this.session.fadeGain = this.session.fadeBase;
      this.session.startFadeOut();
      return Unit.INSTANCE;
   }
}
