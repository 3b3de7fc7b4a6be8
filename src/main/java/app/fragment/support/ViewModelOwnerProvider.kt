/*
 * Returns the lazy owner's default ViewModel provider factory, or the fragment's own factory when
 * the owner has none.
 */
package app.fragment.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.project.rbxproject.Fragments.CustomFragment

class ViewModelOwnerProvider(
  val fragment: CustomFragment,
  val lazyOwner: Lazy<ViewModelStoreOwner>,
  val type: Int
) : Function0<Any?> {
  override fun invoke(): Any? {
    when (type) {
      // The first call forces lazyOwner to initialize; type does not change the result.
      0 -> return (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
      else -> return (lazyOwner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
    }
  }
}
