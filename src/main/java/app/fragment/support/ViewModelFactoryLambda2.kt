/*
 * Supplies a ViewModelProvider.Factory: it reads the lazily produced owner, uses that owner's
 * default factory when it implements HasDefaultViewModelProviderFactory, and otherwise falls back
 * to the receiver fragment's default factory. Every capturedValue takes this same path, so the
 * code does not change the result.
 */
package app.fragment.support

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.project.rbxproject.Fragments.CustomSessionCreationFragment

class ViewModelFactoryLambda2(
    val receiver: CustomSessionCreationFragment,
    val ownerProducer: Lazy<ViewModelStoreOwner>,
    val capturedValue: Int
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return when (capturedValue) {
            0 -> {
                // Reading value runs the producer on first use; later reads get the same owner
                // from the Lazy.
                val owner = ownerProducer.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: receiver.defaultViewModelProviderFactory
            }
            1 -> {
                val owner = ownerProducer.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: receiver.defaultViewModelProviderFactory
            }
            else -> {
                val owner = ownerProducer.value
                (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: receiver.defaultViewModelProviderFactory
            }
        }
    }
}
