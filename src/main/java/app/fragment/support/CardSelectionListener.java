/*
 * Handles a frequency card choice on the home screen: maps a preset index to a frequency string,
 * stores it in the player view model, then uses the fragment's navigation controller to open the
 * player destination. Navigation is skipped when that destination is already showing, and a failed
 * navigation is retried once before the error is sent to Crashlytics.
 */
package app.fragment.support;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.project.rbxproject.Fragments.HomeFragment;
import androidx.navigation.fragment.NavHostFragment;

public final class CardSelectionListener {
   public final HomeFragment fragment;

   public CardSelectionListener(HomeFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Presets 0 to 8 map to fixed strings; any other preset leaves frequency empty, but it is still
    * stored and navigation still runs.
    */
   public void setFrequencyPreset(int preset) {
      String frequency;
      switch(preset) {
      case 0:
         frequency = "174";
         break;
      case 1:
         frequency = "285";
         break;
      case 2:
         frequency = "396";
         break;
      case 3:
         frequency = "417";
         break;
      case 4:
         frequency = "528";
         break;
      case 5:
         frequency = "639";
         break;
      case 6:
         frequency = "741";
         break;
      case 7:
         frequency = "852";
         break;
      case 8:
         frequency = "963";
         break;
      default:
         frequency = "";
      }

      HomeFragment home = this.fragment;
      home.getPlayerViewModel().getCategory().setValue(frequency);
      // The current destination's id decides the route; a null destination leaves destinationId
      // null, which leads to the normal navigation.
      androidx.navigation.NavDestination destination = NavHostFragment.findNavController(home).getCurrentDestination();
      Integer destinationId;
      if(destination != null) {
         destinationId = destination.getId();
      } else {
         destinationId = null;
      }

      // Leaving out the destination already on screen stops the same screen from being pushed
      // again on repeated taps.
      if(destinationId == null || destinationId.intValue() != 2131296446) {
         androidx.navigation.NavOptions navOptions = home.getThemeConfig();

         try {
            // From this one destination a different id is opened, without navOptions, and the
            // method returns.
            if(destinationId != null && destinationId.intValue() == 2131296818) {
               NavHostFragment.findNavController(home).navigate(2131296331, null, null);
               return;
            }

            NavHostFragment.findNavController(home).navigate(2131296446, null, navOptions);
         } catch (Exception e) {
            // Retry the navigation once before reporting the failure.
            try {
               NavHostFragment.findNavController(home).navigate(2131296446, null, navOptions);
            } catch (Exception retryError) {
               // Only the retry's exception is recorded; the first failure is never reported.
               FirebaseCrashlytics.getInstance().recordException(retryError);
            }
         }
      }

   }

   /**
    * A category card on the home screen (Sleep, Study, ...): the genre goes where the beat library
    * reads it, then the library opens, as a frequency card opens it.
    */
   public void openCategory(String genre) {
      HomeFragment home = this.fragment;
      home.getPlayerViewModel().getCategory().setValue(genre);
      NavHostFragment.findNavController(home).navigate(2131296446, null, home.getThemeConfig());
   }
}
