/*
 * Updates the download progress bar and card on the main activity from a count of files still to
 * fetch. The total comes from the activity's lastTabId, or 1 if that is null. The percentage only
 * ever rises, and downloadTotal remembers the highest value shown. The card fades in when it is
 * hidden and work remains. It fades out when it is visible and nothing remains, which also resets
 * downloadTotal to 0 for the next round.
 */
package app.playback;

import android.widget.SeekBar;

import com.project.rbxproject.databinding.ActivityMainBinding;
import com.google.android.material.card.MaterialCardView;
import com.project.rbxproject.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UpdateDownloadProgress extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final int remainingCount;
    public UpdateDownloadProgress(MainActivity activity, int n, Continuation
                                  continuation) {
        super(2, continuation);
        this.activity = activity;
        this.remainingCount = n;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new
                UpdateDownloadProgress(activity, remainingCount,
                continuation);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((UpdateDownloadProgress) create((CoroutineScope) p0, (Continuation<?>) p1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        MainActivity mainActivity = activity;
        Integer totalCount = mainActivity.lastTabId;
        int n = totalCount != null ? totalCount : 1;
        // For a total of 8 with 2 remaining, (8 - 2) / 8 * 100 gives 75. A total of 0 makes the
        // float division yield NaN or negative infinity. These cast to 0 or Integer.MIN_VALUE, so
        // they never raise the bar.
        int percent = (int) ((((float) (n - remainingCount)) / ((float) n)) * ((float) 100));
        if (percent > mainActivity.downloadTotal) {
            mainActivity.downloadTotal = percent;
            ActivityMainBinding multiStateBinding = mainActivity.binding;
            if (multiStateBinding != null) {
                ((SeekBar) multiStateBinding.seekBar).setProgress(percent, true);
            }
        }
        ActivityMainBinding multiStateBinding2 = mainActivity.binding;
        // Visibility 8 is View.GONE and 0 is View.VISIBLE. A missing binding skips the fade-in and
        // falls through to the fade-out check.
        if (multiStateBinding2 == null || ((MaterialCardView)
                multiStateBinding2.cardView).getVisibility() != 8 || remainingCount <= 0) {
            ActivityMainBinding currentBinding = mainActivity.binding;
            MaterialCardView cardView = currentBinding != null ? (MaterialCardView) currentBinding.cardView : null;
            if (cardView != null && cardView.getVisibility() == 0 &&
                    remainingCount == 0) {
                MainActivity.fadeOutCard(mainActivity.binding != null ? (MaterialCardView) mainActivity.binding.cardView : null);
                mainActivity.downloadTotal = 0;
            }
        } else {
            MainActivity.fadeInCard(mainActivity.binding != null ? (MaterialCardView) mainActivity.binding.cardView : null);
        }
        return Unit.INSTANCE;
    }
}
