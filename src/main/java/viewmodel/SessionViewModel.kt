package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import java.util.ArrayList

class SessionViewModel(application: Application) : AndroidViewModel(application) {
    val selection = MutableLiveData<Any?>()
    /**
     * Starts with an empty list, so the first observed value is never null.
     */
    val selectedItems = MutableLiveData<MutableList<Int>>(ArrayList<Int>())
    val selectionCount = MutableLiveData<Boolean?>()
    /** View id of the experience answer picked on the onboarding experience screen. */
    val sessionName = MutableLiveData<Int?>()
    /** View id of the benefit picked on the onboarding benefits screen. */
    val selectedBenefitId = MutableLiveData<Int?>()
}
