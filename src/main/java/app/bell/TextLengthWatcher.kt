/*
 * Reacts to text edits in one of three fragments, chosen by mode. Mode 0 revalidates a
 * FrequencyInputDialog after each change. Mode 1 shows a count out of 50 on a
 * CharacterCountFragment. Any other mode shows a count out of 20 on a SomethingElseFragment.
 */
package app.bell

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.project.rbxproject.Onboarding.SomethingElseFragment

class TextLengthWatcher(val fragment: Fragment, val mode: Int) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        when (mode) {
            0 -> {
                val dialog = fragment as FrequencyInputDialog
                // If validation throws, the dialog falls back to the invalid state: button
                // disabled, dimmed to 0.5 and error shown.
                try {
                    FrequencyInputDialog.validateInput(dialog, s?.toString())
                } catch (e: Exception) {
                    (dialog.binding!!.f as Button).isEnabled = false
                    (dialog.binding!!.f as Button).alpha = 0.5f
                    (dialog.binding!!.d as TextView).visibility = View.VISIBLE
                }
            }
            else -> {
                // No implementation needed
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // No implementation needed
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        when (mode) {
            0 -> {
                // No implementation needed
            }
            1 -> {
                (fragment as CharacterCountFragment).counterText?.text = "${s?.length}/50"
            }
            else -> {
                val text = s!!
                val owner = fragment as SomethingElseFragment
                (owner.binding.f as TextView).text = "${text.length}/20"
                // The colour changes only at exactly 20 characters, so "hello" shows 5/20 in the
                // normal colour. A null sequence throws at s!!.
                if (text.length == 20) {
                    (owner.binding.f as TextView).setTextColor(ContextCompat.getColor(owner.requireContext(), 2131035037))
                } else {
                    (owner.binding.f as TextView).setTextColor(ContextCompat.getColor(owner.requireContext(), 2131035035))
                }
            }
        }
    }
}
