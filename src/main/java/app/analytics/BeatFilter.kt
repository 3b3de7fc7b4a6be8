/*
 * Each constant fixes one preset's band, artwork, carrier and beat frequencies, lock flag, genre
 * and level, and the getters below hand the same fields to screens under the names those screens
 * read. The companion lists all entries in declaration order, so the featured entries lead both
 * lists. Band and genre vary independently: a Study preset may be Beta or Gamma. Every Solfeggio
 * entry has a beat of 0, so its description reads, for example, "Solfeggio 0.0 Hz on 174.0 Hz".
 */
package app.analytics

import com.project.rbxproject.R

/**
 * The preset catalogue: every built-in beat with its band (category), carrier and beat
 * frequencies, library genre and level. A level of 0 keeps an entry out of the library count.
 */
enum class BeatFilter(
    val title: String,
    val category: String,
    val imageRes: Int,
    val baseFrequency: Float,
    val beatFrequency: Float,
    val isLocked: Boolean,
    val genre: String,
    val level: Float,
) {
    /**
     * Nine featured presets. Only the first two are unlocked. If this one were played as a
     * BinauralTrack, the left ear would get 100 Hz and the right 102 Hz.
     */
    FEATURED_FIRST("Featured 1", "Delta", R.drawable.preset_delta, 100f, 2f, false, "Sleep", 1f),
    FEATURED_SECOND("Featured 2", "Beta", R.drawable.preset_beta, 200f, 15f, false, "Study", 1f),
    FEATURED_THIRD("Featured 3", "Theta", R.drawable.preset_theta, 150f, 6f, true, "Meditation", 1f),
    FEATURED_FOURTH("Featured 4", "Alpha", R.drawable.preset_alpha, 174f, 10f, true, "Healing", 1f),
    FEATURED_FIFTH("Featured 5", "Alpha", R.drawable.preset_alpha, 180f, 9f, true, "Emotions", 1f),
    FEATURED_SIXTH("Featured 6", "Gamma", R.drawable.preset_gamma, 250f, 40f, true, "Mind", 1f),
    FEATURED_SEVENTH("Featured 7", "Delta", R.drawable.preset_delta, 120f, 1.5f, true, "Body", 1f),
    FEATURED_EIGHTH("Featured 8", "Theta", R.drawable.preset_theta, 136f, 7f, true, "Planets", 1f),
    /**
     * This is the only featured entry with a level other than 1.
     */
    FEATURED_NINTH("Featured 9", "Beta", R.drawable.preset_beta, 210f, 20f, true, "Planets", 2f),
    /**
     * In the Sleep, Focus, Stress and Meditation groups, the levels follow the numbers in the
     * titles, and only levels 1 and 2 are unlocked.
     */
    SLEEP_FIRST("Sleep 1", "Delta", R.drawable.preset_delta, 100f, 1f, false, "Sleep", 1f),
    SLEEP_SECOND("Sleep 2", "Delta", R.drawable.preset_delta, 110f, 2f, false, "Sleep", 2f),
    SLEEP_THIRD("Sleep 3", "Delta", R.drawable.preset_delta, 120f, 3f, true, "Sleep", 3f),
    /**
     * This entry is in the Theta band, although its genre is Sleep.
     */
    SLEEP_FOURTH("Sleep 4", "Theta", R.drawable.preset_theta, 130f, 4f, true, "Sleep", 4f),
    /**
     * At 0.5 Hz, this entry has the lowest beat frequency in the catalogue.
     */
    SLEEP_FIFTH("Sleep 5", "Delta", R.drawable.preset_delta, 140f, 0.5f, true, "Sleep", 5f),
    FOCUS_FIRST("Focus 1", "Beta", R.drawable.preset_beta, 200f, 14f, false, "Study", 1f),
    FOCUS_SECOND("Focus 2", "Beta", R.drawable.preset_beta, 210f, 16f, false, "Study", 2f),
    FOCUS_THIRD("Focus 3", "Beta", R.drawable.preset_beta, 220f, 18f, true, "Study", 3f),
    /**
     * The last two Focus entries move into the Gamma band while keeping the Study genre.
     */
    FOCUS_FOURTH("Focus 4", "Gamma", R.drawable.preset_gamma, 230f, 35f, true, "Study", 4f),
    FOCUS_FIFTH("Focus 5", "Gamma", R.drawable.preset_gamma, 240f, 40f, true, "Study", 5f),
    STRESS_FIRST("Stress 1", "Alpha", R.drawable.preset_alpha, 150f, 10f, false, "Emotions", 1f),
    STRESS_SECOND("Stress 2", "Alpha", R.drawable.preset_alpha, 160f, 9f, false, "Emotions", 2f),
    STRESS_THIRD("Stress 3", "Alpha", R.drawable.preset_alpha, 170f, 8f, true, "Emotions", 3f),
    STRESS_FIFTH("Stress 5", "Alpha", R.drawable.preset_alpha, 190f, 12f, true, "Emotions", 5f),
    MEDITATION_FIRST("Meditation 1", "Theta", R.drawable.preset_theta, 130f, 6f, false, "Meditation", 1f),
    MEDITATION_SECOND("Meditation 2", "Theta", R.drawable.preset_theta, 140f, 5f, false, "Meditation", 2f),
    MEDITATION_THIRD("Meditation 3", "Theta", R.drawable.preset_theta, 150f, 7f, true, "Meditation", 3f),
    MEDITATION_FOURTH("Meditation 4", "Theta", R.drawable.preset_theta, 160f, 4.5f, true, "Meditation", 4f),
    MEDITATION_FIFTH("Meditation 5", "Alpha", R.drawable.preset_alpha, 170f, 8f, true, "Meditation", 5f),
    /**
     * Unlike the first Sleep, Focus, Stress, Meditation and Solfeggio entries, this entry is
     * locked from level 1.
     */
    PAIN_FIRST("Pain 1", "Delta", R.drawable.preset_delta, 111f, 2.5f, true, "Body", 1f),
    /**
     * The General entries take levels 4 and 5 from the numbers in their titles.
     */
    GENERAL_FOURTH("General 4", "Alpha", R.drawable.preset_alpha, 200f, 10f, true, "Mind", 4f),
    GENERAL_FIFTH("General 5", "Gamma", R.drawable.preset_gamma, 210f, 40f, true, "Mind", 5f),
    /**
     * For Solfeggio entries, the carrier equals the number in the title and the beat is 0. The
     * levels run from 1 to 9, and the first two entries are free.
     */
    SOLFEGGIO_174("174 Hz", "Solfeggio", R.drawable.preset_solfeggio, 174f, 0f, false, "Healing", 1f),
    SOLFEGGIO_285("285 Hz", "Solfeggio", R.drawable.preset_solfeggio, 285f, 0f, false, "Healing", 2f),
    SOLFEGGIO_396("396 Hz", "Solfeggio", R.drawable.preset_solfeggio, 396f, 0f, true, "Healing", 3f),
    SOLFEGGIO_417("417 Hz", "Solfeggio", R.drawable.preset_solfeggio, 417f, 0f, true, "Healing", 4f),
    SOLFEGGIO_528("528 Hz", "Solfeggio", R.drawable.preset_solfeggio, 528f, 0f, true, "Healing", 5f),
    SOLFEGGIO_639("639 Hz", "Solfeggio", R.drawable.preset_solfeggio, 639f, 0f, true, "Healing", 6f),
    SOLFEGGIO_741("741 Hz", "Solfeggio", R.drawable.preset_solfeggio, 741f, 0f, true, "Healing", 7f),
    SOLFEGGIO_852("852 Hz", "Solfeggio", R.drawable.preset_solfeggio, 852f, 0f, true, "Healing", 8f),
    SOLFEGGIO_963("963 Hz", "Solfeggio", R.drawable.preset_solfeggio, 963f, 0f, true, "Healing", 9f);

    /** Made from the entry: band, beat and carrier, e.g. "Delta 2.0 Hz on 100.0 Hz". */
    val description: String
        get() = "$category $beatFrequency Hz on $baseFrequency Hz"

    /** The lock flag under the names the mix cards read: a locked preset is a premium one. */
    val locked: Boolean
        get() = isLocked
    /**
     * This property, locked and premiumOnly all read isLocked, so they never disagree.
     */
    val isPremium: Boolean
        get() = isLocked
    /** The lock flag as the solfeggio page reads it. */
    val premiumOnly: Boolean
        get() = isLocked
    /** The carrier under the solfeggio card's name. */
    val carrierFrequency: Float
        get() = baseFrequency
    /** The sound a chosen entry is recorded with: its band. */
    val sound: String
        get() = category

    /**
     * These lists are built once, when the enum class is initialised. values() returns a new
     * array, which toList() copies.
     */
    companion object {
        /**
         * The list is exposed as a static field, so Java callers read it directly, without a
         * getter.
         */
        @JvmField
        val beats: List<BeatFilter> = values().toList()

        /** The whole catalogue, as the mix cards name it. */
        @JvmField
        val allFilters: List<BeatFilter> = beats
    }
}
