/*
 * Coroutine body for a volume change on one ambient track: it records the raw percentage in the
 * owner's ProgressViewModel, converts it to a 0..1 level on a logarithmic curve, and sends that to
 * the playlist listener together with the track's index. It runs in one step with no suspension
 * point.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import com.project.rbxproject.MainActivity;

import app.callback.PlaylistListener;
import viewmodel.ProgressViewModel;

public final class VolumeUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final int position;
   public final int volume;
   public final AmbientOwner owner;

   public VolumeUpdateTask(AmbientOwner owner, int position, int volume, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.position = position;
      this.volume = volume;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      AmbientOwner target = this.owner;
      int index = this.position;
      int level = this.volume;
      return new VolumeUpdateTask(target, index, level, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      VolumeUpdateTask task = (VolumeUpdateTask)this.create(scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      ProgressViewModel viewModel = this.owner.getViewModel();
      AmbientOwner target = this.owner;
      int index = this.position;
      int level = this.volume;
      // The view model gets the unmodified value, so the clamp below only affects what the
      // listener hears.
      viewModel.updateVolume(index, level);
      // Raising 0 and negative values to 1 keeps 100 - level at or below 99, which keeps the
      // logarithm from shrinking to 0.
      if(level < 1) {
         level = 1;
      }

      // Map the volume percentage onto a logarithmic curve clamped to 0..1.
      float linear = (float)(1 - Math.log((double)(100 - level)) / Math.log(100.0D));
      float scaled = RangesKt.coerceIn(linear, 0.0F, 1.0F);
      PlaylistListener listener = target.listener;
      // The listener is cast to MainActivity, so any other PlaylistListener implementation would
      // throw ClassCastException here.
      if(listener != null) {
         ((MainActivity)listener).applyVolumeChange(scaled, index);
      }

      return Unit.INSTANCE;
   }
}
