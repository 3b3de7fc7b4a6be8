/*
 * ManagePremiumActivityFragment names PlayerControlsBinding's views by their roles on the plan
 * page. The panels are read as PremiumActivityFragment reads them (cardOne/layoutTwo monthly,
 * cardTwo/layoutThree yearly); the panel texts, the FAQ headers and the summary are a plain choice
 * among the binding's remaining views (their names are not known).
 */
package com.project.rbxproject.premium

import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.CardGridBinding
import app.ui.binding.CardListItemBinding
import app.ui.binding.PlayerControlsBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView

/** One plan panel: the monthly and yearly cards with their prices and badges. */
class PlanCards(panel: CardGridBinding) {
    val monthlyCard: MaterialCardView = panel.cardOne
    val monthlyLayout: ConstraintLayout = panel.layoutTwo
    val yearlyCard: MaterialCardView = panel.cardTwo
    val yearlyLayout: ConstraintLayout = panel.layoutThree
    val monthlyPrice: TextView = panel.textOne
    val yearlyPrice: TextView = panel.textSix
    val yearlyPerMonth: TextView = panel.textFive
    val yearlySavings: TextView = panel.textFour
    val yearlyBadge: CardView = panel.cardView
    val monthlyBadge: TextView = panel.textThree
}

/** The four FAQ headers (their answers are the row's other views, toggled by PremiumClickListener 1-4). */
class FaqLinks(row: CardListItemBinding) {
    val firstLink: TextView = row.titleView
    val secondLink: View = row.subtitleView
    val thirdLink: View = row.imageTwo
    val fourthLink: View = row.footerView
}

val PlayerControlsBinding.primaryPlans: PlanCards get() = PlanCards(firstPanel)

val PlayerControlsBinding.secondaryPlans: PlanCards get() = PlanCards(secondPanel)

val PlayerControlsBinding.legalLinks: FaqLinks get() = FaqLinks(itemRow)

val PlayerControlsBinding.refreshButton: MaterialButton get() = primaryButton

/** The price line that PremiumClickListener 11-13 show before writing it. */
val PlayerControlsBinding.priceSummary: TextView get() = titleView
