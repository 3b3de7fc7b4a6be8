/*
 * Two-step coroutine body for a CustomFragment: it calls CustomFragment.applyChanges, then waits
 * through the call made with 300L, and finally asks the hosting MainActivity to show its support
 * dialog. label records where to resume: 0 for a fresh start, 1 after the wait.
 */
package app.fragment.support;

import androidx.fragment.app.FragmentActivity;

import com.project.rbxproject.Fragments.CustomFragment;
import com.project.rbxproject.MainActivity;

public final class NotifyActivityAfterDelay extends R3.i_2 implements Y3.o_2 {

    public int label;

    public final CustomFragment fragment;

    public NotifyActivityAfterDelay(CustomFragment customFragment, P3.d_2 completion) {
        super(2, completion);
        this.fragment = customFragment;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new NotifyActivityAfterDelay(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyActivityAfterDelay) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        CustomFragment fragment = this.fragment;
        if (i != 0) {
            if (i != 1) {
                // Only labels 0 and 1 are ever set, so any other value ends in
                // IllegalStateException.
                throw new IllegalStateException(strings.StringDecoder.decode(-144606659121372L));
            }
            com.bumptech.glide.d_2.n0(obj);
        } else {
            com.bumptech.glide.d_2.n0(obj);
            CustomFragment.applyChanges(fragment);
            // label becomes 1 before the call. If the call returns the suspended marker, the later
            // resume skips applyChanges and goes straight to the dialog.
            this.label = 1;
            if (j4.C_2.j(300L, this) == suspended) {
                return suspended;
            }
        }
        // The activity is read after the wait, not before. If the fragment is no longer attached,
        // or its host is not a MainActivity, no dialog is shown.
        FragmentActivity activity = fragment.getActivity();
        if (!(activity instanceof MainActivity)) {
            activity = null;
        }
        MainActivity mainActivity = (MainActivity) activity;
        if (mainActivity != null) {
            mainActivity.showSupportDialog();
        }
        return L3.z_2.a;
    }
}
