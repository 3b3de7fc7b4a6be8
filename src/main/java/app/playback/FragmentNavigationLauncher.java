package app.playback;

import android.os.Bundle;
import com.project.rbxproject.MainActivity;
import strings.StringDecoder;

/**
 * After calling j4.C_2.j with 300, it records $tag and passes it in a Bundle to navController.
 */
public final class FragmentNavigationLauncher extends R3.i_2 implements Y3.o_2 {
    public final MainActivity $activity;
    public final String $tag;
    public int label;

    public FragmentNavigationLauncher(String tag, MainActivity mainActivity, P3.d_2 completion) {
        super(2, completion);
        this.$tag = tag;
        this.$activity = mainActivity;
    }

    @Override
    public final P3.d_2 create(Object value, P3.d_2 completion) {
        return new FragmentNavigationLauncher(this.$tag, this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FragmentNavigationLauncher) create((j4.A_2) scope, (P3.d_2) completion)).invokeSuspend(L3.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Q3.a_2 coroutineSingletons = Q3.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel == 0) {
            com.bumptech.glide.d_2.n0(result);
            this.label = 1;
            if (j4.C_2.j(300L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-151470016860380L));
            }
            com.bumptech.glide.d_2.n0(result);
        }
        Bundle bundle = new Bundle();
        // The same $tag is stored under the decoded key and in currentTag.
        bundle.putString(StringDecoder.decode(-151439952089308L), this.$tag);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.$activity;
        // currentTag is updated even when navController is null, so it can hold a tag with no
        // navigation call made.
        mainActivity.getControlViewModel().currentTag.l(this.$tag);
        v1.D_2 navController = mainActivity.navController;
        // A null navController skips the call, and nothing retries it.
        if (navController != null) {
            navController.j(2131296331, bundle, null);
        }
        return L3.z_2.a;
    }
}
