/*
 * Runs one of several deferred tasks chosen by kind, with first and second cast to what that kind
 * needs. Kind 0 builds a datastore file path. Kinds 1 to 5 pick a default ViewModel factory. Kind
 * 6 releases a back-stack entry, and the last branch completes pending fragment transitions.
 */
package app.startup

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStoreOwner
import app.bell.MixSheetDialog
import app.bell.ViewModelHost
import app.fragment.support.MixListFragment
import app.ui.binding.MultiStateBinding
import app.navigation.BackStackEntry
import app.navigation.FragmentNavigatorState
import app.storage.BackupName
import com.project.rbxproject.Fragments.HomeFragment
import java.io.File
import kotlin.jvm.functions.Function0

class LazyTask(val kind: Int, val first: Any, val second: Any) : Function0<Any> {
    /**
     * The flag is ignored. This constructor selects kind 6 with the navigator first and the entry
     * second.
     */
    constructor(navigator: FragmentNavigatorState, entry: BackStackEntry, flag: Boolean) : this(6, navigator, entry)
    /**
     * The owner is ignored. This constructor selects kind 7, with the navigator first and the
     * fragment second.
     */
    constructor(fragment: Fragment, owner: BackStackEntry, navigator: FragmentNavigatorState) : this(7, navigator, fragment)
    override operator fun invoke(): Any {
        return when (kind) {
            // For a backup named "settings", this gives the file
            // filesDir/datastore/settings.preferences_pb.
            0 -> File((first as Context).getApplicationContext().getFilesDir(), "datastore/" + (second as BackupName).name + ".preferences_pb")
            1 -> {
                // Reading lazy.value creates the owner if it does not exist yet. Its own default
                // factory wins, and the host's factory is used only when the owner has none.
                val lazy = second as Lazy<ViewModelStoreOwner>
                (lazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as ViewModelHost).defaultViewModelProviderFactory
            }
            2 -> {
                val lazy = second as Lazy<ViewModelStoreOwner>
                (lazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as MixSheetDialog).defaultViewModelProviderFactory
            }
            3 -> {
                val lazy = second as Lazy<ViewModelStoreOwner>
                (lazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as MultiStateBinding).defaultViewModelProviderFactory
            }
            4 -> {
                val lazy = second as Lazy<ViewModelStoreOwner>
                (lazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as HomeFragment).defaultViewModelProviderFactory
            }
            5 -> {
                val lazy = second as Lazy<ViewModelStoreOwner>
                (lazy.value as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (first as MixListFragment).defaultViewModelProviderFactory
            }
            6 -> {
                (first as FragmentNavigatorState).releaseEntry(second as BackStackEntry)
                Unit
            }
            else -> {
                // The fragment's view model is being cleared: finish every pending transition
                val ownerFragment = second
                val state = first as FragmentNavigatorState
                // Marks every entry currently listed as in progress. Level 2 is Log.VERBOSE, so
                // the log is written only when verbose FragmentManager logging is enabled.
                for (entry in state.transitionsInProgress.value) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        Log.v(
                            "FragmentNavigator",
                            "Marking transition complete for entry $entry due to fragment " + ownerFragment + " viewmodel being cleared"
                        )
                    }
                    state.markTransitionComplete(entry)
                }
                Unit
            }
        }
    }
}
