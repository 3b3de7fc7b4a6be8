/*
 * Lazily supplies the host activity's ViewModelStore, creation extras or provider factory, or the
 * fragment itself, depending on type.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.CustomFragment

class CustomFragmentOwnerProvider(val fragment: CustomFragment, val type: Int) : Function0<Any?> {
  override fun invoke(): Any? {
    // Types 0–2 and 3–5 return the same three values; requireActivity throws if the fragment is
    // detached.
    when (type) {
      0 -> return fragment.requireActivity().viewModelStore
      1 -> return fragment.requireActivity().defaultViewModelCreationExtras
      2 -> return fragment.requireActivity().defaultViewModelProviderFactory
      3 -> return fragment.requireActivity().viewModelStore
      4 -> return fragment.requireActivity().defaultViewModelCreationExtras
      5 -> return fragment.requireActivity().defaultViewModelProviderFactory
      6 -> return fragment
      else -> {
        return fragment
      }
    }
  }
}
