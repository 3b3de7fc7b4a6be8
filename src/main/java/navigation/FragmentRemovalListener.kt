/*
 * When a fragment attaches, its tag is dropped from the host's pending tags and saved states.
 */
package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener

internal class FragmentRemovalListener(
    private val host: AmbientItemViewHolder,
) : FragmentOnAttachListener {
    override fun onAttachFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        val removed = with(host) { fragmentTags.remove(fragment.tag) }
        // The observer is added only when the tag was still pending, so a fragment that reattaches
        // gets no second observer.
        if (removed) fragment.lifecycle.addObserver(host.lifecycleObserver)
        host.fragmentStates.remove(fragment.tag)
    }
}
