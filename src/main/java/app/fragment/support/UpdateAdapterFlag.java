package app.fragment.support;

import app.ambient.listener.AmbientSoundAdapter;
import app.receiver.LayoutRefreshRunnable;
import app.ui.binding.RecyclerBinding;

/**
 * Applies the compact flag to both the list layout and the adapter.
 */
public final class UpdateAdapterFlag extends R3.i_2 implements Y3.o_2 {

    public final MixPresenter presenter;
    public final boolean compact;

    public UpdateAdapterFlag(MixPresenter presenter, boolean z, P3.d_2 completion) {
        super(2, completion);
        this.presenter = presenter;
        this.compact = z;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new UpdateAdapterFlag(this.presenter, this.compact, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateAdapterFlag) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.d_2.n0(obj);
        MixPresenter presenter = this.presenter;
        RecyclerBinding binding = presenter.binding;
        boolean compact = this.compact;
        if (binding != null) {
            // The layout refresh is queued on the view, so it runs later rather than inside this
            // call.
            binding.recyclerView.post(new LayoutRefreshRunnable(compact, presenter, 2));
        }
        AmbientSoundAdapter adapter = presenter.adapter;
        if (adapter == null) {
            // With no adapter, the result is null instead of the unit value.
            return null;
        }
        // Rows are rebound only when the flag actually changes, so repeating the same value does
        // nothing.
        if (adapter.compactLayout != compact) {
            adapter.compactLayout = compact;
            adapter.notifyItemRangeChanged(0, adapter.items.size());
        }
        return L3.z_2.a;
    }
}
