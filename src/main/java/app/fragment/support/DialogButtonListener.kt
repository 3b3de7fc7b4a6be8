/*
 * The premium code dialogs' dismiss button: DismissClickListener2 under the name
 * app.premium.PurchaseCompleteListener uses.
 */
package app.fragment.support

typealias DialogButtonListener = DismissClickListener2
