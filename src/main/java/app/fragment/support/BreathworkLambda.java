/*
 * One Function0 shared by three actions on a BreathworkFragment, chosen by type: 0 opens a timer
 * dialog for choosing a breathwork duration, 1 moves to the next page, and any other value moves
 * to the previous page. Page moves are skipped while the fragment's isSelecting flag is set and
 * are kept inside the adapter's range.
 */
package app.fragment.support;

import android.os.Bundle;

import app.ambient.listener.TrackAdapter;
import app.bell.CustomTimerDialogFragment;

import com.project.rbxproject.Fragments.BreathworkFragment;

import kotlin.jvm.functions.Function0;

public final class BreathworkLambda implements Function0 {
   public final int type;
   public final BreathworkFragment fragment;

   public BreathworkLambda(BreathworkFragment fragment, int type) {
      this.type = type;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      BreathworkFragment owner;
      Object result;
      switch(this.type) {
      // The dialog is told through its arguments that it is setting a breathwork duration, and it
      // reports back through a ClickHandler bound to the same fragment.
      case 0:
         owner = this.fragment;
         CustomTimerDialogFragment dialog = new CustomTimerDialogFragment();
         Bundle args = new Bundle();
         args.putBoolean("isCreatingBreathworkTimerDuration", true);
         dialog.setArguments(args);
         dialog.sessionCallback = new ClickHandler(owner, 0);
         dialog.show(owner.getChildFragmentManager(), dialog.getTag());
         result = kotlin.Unit.INSTANCE;
         break;
      // Moves forward only if another page exists. Example: 5 items gives last = 4, so index 3
      // moves to 4 and index 4 stays put. With no adapter, last becomes -1 and nothing ever moves.
      case 1:
         owner = this.fragment;
         if(!owner.isSelecting) {
            int current = owner.selectedIndex;
            TrackAdapter adapter = owner.adapter;
            int last;
            if(adapter != null) {
               last = adapter.items.size();
            } else {
               last = 0;
            }

            last--;
            if(current < last) {
               owner.selectPage(owner.selectedIndex + 1);
            }
         }

         result = kotlin.Unit.INSTANCE;
         break;
      // Moves back only when the current index is above 0, so the first page stays put.
      default:
         owner = this.fragment;
         if(!owner.isSelecting) {
            int current = owner.selectedIndex;
            if(current > 0) {
               owner.selectPage(owner.selectedIndex - 1);
            }
         }

         result = kotlin.Unit.INSTANCE;
      }

      return result;
   }
}
