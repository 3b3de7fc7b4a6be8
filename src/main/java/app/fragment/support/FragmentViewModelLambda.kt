/*
 * Returns one part of the host activity's ViewModel setup chosen by capturedValue: codes 0 and 3
 * give its viewModelStore, 1 and 4 its default creation extras, 2 and 5 its default factory, and
 * any other code the receiver fragment itself. requireActivity throws IllegalStateException when
 * the fragment is not attached, so invoke must run while it is.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.CustomSessionCreationFragment

class FragmentViewModelLambda(
    val receiver: CustomSessionCreationFragment,
    val capturedValue: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (capturedValue) {
            0 -> {
                receiver.requireActivity().viewModelStore
            }
            1 -> {
                receiver.requireActivity().defaultViewModelCreationExtras
            }
            2 -> {
                receiver.requireActivity().defaultViewModelProviderFactory
            }
            3 -> {
                receiver.requireActivity().viewModelStore
            }
            4 -> {
                receiver.requireActivity().defaultViewModelCreationExtras
            }
            5 -> {
                receiver.requireActivity().defaultViewModelProviderFactory
            }
            6 -> {
                receiver
            }
            7 -> {
                receiver
            }
            else -> {
                receiver
            }
        }
    }
}
