/*
 * The session list's host: the session-creation screen whose rows the adapter shows and whose
 * delete confirmation DialogClickListener (kind 0) opens.
 */
package app.fragment.support

import com.project.rbxproject.Fragments.CustomSessionCreationFragment

class SessionItemClickHandler(val fragment: CustomSessionCreationFragment)
