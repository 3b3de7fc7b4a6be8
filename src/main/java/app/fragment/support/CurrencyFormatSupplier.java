/*
 * Supplies a lazily requested value chosen by type: types 0 to 2 all give a currency NumberFormat
 * for the default locale at the time of the call, and types 3 to 7 and any other value return
 * fixed static fields of y4 classes.
 */
package app.fragment.support;

import java.text.NumberFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

public final class CurrencyFormatSupplier implements Function0 {
   public final int type;

   public CurrencyFormatSupplier(int type) {
      this.type = type;
   }

   @Override
   public final Object invoke() {
      Object result;
      switch(this.type) {
      // getCurrencyInstance builds a new formatter on every call, so each invocation gets its own
      // instance.
      case 0:
         result = NumberFormat.getCurrencyInstance(Locale.getDefault());
         break;
      case 1:
         result = NumberFormat.getCurrencyInstance(Locale.getDefault());
         break;
      case 2:
         result = NumberFormat.getCurrencyInstance(Locale.getDefault());
         break;
      case 3:
         // Returns the shared static instances themselves rather than new ones.
         result = y4.C_2.b;
         break;
      case 4:
         result = y4.v_2.b;
         break;
      case 5:
         result = y4.s_2.b;
         break;
      case 6:
         result = y4.z_2.b;
         break;
      case 7:
         result = y4.g_2.b;
         break;
      default:
         result = y4.v_2.a_3;
      }

      return result;
   }
}
