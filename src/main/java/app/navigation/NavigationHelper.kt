/*
 * The premium screens' way to their NavController: NavHostFragment.findNavController, and going
 * back from a fragment.
 */
package app.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

object NavigationHelper {
    fun findNavController(fragment: Fragment): NavController = NavHostFragment.findNavController(fragment)

    fun forFragment(fragment: Fragment): Back = Back(findNavController(fragment))

    /** The fragment's NavController (PremiumClickListener2 navigates up from it). */
    fun from(fragment: Fragment): NavController = findNavController(fragment)

    /** Goes back one destination. */
    class Back(private val navController: NavController) {
        fun goBack(): Boolean = navController.popBackStack()
    }
}
