/*
 * Coroutine body that gives a MixPresenter a new list of selected items and then loads the
 * selected track. It runs in one step with no suspension point.
 */
package app.fragment.support;

import java.util.ArrayList;

public final class LoadListTask extends R3.i_2 implements Y3.o_2 {
   public final MixPresenter presenter;
   public final ArrayList items;

   public LoadListTask(MixPresenter presenter, ArrayList items, P3.d_2 completion) {
      super(2, completion);
      this.presenter = presenter;
      this.items = items;
   }

   @Override
   public final P3.d_2 create(Object value, P3.d_2 completion) {
      return new LoadListTask(this.presenter, this.items, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // invokeSuspend's return value is discarded and unit is returned.
      LoadListTask task = (LoadListTask)this.create((j4.A_2)scope, (P3.d_2)completion);
      L3.z_2 unit = L3.z_2.a;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
      com.bumptech.glide.d_2.n0(result);
      // selectedItems is assigned the value A0 returns for items before loadSelectedTrack, so the
      // track load works on the new selection.
      ArrayList copy = M3.j_2.A0(this.items);
      MixPresenter target = this.presenter;
      target.selectedItems = copy;
      target.loadSelectedTrack();
      return L3.z_2.a;
   }
}
