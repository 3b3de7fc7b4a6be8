package app.breathing

/** The two halves of a breathing cycle that the play page animates. */
enum class BreathPhase {
    INHALE,
    EXHALE
}
