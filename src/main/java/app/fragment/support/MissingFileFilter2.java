/*
 * Coroutine body that checks every breathwork name in ExerciseConstants.breathworkNames against
 * the app's private files directory and returns the names with no matching file. The check runs
 * synchronously with no suspension, and invoke returns the resulting list directly.
 */
package app.fragment.support;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.breathing.ExerciseConstants;

public final class MissingFileFilter2 extends R3.i_2 implements Y3.o_2 {
   public final Context context;

   public MissingFileFilter2(Context context, P3.d_2 completion) {
      super(2, completion);
      this.context = context;
   }

   @Override
   public final P3.d_2 create(Object value, P3.d_2 completion) {
      return new MissingFileFilter2(this.context, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // Unlike the unit-returning tasks in this package, this passes back the list that
      // invokeSuspend produces.
      return ((MissingFileFilter2)this.create((j4.A_2)scope, (P3.d_2)completion)).invokeSuspend(L3.z_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.n0(result);
      // Each name is used as a file name relative to getFilesDir, so a name must be a plain file
      // name to be found there.
      Iterable names = (Iterable)ExerciseConstants.breathworkNames;
      Context appContext = this.context;
      Collection missing = new ArrayList();
      Iterator iterator = names.iterator();

      // Collect the names whose files are not yet in the app's files directory.
      while(true) {
         // The inner do-while skips names whose file exists; only missing names fall through to
         // add. An empty names list returns an empty result at once.
         while(true) {
            Object name;
            do {
               if(!iterator.hasNext()) {
                  return missing;
               }

               name = iterator.next();
            } while(new File(appContext.getFilesDir(), (String)name).exists());

            // Duplicate names are added once per occurrence if their file is missing.
            missing.add(name);
         }
      }
   }
}
