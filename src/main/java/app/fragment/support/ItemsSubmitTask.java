/*
 * Coroutine body that gives an AmbientOwner's sound adapter a new list of items. It does this in
 * one step with no suspension point.
 */
package app.fragment.support;

import java.util.List;

import app.ambient.listener.AmbientSoundAdapter;

public final class ItemsSubmitTask extends R3.i_2 implements Y3.o_2 {
   public final List items;
   public final AmbientOwner owner;

   public ItemsSubmitTask(P3.d_2 completion, AmbientOwner owner, List items) {
      super(2, completion);
      this.owner = owner;
      this.items = items;
   }

   @Override
   public final P3.d_2 create(Object value, P3.d_2 completion) {
      return new ItemsSubmitTask(completion, this.owner, this.items);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The value of invokeSuspend is dropped and unit is returned.
      ItemsSubmitTask task = (ItemsSubmitTask)this.create((j4.A_2)scope, (P3.d_2)completion);
      L3.z_2 unit = L3.z_2.a;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.n0(result);
      // The adapter is read when the task runs, not when it is created, so a missing adapter at
      // that moment means the items are silently dropped.
      AmbientSoundAdapter adapter = this.owner.adapter;
      if(adapter != null) {
         adapter.setItems(this.items);
      }

      return L3.z_2.a;
   }
}
