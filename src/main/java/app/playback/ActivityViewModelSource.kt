/*
 * Supplies one of three ViewModel inputs of the activity, chosen by an integer code: its default
 * ViewModel factory, its ViewModelStore or its default creation extras. The result is typed Any,
 * so each caller must cast it to the type it expects.
 */
package app.playback

import com.project.rbxproject.MainActivity

class ActivityViewModelSource(private val activity: MainActivity, private val kind: Int) : () -> Any {
    /**
     * Codes 0 to 19 map as listed, with no fixed stride (9 and 10 both give the factory). Negative
     * codes and codes above 19 fall to the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        2 -> activity.defaultViewModelCreationExtras
        3 -> activity.defaultViewModelProviderFactory
        4 -> activity.viewModelStore
        5 -> activity.defaultViewModelCreationExtras
        6 -> activity.defaultViewModelProviderFactory
        7 -> activity.viewModelStore
        8 -> activity.defaultViewModelCreationExtras
        9 -> activity.defaultViewModelProviderFactory
        10 -> activity.defaultViewModelProviderFactory
        11 -> activity.viewModelStore
        12 -> activity.defaultViewModelCreationExtras
        13 -> activity.viewModelStore
        14 -> activity.defaultViewModelCreationExtras
        15 -> activity.defaultViewModelProviderFactory
        16 -> activity.viewModelStore
        17 -> activity.defaultViewModelCreationExtras
        18 -> activity.defaultViewModelProviderFactory
        19 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
