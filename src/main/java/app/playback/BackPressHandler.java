/*
 * Handles the system back press for the main activity according to the current navigation
 * destination. On the breathwork list and intro screens, the press goes to the visible fragment if
 * it implements BackNavigable. The play page and special offer screens call their own fragment
 * hooks. The beat home screen needs two presses within two seconds to leave. Every other
 * destination, including an unknown one, disables this callback and re-dispatches the press so the
 * default back behaviour runs.
 */
package app.playback;

import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.NavHostFragment;

import com.project.rbxproject.Fragments.BreathworkPlayPageFragment;
import com.project.rbxproject.MainActivity;
import com.project.rbxproject.R;
import com.project.rbxproject.premium.SpecialOfferActivityFragment;

import strings.StringDecoder;

public final class BackPressHandler extends OnBackPressedCallback {
    public final MainActivity activity;
    public final NavHostFragment fragment;

    public BackPressHandler(MainActivity activity, NavHostFragment fragment) {
        // Passing true makes the callback active from the moment it is registered.
        super(true);
        this.activity = activity;
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity = activity;
        NavController navController = mainActivity.navController;
        NavDestination navDestination;
        Integer id;
        if (navController != null && (navDestination = navController.getCurrentDestination()) != null) {
            id = Integer.valueOf(navDestination.getId());
        } else {
            id = null;
        }
        Fragment hostFragment = fragment;
        if ((id == null || id.intValue() != R.id.breathworkListController)
                && (id == null || id.intValue() != R.id.breathworkIntroFragment)) {
            if (id != null && id.intValue() == R.id.homeFragment) {
                // A second press within two seconds leaves the app, the first one shows a hint
                if (mainActivity.lastTickTime + 2000 > System.currentTimeMillis()) {
                    Toast toast = mainActivity.currentToast;
                    if (toast != null) {
                        toast.cancel();
                    }
                    // Disabling first stops the dispatcher from routing the re-dispatched press
                    // back into this callback, and nothing in this class enables it again.
                    setEnabled(false);
                    mainActivity.getOnBackPressedDispatcher().onBackPressed();
                } else {
                    Toast makeText = Toast.makeText(mainActivity, StringDecoder.decode(-301497519476956L), 0);
                    mainActivity.currentToast = makeText;
                    if (makeText != null) {
                        makeText.show();
                    }
                }
                // lastTickTime is updated on both paths, so the two-second window always counts
                // from the latest press on the home screen.
                mainActivity.lastTickTime = System.currentTimeMillis();
                return;
            }
            if (id == null || id.intValue() != R.id.specialActivityOfferFragment) {
                if (id == null || id.intValue() != R.id.breathworkPlayPageFragment) {
                    setEnabled(false);
                    mainActivity.getOnBackPressedDispatcher().onBackPressed();
                    return;
                }
                // If the primary navigation fragment is not of the expected type, the press is
                // consumed and nothing happens.
                Fragment currentFragment = hostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (currentFragment instanceof BreathworkPlayPageFragment) {
                    ((BreathworkPlayPageFragment) currentFragment).handleBackPressed();
                    return;
                }
            } else {
                Fragment currentFragment = hostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
                if (currentFragment instanceof SpecialOfferActivityFragment) {
                    ((SpecialOfferActivityFragment) currentFragment).showDialog();
                    return;
                }
            }
        } else {
            Fragment currentFragment = hostFragment.getChildFragmentManager().getPrimaryNavigationFragment();
            if (currentFragment instanceof BackNavigable) {
                ((BackNavigable) currentFragment).handleBackPress();
            }
        }
    }
}
