/*
 * Sets the BeatSession volume to 0 and completes with Unit without suspending. Only the volume
 * changes; fadeGain and fadeBase are left as they are, so RestoreProgressJob can later reapply
 * fadeGain.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/** Resets the session volume to zero. */
public final class ResetProgressJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BeatSession session;

   public ResetProgressJob(BeatSession session, Continuation continuation) {
      super(2, continuation);
      this.session = session;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      // create copies the session into a new instance per launch.
      return new ResetProgressJob(this.session, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((ResetProgressJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);

      this.session.setVolume(0.0F);
      return Unit.INSTANCE;
   }
}
