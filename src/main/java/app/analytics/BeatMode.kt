package app.analytics

/** How a brainwave beat sounds: two tones, one per ear, or one pulsed tone. */
enum class BeatMode {
    BINAURAL_BEAT,
    ISOCHRONIC_TONE
}
