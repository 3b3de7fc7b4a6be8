package observers

import androidx.lifecycle.Observer

/** A LiveData observer that hands each value to [callback] (SolfeggioFragment's observers). */
class ObserverAdapter(val callback: (Any?) -> Unit, val kind: Int, val flag: Boolean) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        callback(value)
    }
}
