/*
 * Lazily supplies, for a HostFragment, its activity's ViewModelStore (index 0), creation extras
 * (index 1) or default factory (any other index).
 */
package app.bell

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ViewModelSupplier(val owner: HostFragment, val index: Int) :
    Lambda<Any?>(0),
    Function0<Any?> {

    override fun invoke(): Any? = when (index) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
