/*
 * The confirm dialogs' builder: AppCompat's AlertDialog.Builder under the name the callers use.
 */
package app.dialog

typealias DialogBuilder = androidx.appcompat.app.AlertDialog.Builder
