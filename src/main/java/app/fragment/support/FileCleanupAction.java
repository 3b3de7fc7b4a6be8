/*
 * Coroutine body that refreshes a HomeFragment's brainwave list from its saved items, redraws it
 * and then clears the stats view model's loading state. All work runs in one step with no
 * suspension point.
 */
package app.fragment.support;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.ambient.listener.BrainwaveListAdapter;

import com.project.rbxproject.Fragments.HomeFragment;

public final class FileCleanupAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final HomeFragment fragment;

   public FileCleanupAction(HomeFragment fragment, kotlin.coroutines.Continuation completion) {
      super(2, completion);
      this.fragment = fragment;
   }

   /** MissingFileLoader's form: the completion comes when the block runs. */
   public FileCleanupAction(HomeFragment fragment) {
      this(fragment, null);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
      return new FileCleanupAction(this.fragment, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      FileCleanupAction task = (FileCleanupAction)this.create((kotlinx.coroutines.CoroutineScope)scope, (kotlin.coroutines.Continuation)completion);
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure(result);
      HomeFragment home = this.fragment;
      // updateSelection receives the fragment's current savedItems list; a null adapter skips the
      // update.
      BrainwaveListAdapter adapter = home.itemDecoration;
      if(adapter != null) {
         adapter.updateSelection((List)home.savedItems);
      }

      // Reads the same field a second time, typed as an Adapter, for the notifyDataSetChanged call, so
      // the whole list is redrawn after the selection changes.
      RecyclerView.Adapter listAdapter = home.itemDecoration;
      if(listAdapter != null) {
         listAdapter.notifyDataSetChanged();
      }

      // The loading flag is cleared last, after the list has been refreshed.
      home.getStatsViewModel().isLoading.setValue(Boolean.FALSE);
      return kotlin.Unit.INSTANCE;
   }
}
