/*
 * Coroutine body that rebuilds the home screen's brainwave list: it refreshes the adapter's
 * selection from savedItems, attaches a layout manager and the adapter to the RecyclerView, and
 * shows the header and the list. It runs in one step with no suspension point, and a missing
 * adapter or binding just skips the steps that need it.
 */
package app.fragment.support;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ambient.listener.BrainwaveListAdapter;
import app.ui.binding.MainScreenBinding;

import com.project.rbxproject.Fragments.HomeFragment;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class HomeListRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final HomeFragment fragment;

   public HomeListRefreshTask(HomeFragment fragment, Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new HomeListRefreshTask(this.fragment, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The result is thrown away and unit is returned.
      HomeListRefreshTask task = (HomeListRefreshTask)this.create((CoroutineScope)scope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      HomeFragment home = this.fragment;
      BrainwaveListAdapter adapter = home.itemDecoration;
      if(adapter != null) {
         // The selection is updated before the adapter is attached, so the first layout already
         // has the new selection.
         adapter.updateSelection((List)home.savedItems);
      }

      MainScreenBinding binding = home.binding;
      if(binding != null) {
         RecyclerView list = binding.recyclerView;
         // requireContext throws IllegalStateException when the fragment is not attached, which
         // stops the refresh before any view changes; its return value is unused.
         home.requireContext();
         // The layout manager takes the context too (R8 had dropped it from the call), laid out horizontally (0).
         list.setLayoutManager(new LinearLayoutManager(home.requireContext(), 0, false));
      }

      // The binding is read again before each step rather than held, so each step is skipped on
      // its own if the binding is gone.
      binding = home.binding;
      if(binding != null) {
         binding.recyclerView.setAdapter(home.itemDecoration);
      }

      binding = home.binding;
      if(binding != null) {
         // 0 is View.VISIBLE, so the header and, below, the list become visible only after the
         // adapter has been set.
         binding.headerView.setVisibility(0);
      }

      binding = home.binding;
      if(binding != null) {
         binding.recyclerView.setVisibility(0);
      }

      return Unit.INSTANCE;
   }
}
