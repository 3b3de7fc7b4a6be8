/*
 * Coroutine body for a volume change on one ambient track: it records the raw percentage in the
 * owner's ProgressViewModel, converts it to a 0..1 level on a logarithmic curve, and sends that to
 * the playlist listener together with the track's index. It runs in one step with no suspension
 * point.
 */
package app.fragment.support;

import com.project.rbxproject.MainActivity;

import player.PlaylistListener;
import viewmodel.ProgressViewModel;

public final class VolumeUpdateTask extends R3.i_2 implements Y3.o_2 {
   public final int position;
   public final int volume;
   public final AmbientOwner owner;

   public VolumeUpdateTask(AmbientOwner owner, int position, int volume, P3.d_2 completion) {
      super(2, completion);
      this.owner = owner;
      this.position = position;
      this.volume = volume;
   }

   @Override
   public final P3.d_2 create(Object value, P3.d_2 completion) {
      AmbientOwner target = this.owner;
      int index = this.position;
      int level = this.volume;
      return new VolumeUpdateTask(target, index, level, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      VolumeUpdateTask task = (VolumeUpdateTask)this.create((j4.A_2)scope, (P3.d_2)completion);
      L3.z_2 unit = L3.z_2.a;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.n0(result);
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
      float scaled = P3.g_2.n(linear, 0.0F, 1.0F);
      PlaylistListener listener = target.listener;
      // The listener is cast to MainActivity, so any other PlaylistListener implementation would
      // throw ClassCastException here.
      if(listener != null) {
         ((MainActivity)listener).applyVolumeChange(scaled, index);
      }

      return L3.z_2.a;
   }
}
