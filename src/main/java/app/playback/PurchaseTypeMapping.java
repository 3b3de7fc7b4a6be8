/*
 * Holds a lookup table from RevenueCat PackageType ordinals to small switch case numbers: monthly
 * 1, annual 2, custom 3, unknown 4, and 0 for any other package type. Each entry sits in its own
 * try block. An enum constant missing at run time therefore leaves only that slot at 0 instead of
 * failing class initialisation.
 */
package app.playback;

import com.revenuecat.purchases.PackageType;

import sound.SoundType;
import viewmodel.PlayIconState;

public abstract class PurchaseTypeMapping {
    public static final int[] $SwitchMap$com$revenuecat$purchases$PackageType;

    static {
        // The array is sized to the enum's length at run time, so the ordinal of every constant
        // present is a valid index.
        int[] packageTypes = new int[PackageType.values().length];
        try {
            packageTypes[PackageType.MONTHLY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            packageTypes[PackageType.ANNUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            packageTypes[PackageType.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            packageTypes[PackageType.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$revenuecat$purchases$PackageType = packageTypes;
        int[] soundTypes = new int[SoundType.values().length];
        try {
            soundTypes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SoundType soundType = SoundType.BINAURAL_BEAT;
            soundTypes[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] iconStates = new int[PlayIconState.values().length];
        try {
            iconStates[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PlayIconState iconState = PlayIconState.PLAY_ICON;
            iconStates[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PlayIconState iconState = PlayIconState.PLAY_ICON;
            iconStates[2] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
