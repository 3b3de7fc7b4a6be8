/*
 * Waits 300 ms with kotlinx delay, then stores a tag in the control view model's currentTag and
 * navigates the activity's NavController to a fixed destination with the tag in a Bundle. label
 * marks whether the delay has already run, so a resume after suspension goes straight to the
 * navigation. When navController is null, the tag is still stored but no navigation happens.
 */
package app.playback;

import android.os.Bundle;
import com.project.rbxproject.MainActivity;
import strings.StringDecoder;

public final class FragmentNavigationLauncher extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final MainActivity $activity;
    /**
     * Used twice: stored in currentTag and put into the Bundle under a key obtained from
     * StringDecoder.decode.
     */
    public final String $tag;
    public int label;

    public FragmentNavigationLauncher(String tag, MainActivity mainActivity, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$tag = tag;
        this.$activity = mainActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new FragmentNavigationLauncher(this.$tag, this.$activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((FragmentNavigationLauncher) create((kotlinx.coroutines.CoroutineScope) scope, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel == 0) {
            kotlin.ResultKt.throwOnFailure(result);
            // Set before delay so that the resumed call skips to the work below instead of waiting
            // again.
            this.label = 1;
            if (kotlinx.coroutines.DelayKt.delay(300L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            if (currentLabel != 1) {
                throw new IllegalStateException(StringDecoder.decode(-151470016860380L));
            }
            kotlin.ResultKt.throwOnFailure(result);
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecoder.decode(-151439952089308L), this.$tag);
        int defaultFlag = MainActivity.DEFAULT_FLAG;
        MainActivity mainActivity = this.$activity;
        // currentTag is updated before navigate, so the new value is already set when the
        // destination opens.
        mainActivity.getControlViewModel().currentTag.setValue(this.$tag);
        androidx.navigation.NavController navController = mainActivity.navController;
        if (navController != null) {
            // navigate receives the fixed id, the bundle and null NavOptions.
            navController.navigate(2131296331, bundle, null);
        }
        return kotlin.Unit.INSTANCE;
    }
}
