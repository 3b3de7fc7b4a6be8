/*
 * The members DispatchingLambda reads, under its names, on classes that name them otherwise (the
 * views follow how the built screens read the same bindings: ManagePremiumPlanViews.kt for the plan
 * panels, HeaderPanelBinding.inflate for the special offer).
 */
package app.bell

import androidx.lifecycle.MutableLiveData
import app.navigation.NavigationHelper
import app.subscription.SubscriptionPricing
import app.ui.binding.CardGridBinding
import app.ui.binding.HeaderPanelBinding
import app.ui.binding.ToolbarTabsBinding
import com.project.rbxproject.Fragments.PremiumFragment
import com.project.rbxproject.audio.MusicService
import com.project.rbxproject.premium.SpecialOfferActivityFragment
import viewmodel.BreathingViewModel
import java.math.BigDecimal

// Special offer page (case 13)
val SpecialOfferActivityFragment.binding: HeaderPanelBinding? get() = _binding
val HeaderPanelBinding.ctaButton get() = panelView
val HeaderPanelBinding.savingsText get() = titleView
val HeaderPanelBinding.offerTermsText get() = subtitleView
val HeaderPanelBinding.offerPriceText get() = extraView
val HeaderPanelBinding.originalPriceText get() = avatarView
val HeaderPanelBinding.savingsBadgeText get() = overlayView

/** The regular yearly price, which the special offer is compared with. */
val SubscriptionPricing.originalYearlyPrice: String get() = yearlyPrice

// A plan panel (cases 7, 11, 12): monthly price, yearly price, yearly per month, savings, badges
val CardGridBinding.titleView get() = textOne
val CardGridBinding.subtitleView get() = textSix
val CardGridBinding.priceView get() = textFive
val CardGridBinding.footerView get() = textFour
val CardGridBinding.extraView get() = cardView
val CardGridBinding.overlayView get() = textThree

/** Kotlin's coerceAtMost (R8 outlined it): value, at most max. */
fun <T : Comparable<T>> NavigationHelper.clampTo(value: T, max: T): T = value.coerceAtMost(max)

/** PremiumFragment's parsePrice is an instance method that reads no state; case 7 calls it statically. */
fun PremiumFragment.Companion.parsePrice(price: String): BigDecimal = PremiumFragment().parsePrice(price)

// Duration sheet (case 0): "Custom" runs sessionSettings, other titles go to selectedTitle
val HostFragment.onCustomSelected get() = sessionSettings
val HostFragment.viewModelLazy: Lazy<BreathingViewModel> get() = lazyOf(viewModel)
val BreathingViewModel.soundSelection: MutableLiveData<String> get() = selectedTitle
fun MutableLiveData<String>.select(title: String) { value = title }

/** The onboarding content page's next button (case 9). */
val ToolbarTabsBinding.continueButton get() = fourthText

/** The service while an activity is bound to it (MusicServiceConnection sets activity), else null (case 10). */
val MusicService.mediaControllerHolder: MusicService? get() = if (activity != null) this else null
