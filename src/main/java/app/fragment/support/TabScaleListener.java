/*
 * Gives tabs a visual selected state: on selection it swaps the tab's custom icon and animates the
 * tab up to 1.1 times its size over 300 ms, and on unselection it swaps the icon back and animates
 * to normal size. Reselecting a tab does nothing. A null tab, custom view, icon or animator only
 * skips that step.
 */
package app.fragment.support;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

public final class TabScaleListener implements TabLayout.OnTabSelectedListener {
   @Override
   public final void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public final void onTabSelected(TabLayout.Tab tab) {
      ImageView icon;
      if(tab != null) {
         View customView = tab.getCustomView();
         if(customView != null) {
            // Cast to ImageView, so the view found under this id must be an ImageView or a
            // ClassCastException is thrown.
            icon = (ImageView)customView.findViewById(2131297537);
         } else {
            icon = null;
         }
      } else {
         icon = null;
      }

      if(icon != null) {
         icon.setImageResource(2131165871);
      }

      if(tab != null) {
         View tabView = tab.view;
         if(tabView != null) {
            // Starting a new scale on the same view's animator replaces any scale still running,
            // so quick tab switches blend from the current size.
            ViewPropertyAnimator animator = tabView.animate();
            if(animator != null) {
               animator = animator.scaleX(1.1F);
               if(animator != null) {
                  animator = animator.scaleY(1.1F);
                  if(animator != null) {
                     animator = animator.setDuration(300L);
                     if(animator != null) {
                        animator.start();
                     }
                  }
               }
            }
         }
      }

   }

   @Override
   public final void onTabUnselected(TabLayout.Tab tab) {
      ImageView icon;
      if(tab != null) {
         View customView = tab.getCustomView();
         if(customView != null) {
            icon = (ImageView)customView.findViewById(2131297537);
         } else {
            icon = null;
         }
      } else {
         icon = null;
      }

      if(icon != null) {
         icon.setImageResource(2131165870);
      }

      if(tab != null) {
         View tabView = tab.view;
         if(tabView != null) {
            ViewPropertyAnimator animator = tabView.animate();
            if(animator != null) {
               animator = animator.scaleX(1.0F);
               if(animator != null) {
                  animator = animator.scaleY(1.0F);
                  if(animator != null) {
                     animator = animator.setDuration(300L);
                     if(animator != null) {
                        animator.start();
                     }
                  }
               }
            }
         }
      }

   }
}
