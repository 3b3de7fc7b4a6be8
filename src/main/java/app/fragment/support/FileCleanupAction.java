/*
 * Coroutine body that refreshes a HomeFragment's brainwave list from its saved items, redraws it
 * and then clears the stats view model's loading state. All work runs in one step with no
 * suspension point.
 */
package app.fragment.support;

import java.util.List;

import androidx.recyclerview.widget.O_2;

import app.ambient.listener.BrainwaveListAdapter;

import com.project.rbxproject.Fragments.HomeFragment;

public final class FileCleanupAction extends R3.i_2 implements Y3.o_2 {
   public final HomeFragment fragment;

   public FileCleanupAction(HomeFragment fragment, P3.d_2 completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final P3.d_2 create(Object value, P3.d_2 completion) {
      return new FileCleanupAction(this.fragment, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      FileCleanupAction task = (FileCleanupAction)this.create((j4.A_2)scope, (P3.d_2)completion);
      L3.z_2 unit = L3.z_2.a;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.n0(result);
      HomeFragment home = this.fragment;
      // updateSelection receives the fragment's current savedItems list; a null adapter skips the
      // update.
      BrainwaveListAdapter adapter = home.itemDecoration;
      if(adapter != null) {
         adapter.updateSelection((List)home.savedItems);
      }

      // Reads the same field a second time, typed as O_2, for the notifyDataSetChanged call, so
      // the whole list is redrawn after the selection changes.
      O_2 listAdapter = home.itemDecoration;
      if(listAdapter != null) {
         listAdapter.notifyDataSetChanged();
      }

      // The loading flag is cleared last, after the list has been refreshed.
      home.getStatsViewModel().isLoading.i(Boolean.FALSE);
      return L3.z_2.a;
   }
}
