/*
 * Sets the BeatSession volume back to its fadeGain and completes with Unit without suspending; it
 * reverses ResetProgressJob, which zeroes the volume but leaves fadeGain untouched.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class RestoreProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BeatSession session;

   public RestoreProgressJob(BeatSession session, Continuation continuation) {
      super(2, continuation);
      this.session = session;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new RestoreProgressJob(this.session, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((RestoreProgressJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);

      BeatSession session = this.session;
      // fadeGain is read when the job runs, so any value written to it before then, such as
      // StartJob's 0.001, is what gets applied.
      session.setVolume(session.fadeGain);
      return Unit.INSTANCE;
   }
}
