/*
 * Coroutine for loading ambient sounds, built as a three-state machine in label: it first runs
 * PlaylistStateUpdateTask on the main dispatcher, then MissingFileFilterCopy on a background
 * dispatcher, and finally passes the missing file names to the owner's adapter. Each suspending
 * call stores the next state before it is made, so a resumed call re-enters at the right step with
 * the awaited value in result.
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

import java.util.List;

import app.ambient.listener.AmbientSoundAdapter;

import strings.StringDecoder;

public final class LoadSoundsTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final boolean reload;
   public final Context context;
   public final AmbientOwner owner;
   /**
    * State of the continuation: 0 not started, 1 after the playlist update, 2 after the file
    * check.
    */
   public int label;

   public LoadSoundsTask(AmbientOwner owner, boolean reload, Context context, Continuation completion) {
      super(2, completion);
      this.owner = owner;
      this.reload = reload;
      this.context = context;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new LoadSoundsTask(this.owner, this.reload, this.context, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((LoadSoundsTask)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      int state = this.label;
      AmbientOwner target = this.owner;
      // State 0 updates the playlist, state 1 then looks for missing files, state 2 has their result.
      loadFiles: {
         if(state != 0) {
            if(state != 1) {
               if(state != 2) {
                  // Any label other than 0, 1 or 2 means the continuation was resumed in an
                  // invalid state.
                  throw new IllegalStateException(StringDecoder.decode(-86903773499612L));
               }

               // State 2 resumes with the missing-file list as result and goes straight to the
               // adapter update.
               ResultKt.throwOnFailure(result);
               break loadFiles;
            }

            // State 1 resumes after the playlist update and falls through to start the file check.
            ResultKt.throwOnFailure(result);
         } else {
            ResultKt.throwOnFailure(result);
            CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
            CoroutineDispatcher mainDispatcher = Dispatchers.getMain();
            boolean reload = this.reload;
            Function2<Object, Object, Object> updateTask = (scope, continuation) -> PlaylistStateUpdateTaskKt.playlistStateUpdate(target, reload);
            // Set before the call, so whether B suspends or returns at once, the next step is
            // state 1.
            this.label = 1;
            if(BuildersKt.withContext(mainDispatcher, updateTask, this) == suspended) {
               return suspended;
            }
         }

         CoroutineDispatcher backgroundDispatcher = Dispatchers.getIO();
         MissingFileFilterCopy filterTask = new MissingFileFilterCopy(this.context, null);
         this.label = 2;
         // When the call finishes without suspending, result holds the list right away and flows
         // on below without a resume.
         result = BuildersKt.withContext(backgroundDispatcher, filterTask, this);
         if(result == suspended) {
            return suspended;
         }
      }

      // The result is assumed to be the List produced by MissingFileFilterCopy.
      List missing = (List)result;
      AmbientSoundAdapter adapter = target.adapter;
      if(adapter != null) {
         // Skipped when the owner has no adapter, so the file check then has no visible effect.
         adapter.updateSelection(missing);
      }

      return Unit.INSTANCE;
   }
}
