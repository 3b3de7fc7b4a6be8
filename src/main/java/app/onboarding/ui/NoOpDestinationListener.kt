package app.onboarding.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination

/**
 * onDestinationChanged has an empty body, so registering this listener changes nothing.
 */
class NoOpDestinationListener : NavController.OnDestinationChangedListener
{
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?)
    {
        // No-op
    }
}
