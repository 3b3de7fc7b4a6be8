package com.project.rbxproject.Fragments

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsLogger
import app.ui.binding.CardGridBinding
import app.ui.binding.CardListItemBinding
import app.ui.binding.MultiStateBinding
import com.project.rbxproject.R

// The paywall reads MultiStateBinding's variant 2 (multi_state): its View fields are the views
// that layout puts there, its Object fields two CardGridBinding plan cards (primaryText,
// secondaryText) and one CardListItemBinding (seekBar: buy row, FAQ answers, restore). These give
// the paywall code those views under the names it uses.

/** Billing state as the paywall observes it: a loaded pricing row is [Loaded]. */
interface BillingStatus {
    interface Loaded : BillingStatus
}

var View.text: CharSequence?
    get() = (this as TextView).text
    set(value) { (this as TextView).text = value }

var View.adapter: RecyclerView.Adapter<*>?
    get() = (this as RecyclerView).adapter
    set(value) { (this as RecyclerView).adapter = value }

var View.layoutManager: RecyclerView.LayoutManager?
    get() = (this as RecyclerView).layoutManager
    set(value) { (this as RecyclerView).layoutManager = value }

fun View.scrollToPosition(position: Int) = (this as RecyclerView).scrollToPosition(position)

fun View.setCardBackgroundColor(color: Int) = (this as CardView).setCardBackgroundColor(color)

/** The third underlined link text of the paywall. */
val MultiStateBinding.imageTwo: TextView get() = rootLayout.findViewById(R.id.pw_link_three)

// Plan cards: the monthly card and its content, the yearly card and its content, the title
val Any.cardView: CardView get() = (this as CardGridBinding).cardView
val Any.cardContent: View get() = (this as CardGridBinding).layoutTwo
val Any.cardExtra: CardView get() = (this as CardGridBinding).cardTwo
val Any.cardRoot: View get() = (this as CardGridBinding).layoutThree
val Any.titleView: TextView get() = (this as CardGridBinding).textOne

// The buy row, the FAQ answer panels, the refresh and restore links
val Any.rootCard: View get() = (this as CardListItemBinding).rootCard
val Any.seekBar: View get() = (this as CardListItemBinding).seekBar
val Any.cardLayout: View get() = (this as CardListItemBinding).cardLayout
val Any.imageOne: View get() = (this as CardListItemBinding).imageOne
val Any.secondCard: View get() = (this as CardListItemBinding).secondCard
val Any.subtitleView: View get() = (this as CardListItemBinding).subtitleView
val Any.imageTwo: View get() = (this as CardListItemBinding).imageTwo
val Any.footerView: View get() = (this as CardListItemBinding).footerView

fun AnalyticsLogger.logEventWithParams(event: String, params: Map<String, Any?>) = logEvent(event, params)
