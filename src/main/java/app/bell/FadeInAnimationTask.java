/*
 * Runs once without suspending: it clears the fragment's isPreviewing flag, resets the two player
 * images to their starting alpha, and launches three 500 ms animations together, an ARGB color
 * animation whose updates go to ColorAnimationListener kind 3 and two ObjectAnimators that move a
 * float property from 1 to 0 on the outgoing image and from 0 to 1 on the incoming one. With no
 * state field, create and invoke just rebuild and run the body.
 */
package app.bell;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.ui.binding.PlayerBinding;
import strings.StringDecoder;

public final class FadeInAnimationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReminderSheetFragment fragment;

    public FadeInAnimationTask(ReminderSheetFragment reminderSheetFragment, Continuation continuation) {
        super(2, continuation);
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new FadeInAnimationTask(this.fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        ((FadeInAnimationTask) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
        // invokeSuspend's return value is dropped and Unit is returned directly, as the body has
        // no suspension point.
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        ReminderSheetFragment reminderSheetFragment = this.fragment;
        reminderSheetFragment.isPreviewing = false;
        PlayerBinding playerBinding = reminderSheetFragment.binding;
        if (playerBinding != null) {
            // The incoming image starts hidden and the outgoing one fully opaque before any
            // animator runs, so both begin from known values.
            playerBinding.incomingImage.setAlpha(0.0f);
        }
        if (playerBinding != null) {
            playerBinding.outgoingImage.setAlpha(1.0f);
        }
        FragmentActivity activity = reminderSheetFragment.getActivity();
        // The color is resolved only when the fragment has an activity; otherwise null is passed
        // as an animation endpoint.
        Integer num = activity != null ? new Integer(ContextCompat.getColor(activity, 2131035035)) : null;
        FragmentActivity activity2 = reminderSheetFragment.getActivity();
        ValueAnimator colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), activity2 != null ? new Integer(ContextCompat.getColor(activity2, 2131035035)) : null, num);
        colorAnimator.setDuration(500L);
        colorAnimator.addUpdateListener(new ColorAnimationListener(reminderSheetFragment, 3));
        colorAnimator.start();
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(playerBinding != null ? playerBinding.outgoingImage : null, StringDecoder.decode(-78133450281180L), 1.0f, 0.0f);
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(playerBinding != null ? playerBinding.incomingImage : null, StringDecoder.decode(-78159220084956L), 0.0f, 1.0f);
        fadeOutAnimator.setDuration(500L);
        fadeInAnimator.setDuration(500L);
        // Both animators start back to back with equal 500 ms durations, so the outgoing image's
        // value falls from 1 to 0 over the same span in which the incoming one rises from 0 to 1.
        fadeOutAnimator.start();
        fadeInAnimator.start();
        return Unit.INSTANCE;
    }
}
