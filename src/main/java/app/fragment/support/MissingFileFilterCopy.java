/*
 * Coroutine body that returns the breathwork names from ExerciseConstants.breathworkNames that
 * have no file in the app's files directory, checked synchronously. invoke returns that list
 * directly, which is what LoadSoundsTask uses in its last state.
 */
package app.fragment.support;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.breathing.ExerciseConstants;

public final class MissingFileFilterCopy extends R3.i_2 implements Y3.o_2 {
   public final Context context;

   public MissingFileFilterCopy(Context context, P3.d_2 completion) {
      super(2, completion);
      this.context = context;
   }

   @Override
   public final P3.d_2 create(Object value, P3.d_2 completion) {
      return new MissingFileFilterCopy(this.context, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((MissingFileFilterCopy)this.create((j4.A_2)scope, (P3.d_2)completion)).invokeSuspend(L3.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.n0(result);
      // Each name is resolved against getFilesDir, which is read again for every name.
      Iterable names = (Iterable)ExerciseConstants.breathworkNames;
      Context appContext = this.context;
      Collection missing = new ArrayList();
      Iterator iterator = names.iterator();

      // Collect the names whose files are not yet in the app's files directory.
      while(true) {
         Object name;
         do {
            // The inner loop skips names whose file exists and returns the collected list once the
            // names run out.
            do {
               if(!iterator.hasNext()) {
                  return missing;
               }

               name = iterator.next();
            } while(new File(appContext.getFilesDir(), (String)name).exists());
         } while(!missing.add(name));
      }
   }
}
