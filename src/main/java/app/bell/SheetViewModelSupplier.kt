/*
 * Lazily supplies, for an UpgradeSheetDialog, one of its host activity's ViewModel parts, chosen
 * by index. Each call needs the fragment attached, because `requireActivity` throws otherwise.
 */
package app.bell

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class SheetViewModelSupplier(val owner: UpgradeSheetDialog, val index: Int) :
    Lambda<Any?>(0),
    Function0<Any?> {

    override fun invoke(): Any? = when (index) {
        0 -> owner.requireActivity().viewModelStore
        1 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
