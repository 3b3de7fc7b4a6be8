/*
 * Wraps one mix item's binding as a RecyclerView holder and sends taps on the whole item to the
 * session handler, passing this holder.
 */
package app.db;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.support.MixHandler;
import app.ui.binding.HeaderPanelBinding;
import app.fragment.support.FragmentSessions;
import app.ui.binding.MixItemBinding;

public final class MixViewHolder extends RecyclerView.ViewHolder {
    public final MixItemBinding binding;

    public MixViewHolder(MixItemBinding binding, FragmentSessions mixHandler) {
        super((ConstraintLayout) binding.getRoot());
        this.binding = binding;
        // The handler gets the holder, not the clicked view.
        itemView.setOnClickListener(view -> mixHandler.onMixItemClick(this));
    }
}
