/*
 * ManagePremiumActivityFragment's click handler: app.premium.PremiumClickListener under the name
 * the fragment uses.
 */
package app.premium

typealias PremiumClickHandler = PremiumClickListener
