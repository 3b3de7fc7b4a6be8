package viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.a_2
import java.util.ArrayList

class SessionViewModel(application: Application) : a_2() {
    val selection = MutableLiveData<Any?>()
    /**
     * Starts with an empty list, so the first observed value is never null.
     */
    val selectedItems = MutableLiveData(ArrayList<SelectionItem?>())
    val selectionCount = MutableLiveData<Boolean?>()
}
