/*
 * Applies a compact-or-full layout flag to a MixPresenter. It posts a LayoutRefreshRunnable built
 * from the flag and the presenter onto the recycler view, then sets the adapter's compactLayout
 * and redraws every row when the flag differs. ReloadFilesWithCheck runs it as its first step and
 * does not read its result.
 */
package app.fragment.support;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.ambient.listener.AmbientSoundAdapter;
import app.receiver.LayoutRefreshRunnable;
import app.ui.binding.RecyclerBinding;

public final class UpdateAdapterFlag extends SuspendLambda implements Function2<Object, Object, Object> {

    public final MixPresenter presenter;
    public final boolean compact;

    public UpdateAdapterFlag(MixPresenter presenter, boolean z, Continuation completion) {
        super(2, completion);
        this.presenter = presenter;
        this.compact = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new UpdateAdapterFlag(this.presenter, this.compact, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateAdapterFlag) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MixPresenter presenter = this.presenter;
        RecyclerBinding binding = presenter.binding;
        boolean compact = this.compact;
        if (binding != null) {
            // post queues the runnable on the view's message queue, so it runs after this method
            // returns rather than inline.
            binding.recyclerView.post(new LayoutRefreshRunnable(compact, presenter, 2));
        }
        AmbientSoundAdapter adapter = presenter.adapter;
        if (adapter == null) {
            // Without an adapter the result is null instead of Unit.
            return null;
        }
        // The redraw happens only on a change. With compactLayout false and compact true, the flag
        // becomes true and rows 0 to size-1 are notified; passing the same value again does
        // nothing.
        if (adapter.compactLayout != compact) {
            adapter.compactLayout = compact;
            adapter.notifyItemRangeChanged(0, adapter.items.size());
        }
        return Unit.INSTANCE;
    }
}
