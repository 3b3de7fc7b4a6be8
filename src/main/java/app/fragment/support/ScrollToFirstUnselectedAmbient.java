/*
 * Same steps as ScrollToFirstUnselected, but for the fragment's second list. After the call made
 * with 200L, it finds the first item in secondAdapter whose playing flag is set and smooth-scrolls
 * the RecyclerView held in binding.levels to it. label is 0 on first entry and 1 on the resume
 * after the wait.
 */
package app.fragment.support;

import androidx.recyclerview.widget.RecyclerView;

import com.project.rbxproject.Fragments.MainAmbientFragment;

import java.util.Iterator;

import app.ambient.listener.BeatListAdapter;
import app.breathing.ChipItem;
import app.db.MixPlayerBinding;

public final class ScrollToFirstUnselectedAmbient extends R3.i_2 implements Y3.o_2 {

    public int label;

    public final MainAmbientFragment fragment;

    public ScrollToFirstUnselectedAmbient(MainAmbientFragment fragment, P3.d_2 completion) {
        super(2, completion);
        this.fragment = fragment;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new ScrollToFirstUnselectedAmbient(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollToFirstUnselectedAmbient) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Number num;
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Only labels 0 and 1 are ever stored; any other value throws
                // IllegalStateException.
                throw new IllegalStateException(strings.StringDecoder.decode(-102631943737564L));
            }
            com.bumptech.glide.d_2.n0(obj);
        } else {
            com.bumptech.glide.d_2.n0(obj);
            this.label = 1;
            if (j4.C_2.j(200L, this) == suspended) {
                return suspended;
            }
        }
        MainAmbientFragment fragment = this.fragment;
        BeatListAdapter adapter = fragment.secondAdapter;
        if (adapter != null) {
            // position counts the items passed before the first playing one: with [stopped,
            // playing, playing] it is 1. It becomes -1 when no item is playing, and -1 is then
            // handed to the layout manager unchanged.
            int position = 0;
            Iterator it = adapter.items.iterator();
            while (true) {
                if (!it.hasNext()) {
                    position = -1;
                    break;
                } else if (!((ChipItem) it.next()).playing) {
                    position++;
                } else {
                    break;
                }
            }
            num = new Integer(position);
        } else {
            // A null secondAdapter leaves num null, so the scroll is skipped.
            num = null;
        }
        if (num != null) {
            int intValue = num.intValue();
            MixPlayerBinding binding = fragment.binding;
            if (binding != null) {
                // A list whose layout manager is not set yet is not scrolled.
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) binding.levels).getLayoutManager();
                if (layoutManager != null) {
                    // binding is fetched again for the view argument, so a binding cleared in the
                    // meantime yields a null RecyclerView there.
                    MixPlayerBinding currentBinding = fragment.binding;
                    layoutManager.smoothScrollToPosition(currentBinding != null ? (RecyclerView) currentBinding.levels : null, null, intValue);
                }
            }
        }
        return L3.z_2.a;
    }
}
