/*
 * Supplies the dialog's ViewModelStore, creation extras or factory from its activity by selector,
 * or the dialog itself. requireActivity throws if invoked before the dialog is attached.
 */
package app.bell

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OwnerProvider(val fragment: NameEntryDialog, val selector: Int): Lambda<Any>(0),
    Function0<Any> {
        override fun invoke(): Any {
            return when (selector) {
                0 -> fragment.requireActivity().viewModelStore
                1 -> fragment.requireActivity().defaultViewModelCreationExtras
                2 -> fragment.requireActivity().defaultViewModelProviderFactory
                3 -> fragment
                else -> fragment
            }
        }
    }
