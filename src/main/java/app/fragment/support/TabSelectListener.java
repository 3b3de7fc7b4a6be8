/*
 * Connects the breathwork tab bar to its BreathworkFragment: choosing a tab enables only that
 * tab's view and shows the matching page. Reselecting or unselecting a tab does nothing. The
 * fragment's isSelecting flag blocks the whole reaction, so tab events fired while the fragment
 * changes pages itself do not feed back into another selectPage.
 */
package app.fragment.support;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.project.rbxproject.Fragments.BreathworkFragment;

import app.ui.binding.DetailPanelBinding;

public final class TabSelectListener implements TabLayout.OnTabSelectedListener {
   public final BreathworkFragment fragment;

   public TabSelectListener(BreathworkFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      if(tab != null) {
         int position = tab.getPosition();
         BreathworkFragment owner = this.fragment;
         if(!owner.isSelecting) {
            DetailPanelBinding binding = owner.binding;
            if(binding != null) {
               TabLayout tabs = (TabLayout)binding.tabLayout;
               int tabCount = tabs.getTabCount();

               for(int index = 0; index < tabCount; ++index) {
                  TabLayout.Tab current = tabs.getTabAt(index);
                  if(current != null) {
                     View tabView = current.view;
                     if(tabView != null) {
                        // Only the selected tab stays enabled; all the others are disabled.
                        tabView.setEnabled(index == position);
                     }
                  }
               }
            }

            // Runs even when the binding is null, so the page still changes without the tab views.
            owner.selectPage(position);
         }
      }

   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
   }
}
