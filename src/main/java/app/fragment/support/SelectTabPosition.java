package app.fragment.support;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.project.rbxproject.Fragments.CustomFragment;

import app.ui.binding.HeaderPanelBinding;

/**
 * After the 100L call, moves the tab indicator and the pager to the same position.
 */
public final class SelectTabPosition extends R3.i_2 implements Y3.o_2 {

    public int label;

    public final CustomFragment fragment;

    public final int position;

    public SelectTabPosition(CustomFragment customFragment, int i, P3.d_2 completion) {
        super(2, completion);
        this.fragment = customFragment;
        this.position = i;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new SelectTabPosition(this.fragment, this.position, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SelectTabPosition) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(strings.StringDecoder.decode(-103052850532572L));
            }
            com.bumptech.glide.d_2.n0(obj);
        } else {
            com.bumptech.glide.d_2.n0(obj);
            // The label is set before the call, so the resume skips straight to selecting.
            this.label = 1;
            if (j4.C_2.j(100L, this) == suspended) {
                return suspended;
            }
        }
        HeaderPanelBinding headerPanelBinding = this.fragment.headerBinding;
        // An offset of 0 with true puts the indicator fully on the tab and updates the selected
        // tab text. The pager is set separately below.
        if (headerPanelBinding != null) {
            ((TabLayout) headerPanelBinding.panelView).setScrollPosition(this.position, 0.0f, true);
        }
        // Each binding read is null-checked on its own, so a cleared header binding skips that
        // step.
        HeaderPanelBinding headerPanelBinding2 = this.fragment.headerBinding;
        if (headerPanelBinding2 != null) {
            ((ViewPager) headerPanelBinding2.overlayView).setCurrentItem(this.position);
        }
        return L3.z_2.a;
    }
}
