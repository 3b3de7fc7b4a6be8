/*
 * Click listener that dismisses the AlertDialog it was given. The type only picks a branch, and
 * every branch dismisses.
 */
package app.fragment.support;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
   public final int type;
   public final AlertDialog dialog;

   public DismissClickListener2(AlertDialog dialog, int type) {
      this.type = type;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
      case 0:
         // Only this branch allows for a null dialog; the other types assume one is present.
         Dialog target = this.dialog;
         if(target != null) {
            target.dismiss();
         }
         break;
      case 1:
         this.dialog.dismiss();
         break;
      case 2:
         this.dialog.dismiss();
         break;
      default:
         this.dialog.dismiss();
      }

   }
}
