/*
 * Handles clicks on the What's New page. Kind 0 returns to the home screen already on the back
 * stack. Any other kind navigates to it anew, with showMixes set true and the page's
 * transitionOptions.
 */
package app.fragment.support

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.project.rbxproject.Fragments.Project1WhatsNewPage
import com.project.rbxproject.R

class WhatsNewClickListener(
    val page: Project1WhatsNewPage,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Passing false keeps the home screen itself on the stack, so it becomes the visible
            // screen.
            0 -> page.findNavController().popBackStack(R.id.homeFragment, false)
            else -> {
                val bundle: Bundle = Bundle().apply {
                    putBoolean("showMixes", true)
                }
                val content = page.transitionOptions
                page.findNavController().navigate(R.id.homeFragment, bundle, content)
            }
        }
    }
}
