/*
 * Forwards a click on a sound row to the owning adapter's premiumSounds.onItemClick with the row's
 * absolute adapter position; every kind value does the same.
 */
package app.ambient.listener

import android.view.View

class ListItemClickListener(val owner: AmbientAdapter, val holder: SoundViewHolder, val kind: Int) : View.OnClickListener {
    
    override fun onClick(view: View) {
        val user = owner
        when (kind) {
            0 -> {
                // The position is read at click time, so it matches the row's current place.
                val position = holder.getAbsoluteAdapterPosition()
                user.premiumSounds.onItemClick(position)
            }
            else -> {
                val position = holder.getAbsoluteAdapterPosition()
                user.premiumSounds.onItemClick(position)
            }
        }
    }
}
