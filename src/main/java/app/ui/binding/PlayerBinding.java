/*
 * Binds the mix player sheet. bind looks up each view by the id named after its field and passes
 * them through one long constructor, and inflate creates the sheet layout and then calls bind. The
 * constructor also looks up five views on its own, and many getters look up further views on every
 * call instead of caching them. Several fields and getters are aliases: root is rootView,
 * volumeText is statusText, and getters such as getClearButton, getSaveButton and getPlayIcon
 * return existing fields under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.project.rbxproject.R;

public final class PlayerBinding implements ViewBinding {
    /**
     * The same object as root. getRoot, the constructor's own lookups and every lookup getter
     * search under it.
     */
    public final CoordinatorLayout rootView;

    /** The root view under the name AnimationEndListener reads it by. */
    public final View root;

    /** The two images FadeInAnimationTask crossfades: the outgoing one out, the incoming one in. */
    public final ImageView incomingImage;

    public final ImageView outgoingImage;

    public final ImageView iconLeft;

    public final TextView subtitleText;

    public final View divider;

    public final TextView artistText;

    public final ImageView thumbImage;

    public final View spacer;

    public final View footerDivider;

    public final ImageButton closeButton;

    public final TextView statusText;

    public final MaterialButton nextButton;

    public final TextView titleText;

    public final MaterialButton repeatButton;

    public final MaterialCardView sideCard;

    public final TextView lyricsText;

    public final MaterialButton likeButton;

    public final ImageView coverImage;

    public final MaterialCardView artCard;

    public final MaterialButton shuffleButton;

    public final View sepOne;

    public final ImageButton backButton;

    public final ImageView badgeImage;

    public final View sepThree;

    public final TextView heading;

    public final TextView currentTime;

    public final TextView line3;

    public final MaterialButton menuButton;

    public final TextView durationText;

    public final ImageView iconRight;

    public final TextView line1;

    public final FrameLayout frame;

    public final ImageView rightBadge;

    public final TextView line4;

    public final ImageView leftBadge;

    public final View sepTwo;

    public final RecyclerView queueList;

    /**
     * A ViewBinding rather than a view. bind supplies a lambda whose getRoot runs findViewById for
     * the controls id each time it is called, so the lookup is deferred and repeated.
     */
    public final ViewBinding controls;

    public final TextView totalTime;

    public final TextView queueText;

    public final View sepFour;

    public final View sepSix;

    public final View sepNine;

    public final ToggleButton toggle;

    public final View sepFive;

    public final TextView albumText;

    public final View overlay;

    public final TextView line5;

    public final View sepEight;

    public final View sepTen;

    public final View sepSeven;

    public final TextView line2;

    public final RecyclerView historyList;

    public final MaterialButton playButton;

    public final SeekBar progressBar;

    /** The sound count as StateEmitter shows it: the count statusText shows. */
    public final TextView volumeText;

    /** Shown while the mix has sounds (StateEmitter fades them in and out). */
    public final View volumeIndicator;

    /**
     * Found in the constructor like volumeIndicator; it is null when the layout has no such id.
     */
    public final View volumeOverlay;

    /** The play, pause or stop icon of the mix's playback (StateEmitter's second kind). */
    public final ImageView stateIcon;

    /**
     * Every parameter is stored as given, with no null checks. bind passes its lookups in exactly
     * this order, so adding a view means changing the parameter list, the assignments and bind
     * together.
     */
    public PlayerBinding(CoordinatorLayout rootView, TextView titleText, MaterialCardView artCard,
            MaterialButton playButton, MaterialButton nextButton, TextView subtitleText,
            TextView artistText, TextView albumText, TextView statusText, TextView currentTime,
            SeekBar progressBar, TextView totalTime, TextView durationText, TextView lyricsText,
            MaterialButton shuffleButton, MaterialButton repeatButton, MaterialButton likeButton,
            ImageButton closeButton, ImageView coverImage, ImageView thumbImage, TextView heading,
            ViewBinding controls, ImageView badgeImage, View overlay, TextView queueText,
            FrameLayout frame, ImageView iconLeft, View divider, TextView line1, TextView line2,
            TextView line3, TextView line4, TextView line5, ImageButton backButton,
            ImageView iconRight, MaterialCardView sideCard, RecyclerView queueList, View spacer,
            View footerDivider, RecyclerView historyList, View sepOne, View sepTwo, View sepThree,
            View sepFour, View sepFive, View sepSix, View sepSeven, View sepEight,
            ImageView leftBadge, ImageView rightBadge, View sepNine, ToggleButton toggle,
            View sepTen, MaterialButton menuButton) {
        this.rootView = rootView;
        this.root = rootView;
        // These two images are not constructor parameters but are found under rootView here, so
        // they are null unless the inflated layout contains those ids.
        this.incomingImage = rootView.findViewById(R.id.incomingImage);
        this.outgoingImage = rootView.findViewById(R.id.outgoingImage);
        this.titleText = titleText;
        this.artCard = artCard;
        this.playButton = playButton;
        this.nextButton = nextButton;
        this.subtitleText = subtitleText;
        this.artistText = artistText;
        this.albumText = albumText;
        this.statusText = statusText;
        this.currentTime = currentTime;
        this.progressBar = progressBar;
        this.totalTime = totalTime;
        this.durationText = durationText;
        this.lyricsText = lyricsText;
        this.shuffleButton = shuffleButton;
        this.repeatButton = repeatButton;
        this.likeButton = likeButton;
        this.closeButton = closeButton;
        this.coverImage = coverImage;
        this.thumbImage = thumbImage;
        this.heading = heading;
        this.controls = controls;
        this.badgeImage = badgeImage;
        this.overlay = overlay;
        this.queueText = queueText;
        this.frame = frame;
        this.iconLeft = iconLeft;
        this.divider = divider;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.backButton = backButton;
        this.iconRight = iconRight;
        this.sideCard = sideCard;
        this.queueList = queueList;
        this.spacer = spacer;
        this.footerDivider = footerDivider;
        this.historyList = historyList;
        this.sepOne = sepOne;
        this.sepTwo = sepTwo;
        this.sepThree = sepThree;
        this.sepFour = sepFour;
        this.sepFive = sepFive;
        this.sepSix = sepSix;
        this.sepSeven = sepSeven;
        this.sepEight = sepEight;
        this.leftBadge = leftBadge;
        this.rightBadge = rightBadge;
        this.sepNine = sepNine;
        this.toggle = toggle;
        this.sepTen = sepTen;
        this.menuButton = menuButton;
        // volumeText is not a separate view but the same statusText object, so text set through
        // either field shows in one place.
        this.volumeText = statusText;
        // These lookups run last, after all parameters are stored. findViewById on the root
        // returns null for an absent id instead of throwing.
        this.volumeIndicator = rootView.findViewById(R.id.volumeIndicator);
        this.volumeOverlay = rootView.findViewById(R.id.volumeOverlay);
        this.stateIcon = rootView.findViewById(R.id.stateIcon);
    }

    @Override
    public View getRoot() {
        // Returns rootView, the same object as the root field.
        return rootView;
    }

    /** Binds the mix sheet's layout (R.layout.sheet_mix_player), whose view ids are these fields' names. */
    public static PlayerBinding bind(View view) {
        // The cast makes a root that is not a CoordinatorLayout throw ClassCastException. No other
        // check is made, and absent ids give null fields rather than an error.
        CoordinatorLayout rootView = (CoordinatorLayout) view;
        // Each findViewById result takes its parameter's widget type through generic inference. A
        // view of the wrong type under an id therefore fails with ClassCastException while the
        // arguments are evaluated, before the constructor runs.
        return new PlayerBinding(rootView, rootView.findViewById(R.id.titleText),
                rootView.findViewById(R.id.artCard),
                rootView.findViewById(R.id.playButton),
                rootView.findViewById(R.id.nextButton),
                rootView.findViewById(R.id.subtitleText),
                rootView.findViewById(R.id.artistText),
                rootView.findViewById(R.id.albumText),
                rootView.findViewById(R.id.statusText),
                rootView.findViewById(R.id.currentTime),
                rootView.findViewById(R.id.progressBar),
                rootView.findViewById(R.id.totalTime),
                rootView.findViewById(R.id.durationText),
                rootView.findViewById(R.id.lyricsText),
                rootView.findViewById(R.id.shuffleButton),
                rootView.findViewById(R.id.repeatButton),
                rootView.findViewById(R.id.likeButton),
                rootView.findViewById(R.id.closeButton),
                rootView.findViewById(R.id.coverImage),
                rootView.findViewById(R.id.thumbImage),
                rootView.findViewById(R.id.heading),
                () -> rootView.findViewById(R.id.controls),
                rootView.findViewById(R.id.badgeImage),
                rootView.findViewById(R.id.overlay),
                rootView.findViewById(R.id.queueText),
                rootView.findViewById(R.id.frame),
                rootView.findViewById(R.id.iconLeft),
                rootView.findViewById(R.id.divider),
                rootView.findViewById(R.id.line1),
                rootView.findViewById(R.id.line2),
                rootView.findViewById(R.id.line3),
                rootView.findViewById(R.id.line4),
                rootView.findViewById(R.id.line5),
                rootView.findViewById(R.id.backButton),
                rootView.findViewById(R.id.iconRight),
                rootView.findViewById(R.id.sideCard),
                rootView.findViewById(R.id.queueList),
                rootView.findViewById(R.id.spacer),
                rootView.findViewById(R.id.footerDivider),
                rootView.findViewById(R.id.historyList),
                rootView.findViewById(R.id.sepOne),
                rootView.findViewById(R.id.sepTwo),
                rootView.findViewById(R.id.sepThree),
                rootView.findViewById(R.id.sepFour),
                rootView.findViewById(R.id.sepFive),
                rootView.findViewById(R.id.sepSix),
                rootView.findViewById(R.id.sepSeven),
                rootView.findViewById(R.id.sepEight),
                rootView.findViewById(R.id.leftBadge),
                rootView.findViewById(R.id.rightBadge),
                rootView.findViewById(R.id.sepNine),
                rootView.findViewById(R.id.toggle),
                rootView.findViewById(R.id.sepTen),
                rootView.findViewById(R.id.menuButton));
    }

    public static PlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false and adds the root afterwards when asked. bind
        // therefore always receives the sheet's own root, rather than the parent that inflate
        // returns when it attaches. parent must be non-null when attachToParent is true, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.sheet_mix_player, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    // Members FragmentClickListener uses
    /** The clear button: the sheet clears its sounds with repeatButton. */
    public MaterialButton getClearButton() {
        // Same object as the repeatButton field; no separate view backs this name.
        return repeatButton;
    }

    /** The mix's name as the sheet shows it. */
    public TextView getMixNameView() {
        return titleText;
    }

    /** The option panel and the label of its toggle: the session's beat list and its show button. */
    public View getOptionPanel() {
        // Delegates to getSessionBeatsList, so it runs a fresh findViewById on each call and
        // returns that RecyclerView typed as View.
        return getSessionBeatsList();
    }

    public TextView getOptionToggleText() {
        // getShowBeatsButton returns a MaterialButton, which is a TextView subclass, so it can be
        // returned as TextView here.
        return getShowBeatsButton();
    }

    /** The beat-mode switch (checked: isochronic tone), its labels and its sliding indicator. */
    public CompoundButton getModeSwitch() {
        // Looked up on each call rather than stored. The id must name a CompoundButton, or the
        // assignment throws ClassCastException.
        return rootView.findViewById(R.id.modeSwitch);
    }

    public View getModeToggle() {
        // Like getModeSwitch, these mode getters search the view tree every time and return null
        // if the id is absent.
        return rootView.findViewById(R.id.modeToggle);
    }

    public View getModeIndicator() {
        return rootView.findViewById(R.id.modeIndicator);
    }

    public TextView getIsochronicLabel() {
        return rootView.findViewById(R.id.isochronicLabel);
    }

    public TextView getBinauralLabel() {
        return rootView.findViewById(R.id.binauralLabel);
    }

    /** The hint under the beat-mode switch. */
    public TextView getSaveHint() {
        return rootView.findViewById(R.id.saveHint);
    }

    /** The mode switch's labels and its sliding indicator under SlideAnimationCoroutine's names. */
    public TextView getLabelOne() {
        // Delegates to getIsochronicLabel. getLabelTwo and getSlideTarget delegate the same way,
        // so both sets of names resolve to the same views.
        return getIsochronicLabel();
    }

    public TextView getLabelTwo() {
        return getBinauralLabel();
    }

    public View getSlideTarget() {
        return getModeIndicator();
    }

    /** A text the sheet clamps to five lines with a "more" link (ClampLayoutListener). */
    public TextView getDescriptionText() {
        // Searched anew on every call, like every getter below that calls findViewById directly.
        return rootView.findViewById(R.id.descriptionText);
    }

    // Views SheetStateAction uses
    /** The hint shown while no sound is selected, the mix button, and the "(n/max)" counter. */
    public TextView getNoSoundSelectedText() {
        return rootView.findViewById(R.id.noSoundSelectedText);
    }

    public View getMixButton() {
        return rootView.findViewById(R.id.mixButton);
    }

    public TextView getSelectedCountText() {
        return rootView.findViewById(R.id.selectedCountText);
    }

    /** The layout the sheet opens with, and the playback layout it crossfades to. */
    public View getInitialLayout() {
        // getInitialLayout and getPlaybackLayout return two different views found by id on each
        // call. Nothing here shows one or hides the other.
        return rootView.findViewById(R.id.initialLayout);
    }

    public View getPlaybackLayout() {
        return rootView.findViewById(R.id.playbackLayout);
    }

    /** The mix's name as first given (the default name of a new mix). */
    public TextView getStorageNameText() {
        return rootView.findViewById(R.id.storageNameText);
    }

    /** The cover of the session beat that plays. */
    public ImageView getBackgroundImage() {
        return rootView.findViewById(R.id.backgroundImage);
    }

    /** The playback's state icon (stateIcon) under the name SheetStateAction sets it by. */
    public ImageView getPlayIcon() {
        // Returns the stateIcon field found in the constructor, so unlike the neighbouring getters
        // it does no lookup.
        return stateIcon;
    }

    /** The upgrade buttons; the secondary one's text follows the yearly free trial. */
    public PurchaseButtons getPurchaseButtons() {
        // Builds a new PurchaseButtons wrapper on every call, so two calls give different wrappers
        // around the same looked-up view. Compare their secondary fields, not the wrappers.
        return new PurchaseButtons(rootView.findViewById(R.id.purchaseSecondary));
    }

    /**
     * Holds only the secondary purchase view. Its constructor has no access modifier, so only code
     * in this package can create one.
     */
    public static final class PurchaseButtons {
        public final View secondary;

        PurchaseButtons(View secondary) {
            this.secondary = secondary;
        }
    }

    // Views SessionPageObserver uses
    /** The save button (nextButton: the sheet saves, deletes or updates the mix with it). */
    public MaterialButton getSaveButton() {
        return nextButton;
    }

    /** The save button's two looks: inactive and active (an opened mix that can be edited). */
    public View getInactiveLayer() {
        // The inactive and active looks are separate views, each found by id on every call.
        return rootView.findViewById(R.id.inactiveLayer);
    }

    public View getActiveLayer() {
        return rootView.findViewById(R.id.activeLayer);
    }

    /** The space above the sheet's content. */
    public View getTopSpacer() {
        return rootView.findViewById(R.id.topSpacer);
    }

    /** The empty state (no beat chosen): its icon and message. */
    public View getEmptyStateLayout() {
        // These empty-state getters, like the brain-wave, custom-beat and session getters below,
        // look up by id on each call and never cache, so a missing id returns null every time.
        return rootView.findViewById(R.id.emptyStateLayout);
    }

    public View getEmptyMessageLayout() {
        return rootView.findViewById(R.id.emptyMessageLayout);
    }

    public ImageView getEmptyIcon() {
        return rootView.findViewById(R.id.emptyIcon);
    }

    public TextView getEmptyMessageText() {
        return rootView.findViewById(R.id.emptyMessageText);
    }

    /** The chosen brainwave's card: cover, title, subtitle, frequencies, label. */
    public View getBrainWaveCard() {
        return rootView.findViewById(R.id.brainWaveCard);
    }

    public ImageView getBrainWaveIcon() {
        return rootView.findViewById(R.id.brainWaveIcon);
    }

    public View getBrainWaveDetails() {
        return rootView.findViewById(R.id.brainWaveDetails);
    }

    public View getTitleLayout() {
        return rootView.findViewById(R.id.titleLayout);
    }

    public TextView getBrainWaveTitle() {
        return rootView.findViewById(R.id.brainWaveTitle);
    }

    public TextView getBrainWaveSubtitle() {
        return rootView.findViewById(R.id.brainWaveSubtitle);
    }

    public View getBrainWaveDivider() {
        return rootView.findViewById(R.id.brainWaveDivider);
    }

    public TextView getFrequencyText() {
        return rootView.findViewById(R.id.frequencyText);
    }

    public TextView getBrainWaveLabel() {
        return rootView.findViewById(R.id.brainWaveLabel);
    }

    /** A custom beat's part of the card. */
    public View getCustomBeatLayout() {
        return rootView.findViewById(R.id.customBeatLayout);
    }

    /** A custom session: its part, its beat count, its beat list and the list's show button. */
    public View getSessionLayout() {
        return rootView.findViewById(R.id.sessionLayout);
    }

    public View getSessionInfoLayout() {
        return rootView.findViewById(R.id.sessionInfoLayout);
    }

    public TextView getBeatCountText() {
        return rootView.findViewById(R.id.beatCountText);
    }

    /**
     * The same RecyclerView that getOptionPanel returns; both search the tree for the same id.
     */
    public RecyclerView getSessionBeatsList() {
        return rootView.findViewById(R.id.sessionBeatsList);
    }

    /**
     * Also reached through getOptionToggleText, which returns this same button typed as TextView.
     */
    public MaterialButton getShowBeatsButton() {
        return rootView.findViewById(R.id.showBeatsButton);
    }
}
