/*
 * FlowCollector that pushes flow values into the fragment's player views, choosing its handling
 * from kind. For kind 0 it records the volume, shows it as text with a decoded suffix, refreshes
 * the title hint and fades the volume indicator and overlay in or out; for any other kind it maps
 * a ButtonIcon to one of three images on stateIcon. emit never suspends, so each value is applied
 * before the flow goes on to the next.
 */
package app.bell;

import android.widget.ImageView;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import app.ui.binding.PlayerBinding;
import strings.StringDecoder;
import viewmodel.ButtonIcon;

public final class StateEmitter implements FlowCollector {
    /**
     * 0 selects volume handling; FlowCollectTask creates it with 0 for volumeState.
     */
    public final int kind;
    public final ReminderSheetFragment fragment;

    public StateEmitter(ReminderSheetFragment reminderSheetFragment, int i) {
        this.kind = i;
        this.fragment = reminderSheetFragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // kind 0 receives volume values, the other kind receives button icon states
        switch (this.kind) {
            case 0: {
                int volume = ((Number) value).intValue();
                ReminderSheetFragment reminderSheetFragment = this.fragment;
                // volumeProgress is stored even when binding is null.
                reminderSheetFragment.volumeProgress = volume;
                PlayerBinding playerBinding = reminderSheetFragment.binding;
                if (playerBinding != null) {
                    // setText is skipped when binding is null, yet updateTitleHint below still
                    // runs.
                    playerBinding.volumeText.setText(volume + StringDecoder.decode(-75719678660828L));
                }
                reminderSheetFragment.updateTitleHint(volume);
                // Zero hides the indicator and overlay, any other value shows them; for example 0
                // fades both out, while 35 fades both in.
                if (volume == 0) {
                    PlayerBinding playerBinding2 = reminderSheetFragment.binding;
                    ReminderSheetFragment.fadeOut(playerBinding2 != null ? playerBinding2.volumeIndicator : null);
                    PlayerBinding playerBinding3 = reminderSheetFragment.binding;
                    ReminderSheetFragment.fadeOut(playerBinding3 != null ? playerBinding3.volumeOverlay : null);
                } else {
                    PlayerBinding playerBinding2 = reminderSheetFragment.binding;
                    ReminderSheetFragment.fadeIn(playerBinding2 != null ? playerBinding2.volumeIndicator : null);
                    PlayerBinding playerBinding3 = reminderSheetFragment.binding;
                    ReminderSheetFragment.fadeIn(playerBinding3 != null ? playerBinding3.volumeOverlay : null);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Only ordinals 0, 1 and 2 are handled; a higher ordinal throws
                // NoWhenBranchMatchedException.
                int ordinal = ((ButtonIcon) value).ordinal();
                ReminderSheetFragment reminderSheetFragment = this.fragment;
                if (ordinal == 0) {
                    // Each branch checks both binding and stateIcon for null, so a missing view
                    // leaves the icon unchanged without failing.
                    PlayerBinding playerBinding = reminderSheetFragment.binding;
                    if (playerBinding != null) {
                        ImageView imageView = playerBinding.stateIcon;
                        if (imageView != null) {
                            imageView.setImageResource(2131165764);
                        }
                    }
                    StringDecoder.decode(-52681474085084L);
                } else if (ordinal == 1) {
                    PlayerBinding playerBinding = reminderSheetFragment.binding;
                    if (playerBinding != null) {
                        ImageView imageView = playerBinding.stateIcon;
                        if (imageView != null) {
                            imageView.setImageResource(2131165752);
                        }
                    }
                    StringDecoder.decode(-52814618071260L);
                } else {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    PlayerBinding playerBinding = reminderSheetFragment.binding;
                    if (playerBinding != null) {
                        ImageView imageView = playerBinding.stateIcon;
                        if (imageView != null) {
                            imageView.setImageResource(2131165800);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
