package app.bell

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/** The countdown's views: fifth shows the remaining "HH:MM:SS". */
class CountdownBinding(val fifth: TextView)

/**
 * A dialog showing a countdown. DispatchingLambda case 2 writes each reading into binding.fifth and
 * dismisses the dialog at "00:00:00".
 */
class CountdownDialog : DialogFragment() {
    lateinit var binding: CountdownBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CountdownBinding(TextView(requireContext()))
        return binding.fifth
    }
}
