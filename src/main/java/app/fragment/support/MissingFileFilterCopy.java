/*
 * Coroutine body that returns the breathwork names from ExerciseConstants.breathworkNames that
 * have no file in the app's files directory, checked synchronously. invoke returns that list
 * directly, which is what LoadSoundsTask uses in its last state.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.breathing.ExerciseConstants;

public final class MissingFileFilterCopy extends SuspendLambda implements Function2<Object, Object, Object> {
   public final Context context;

   public MissingFileFilterCopy(Context context, Continuation completion) {
      super(2, completion);
      this.context = context;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new MissingFileFilterCopy(this.context, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((MissingFileFilterCopy)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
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
