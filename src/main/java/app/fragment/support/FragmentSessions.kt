package app.fragment.support

import app.db.MixViewHolder

/**
 * The tap on a saved mix's row (MixViewHolder, handed over by MixAdapter.fragmentSessions); the
 * mixes page gives its rows a MixHandler with itself as target.
 */
interface FragmentSessions {
    fun onMixItemClick(holder: MixViewHolder)
}
