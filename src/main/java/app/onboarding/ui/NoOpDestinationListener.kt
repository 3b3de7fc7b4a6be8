package app.onboarding.ui

import v1.D_2
import v1.m_2
import v1.z_2

/**
 * a has an empty body, so registering this listener changes nothing.
 */
class NoOpDestinationListener : m_2
{
    override fun a(controller: D_2, destination: z_2)
    {
        // No-op
    }
}
