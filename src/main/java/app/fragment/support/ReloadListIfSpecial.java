/*
 * Redraws a MixPresenter's adapter and, for one specific code, also recomputes which sound files
 * are missing. Every row is redrawn first. When the code matches, NullableContextMissingFileFilter
 * runs through j4.C_2.B with j4.K_2.b, the returned names go to updateSelection, and every row is
 * redrawn again. label is 1 while the filter call is pending.
 */
package app.fragment.support;

import android.content.Context;

import java.util.List;

import app.ambient.listener.AmbientSoundAdapter;

public final class ReloadListIfSpecial extends R3.i_2 implements Y3.o_2 {

    public int label;
    public final MixPresenter presenter;
    public final Integer code;
    public final Context context;

    public ReloadListIfSpecial(MixPresenter presenter, Integer num, Context context, P3.d_2 completion) {
        super(2, completion);
        this.presenter = presenter;
        this.code = num;
        this.context = context;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new ReloadListIfSpecial(this.presenter, this.code, this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadListIfSpecial) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        MixPresenter presenter = this.presenter;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(strings.StringDecoder.decode(-128771114701020L));
            }
            com.bumptech.glide.d_2.n0(obj);
        } else {
            com.bumptech.glide.d_2.n0(obj);
            AmbientSoundAdapter adapter = presenter.adapter;
            if (adapter != null) {
                // notifyItemRangeChanged from 0 over items.size() covers the whole list; with an
                // empty list the count is 0.
                adapter.notifyItemRangeChanged(0, adapter.items.size());
            }
            // A null code also stops here, after the first redraw.
            Integer num = this.code;
            // only the -100 code reloads the list of missing files
            if (num == null || num.intValue() != -100) {
                return L3.z_2.a;
            }
            q4.d_2 ioDispatcher = j4.K_2.b;
            NullableContextMissingFileFilter filter = new NullableContextMissingFileFilter(this.context, null);
            this.label = 1;
            obj = j4.C_2.B(ioDispatcher, filter, this);
            if (obj == suspended) {
                return suspended;
            }
        }
        // Reached either right after a call that did not suspend or on a resume with label 1. In
        // both cases obj holds the list of missing names.
        List list2 = (List) obj;
        AmbientSoundAdapter adapter2 = presenter.adapter;
        if (adapter2 != null) {
            adapter2.updateSelection(list2);
        }
        // The adapter is read again and redrawn after updateSelection, so the rows are rebound
        // with the new selection.
        AmbientSoundAdapter adapter3 = presenter.adapter;
        if (adapter3 != null) {
            adapter3.notifyItemRangeChanged(0, adapter3.items.size());
        }
        return L3.z_2.a;
    }
}
