package app.db;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.support.MixHandler;
import app.ui.binding.HeaderPanelBinding;

public final class MixViewHolder extends RecyclerView.ViewHolder {
    public final HeaderPanelBinding binding;

    public MixViewHolder(HeaderPanelBinding binding, MixHandler mixHandler) {
        // The binding's root must be a ConstraintLayout, or this cast fails.
        super((ConstraintLayout) binding.rootLayout);
        this.binding = binding;
        // A click anywhere on the row is wired once here, with this holder and mixHandler.
        itemView.setOnClickListener(new com.google.android.material.snackbar.a_2(18, this, mixHandler));
    }
}
