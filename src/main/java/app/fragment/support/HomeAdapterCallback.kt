package app.fragment.support

/**
 * HomeFragmentSetupCoroutine names the home list's click callback HomeAdapterCallback; the
 * BrainwaveListAdapter constructor declares it as HomeFragmentCallback, the same class.
 */
typealias HomeAdapterCallback = HomeFragmentCallback
