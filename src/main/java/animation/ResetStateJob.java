/*
 * Tears down a BeatSession: both beat players are stopped and released, position and timing
 * counters are zeroed, the paused flag and beat index are cleared, tickJob is cancelled and beat
 * index 0 is published to beatIndexLive. fadeJob is cancelled and cleared in finally, so it is
 * stopped even if a stop or release call throws. Completes with Unit without suspending.
 */
package animation;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Coroutine that fully resets session state.
 */
public final class ResetStateJob extends SuspendLambda implements Function2<Object, Object, Object> {
   public final BeatSession session;

   public ResetStateJob(BeatSession session, Continuation continuation) {
      super(2, continuation);
      this.session = session;
   }

   @Override
   public final Continuation create(Object value, Continuation continuation) {
      return new ResetStateJob(this.session, continuation);
   }

   @Override
   public final Object invoke(Object coroutineScope, Object continuation) {
      return ((ResetStateJob) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      try {
         if (this.session.stepBeat != null) {
            this.session.stepBeat.stop();
            // The field is read again after stop, before release, and cleared afterwards so a
            // later reset skips this player.
            if (this.session.stepBeat != null) {
               this.session.stepBeat.release();
            }

            this.session.stepBeat = null;
         }

         if (this.session.rampBeat != null) {
            this.session.rampBeat.stop();
            if (this.session.rampBeat != null) {
               this.session.rampBeat.release();
            }

            this.session.rampBeat = null;
         }

         // position is held as a boxed Long, so it gets a boxed zero.
         this.session.position = Long.valueOf(0L);
         this.session.remaining = 0L;
         this.session.beatDuration = 0L;
         this.session.pausedAt = 0L;
         this.session.paused = false;
         this.session.beatIndex = 0;
         // tickJob is cancelled, but the field keeps its reference.
         if (this.session.tickJob != null) {
            Job job = (Job) this.session.tickJob;
            job.cancel(null);
         }

         // Published after the counters are zeroed, so an observer that sees 0 sees it with the
         // rest of the session already reset.
         this.session.beatIndexLive.setValue(Integer.valueOf(0));
      } finally {
         if (this.session.fadeJob != null) {
            Job job = (Job) this.session.fadeJob;
            job.cancel(null);
         }

         this.session.fadeJob = null;
      }

      return Unit.INSTANCE;
   }
}
