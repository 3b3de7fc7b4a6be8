/*
 * Applies a CustomFragment's changes, resets playback on its MainActivity host, and waits 300 ms
 * in DelayKt.delay. It then asks the same kind of host to show the support dialog. label is 0
 * before the delay and 1 on the resume after it, so applyChanges and the reset run only once.
 */
package app.fragment.support;

import androidx.fragment.app.FragmentActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.DelayKt;

import com.project.rbxproject.Fragments.CustomFragment;
import com.project.rbxproject.MainActivity;

public final class ShowCustomFragmentDelayed extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;

    public final CustomFragment fragment;

    public ShowCustomFragmentDelayed(CustomFragment customFragment, Continuation completion) {
        super(2, completion);
        this.fragment = customFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new ShowCustomFragmentDelayed(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowCustomFragmentDelayed) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        CustomFragment fragment = this.fragment;
        if (i != 0) {
            if (i != 1) {
                // Labels other than 0 and 1 are never set; reaching one throws
                // IllegalStateException.
                throw new IllegalStateException(strings.StringDecoder.decode(-121778907943132L));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            CustomFragment.applyChanges(fragment);
            FragmentActivity activity = fragment.getActivity();
            // getActivity is null when the fragment is not attached, and a host other than
            // MainActivity is treated the same way. In both cases the reset is skipped, but the
            // delay still runs.
            if (!(activity instanceof MainActivity)) {
                activity = null;
            }
            MainActivity mainActivity = (MainActivity) activity;
            if (mainActivity != null) {
                mainActivity.resetPlaybackState();
            }
            this.label = 1;
            if (DelayKt.delay(300L, this) == suspended) {
                return suspended;
            }
        }
        // The host is looked up again after the delay rather than reused. If the fragment has been
        // detached in the meantime, no dialog appears.
        FragmentActivity activity2 = fragment.getActivity();
        if (!(activity2 instanceof MainActivity)) {
            activity2 = null;
        }
        MainActivity mainActivity2 = (MainActivity) activity2;
        if (mainActivity2 != null) {
            mainActivity2.showSupportDialog();
        }
        return Unit.INSTANCE;
    }
}
