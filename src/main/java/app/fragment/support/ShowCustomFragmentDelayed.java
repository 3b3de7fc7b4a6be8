package app.fragment.support;

import androidx.fragment.app.FragmentActivity;

import com.project.rbxproject.Fragments.CustomFragment;
import com.project.rbxproject.MainActivity;

/**
 * Applies the fragment's changes and resets playback, then shows the support dialog after the 300L
 * call.
 */
public final class ShowCustomFragmentDelayed extends R3.i_2 implements Y3.o_2 {

    public int label;

    public final CustomFragment fragment;

    public ShowCustomFragmentDelayed(CustomFragment customFragment, P3.d_2 completion) {
        super(2, completion);
        this.fragment = customFragment;
    }

    @Override
    public final P3.d_2 create(Object obj, P3.d_2 completion) {
        return new ShowCustomFragmentDelayed(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowCustomFragmentDelayed) create((j4.A_2) obj, (P3.d_2) obj2)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        CustomFragment fragment = this.fragment;
        // A label-1 resume lands past the 300L call, so the apply and reset steps run only once.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(strings.StringDecoder.decode(-121778907943132L));
            }
            com.bumptech.glide.d_2.n0(obj);
        } else {
            com.bumptech.glide.d_2.n0(obj);
            CustomFragment.applyChanges(fragment);
            FragmentActivity activity = fragment.getActivity();
            // Hosts that are not MainActivity are skipped, and so is a detached fragment, whose
            // activity is null.
            if (!(activity instanceof MainActivity)) {
                activity = null;
            }
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity != null) {
                mainActivity.resetPlaybackState();
            }
            // The label is set before the call so resumption skips the reset.
            this.label = 1;
            if (j4.C_2.j(300L, this) == suspended) {
                return suspended;
            }
        }
        // The activity is fetched again because the fragment may have been detached while
        // suspended.
        FragmentActivity activity2 = fragment.getActivity();
        if (!(activity2 instanceof MainActivity)) {
            activity2 = null;
        }
        MainActivity mainActivity2 = (MainActivity) activity2;
        if (mainActivity2 != null) {
            mainActivity2.showSupportDialog();
        }
        return L3.z_2.a;
    }
}
