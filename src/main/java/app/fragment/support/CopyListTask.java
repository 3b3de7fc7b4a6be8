/*
 * Coroutine body that hands a new list to an AmbientOwner and then restarts its session loop. The
 * work runs in one step with no suspension point.
 */
package app.fragment.support;

import java.util.ArrayList;

public final class CopyListTask extends R3.i_2 implements Y3.o_2 {
   public final ArrayList newItems;
   public final AmbientOwner owner;

   public CopyListTask(AmbientOwner owner, ArrayList newItems, P3.d_2 completion) {
      super(2, completion);
      this.owner = owner;
      this.newItems = newItems;
   }

   @Override
   public final P3.d_2 create(Object value, P3.d_2 completion) {
      return new CopyListTask(this.owner, this.newItems, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The result of invokeSuspend is discarded and the unit value is returned instead.
      CopyListTask task = (CopyListTask)this.create((j4.A_2)scope, (P3.d_2)completion);
      L3.z_2 unit = L3.z_2.a;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.n0(result);
      // The owner gets the value returned by M3.j_2.A0 for newItems, and that assignment happens
      // before startSessionLoop so the loop sees the new items.
      ArrayList copy = M3.j_2.A0(this.newItems);
      AmbientOwner target = this.owner;
      target.items = copy;
      target.startSessionLoop();
      return L3.z_2.a;
   }
}
