/*
 * Holds one review row, finding its name and review text views once at construction, so rebinding
 * a recycled row skips the lookup.
 */
package app.onboarding.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.project.rbxproject.R

class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
{
    val nameView: TextView
    val reviewView: TextView

    init
    {
        nameView = itemView.findViewById(R.id.nameTextView)
        reviewView = itemView.findViewById(R.id.reviewTextView)
    }
}
