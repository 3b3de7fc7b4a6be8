/*
 * Click handler for NameEntryDialog: index 0 reads the trimmed title and, depending on
 * isSessionCreation and isSavingMix, observes the sessions, beats or beat flow with a
 * DesiredTitleCheck given mode 0, 2 or 1; any other index hides the keyboard and dismisses.
 */
package app.bell

import android.view.View
import app.playback.ObserverFunctionWrapper

class DialogClickListener2(
    private val owner: NameEntryDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                val desiredTitle = owner.titleInput?.text.toString().trim()

                // Each observer is tied to viewLifecycleOwner, so it stops when the dialog's view
                // is destroyed; when both flags are true no branch matches and nothing is
                // observed.
                when {
                    owner.isSessionCreation && !owner.isSavingMix -> {
                        owner.nameViewModel.value.sessionsFlow.observe(
                            owner.viewLifecycleOwner,
                            ObserverFunctionWrapper(DesiredTitleCheck(owner, desiredTitle, 0), 3, false)
                        )
                    }

                    !owner.isSavingMix && !owner.isSessionCreation -> {
                        owner.mixViewModel.value.beatsFlow.observe(
                            owner.viewLifecycleOwner,
                            ObserverFunctionWrapper(DesiredTitleCheck(owner, desiredTitle, 2), 3, false)
                        )
                    }

                    owner.isSavingMix && !owner.isSessionCreation -> {
                        owner.beatViewModel.value.beatFlow.observe(
                            owner.viewLifecycleOwner,
                            ObserverFunctionWrapper(DesiredTitleCheck(owner, desiredTitle, 1), 3, false)
                        )
                    }
                }
            }

            else -> {
                owner.hideKeyboard()
                owner.dismiss()
            }
        }
    }
}
