/*
 * Refreshes a MixPresenter's sound list in two ordered steps. First, UpdateAdapterFlag applies the
 * compact flag, run through j4.C_2.B with o4.o_2.a. Then MissingFileFilter collects the names
 * whose files are missing, run through j4.C_2.B with j4.K_2.b, and that list goes to the adapter's
 * updateSelection. label is 1 while the first step is pending and 2 while the second is, so a
 * resume continues at the right step.
 */
package app.fragment.support;

import android.content.Context;

import java.util.List;

import app.ambient.listener.AmbientSoundAdapter;

public final class ReloadFilesWithCheck extends R3.i_2 implements Y3.o_2 {

    public int label;
    public final MixPresenter presenter;
    public final boolean compact;
    public final Context context;

    public ReloadFilesWithCheck(MixPresenter presenter, boolean z, Context context, P3.d_2 completion) {
        super(2, completion);
        this.presenter = presenter;
        this.compact = z;
        this.context = context;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new ReloadFilesWithCheck(this.presenter, this.compact, this.context, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReloadFilesWithCheck) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List list;
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        MixPresenter presenter = this.presenter;
        if (i != 0) {
            // Resuming at 1 ignores the first step's result and falls through to start the filter
            // step.
            if (i == 1) {
                com.bumptech.glide.d_2.n0(obj);
            } else if (i == 2) {
                // Resuming at 2 means obj holds the filter's list. The same null-checked update as
                // the direct path below follows.
                com.bumptech.glide.d_2.n0(obj);
                list = (List) obj;
                AmbientSoundAdapter adapter = presenter.adapter;
                if (adapter != null) {
                    adapter.updateSelection(list);
                }
                return L3.z_2.a;
            } else {
                throw new IllegalStateException(strings.StringDecoder.decode(-121186202456284L));
            }
        } else {
            com.bumptech.glide.d_2.n0(obj);
            q4.e_2 defaultDispatcher = j4.K_2.a;
            k4.d_2 mainDispatcher = o4.o_2.a;
            UpdateAdapterFlag update = new UpdateAdapterFlag(presenter, this.compact, null);
            this.label = 1;
            if (j4.C_2.B(mainDispatcher, update, this) == suspended) {
                return suspended;
            }
        }
        q4.d_2 ioDispatcher = j4.K_2.b;
        MissingFileFilter filter = new MissingFileFilter(this.context, null);
        // label is raised to 2 before the call, so a suspended result resumes in the branch above
        // instead of rerunning the flag update.
        this.label = 2;
        obj = j4.C_2.B(ioDispatcher, filter, this);
        if (obj != suspended) {
            list = (List) obj;
            AmbientSoundAdapter adapter = presenter.adapter;
            if (adapter != null) {
                adapter.updateSelection(list);
            }
            return L3.z_2.a;
        }
        return suspended;
    }
}
