/*
 * Builds the fixed list of six breathing exercises for BreathworkFragment. Each entry pairs a name
 * with an ordered list of phases (label, icon, number), a boolean flag and two drawable ids. The
 * phase icons are read from the fragment, so its icon properties must be ready before this is
 * called. The list position of each entry is what tabUpdateCoroutine uses to pick the selected dot
 * and to decide the first and last entries.
 */
package app.fragment.support

import app.breathing.BreathingExerciseSequence
import app.breathing.BreathworkAdapterObject
import com.project.rbxproject.Fragments.BreathworkFragment
import com.project.rbxproject.R

/**
 * Returns a new list on every call, with no caching. The first four entries pass false for the
 * flag, and the last two pass true.
 */
internal fun loadBreathPatterns(fragment: BreathworkFragment): List<BreathworkAdapterObject> {
    // Each icon is read once here and shared by every phase of the same kind: pagerEmptyIconRes
    // for Inhale, nextIconRes for Hold and previousIconRes for Exhale.
    val inhale = fragment.pagerEmptyIconRes
    val hold = fragment.nextIconRes
    val exhale = fragment.previousIconRes
    // Phases run in the order listed. The third argument of a phase adds up per entry: Box
    // Breathing gives 4+4+4+4 = 16, and Relaxation Breath gives 4+7+8 = 19. Adding or removing an
    // entry changes the index of the last entry. tabUpdateCoroutine checks that index against 5
    // when it enables or disables the next button.
    return listOf(
        BreathworkAdapterObject(
            "Box Breathing",
            listOf<BreathingExerciseSequence>(
                BreathingExerciseSequence(
                    "Inhale", inhale, 4
                ),
                BreathingExerciseSequence(
                    "Hold", hold, 4
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 4
                ),
                BreathingExerciseSequence(
                    "Hold", hold, 4
                ),
            ),
            false,
            R.drawable.dots,
            R.drawable.box_breath,
        ),
        BreathworkAdapterObject(
            "Relaxation Breath",
            listOf<BreathingExerciseSequence>(
                BreathingExerciseSequence(
                    "Inhale", inhale, 4
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 7
                ),
                BreathingExerciseSequence(
                    "Hold", hold, 8
                ),
            ),
            false,
            R.drawable.relaxation,
            R.drawable.relaxation_swipe,
        ),
        BreathworkAdapterObject(
            "CO2 Breathing",
            listOf<BreathingExerciseSequence>(
                BreathingExerciseSequence(
                    "Inhale", inhale, 3
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 9
                ),
                BreathingExerciseSequence(
                    "Inhale", inhale, 3
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 9
                ),
            ),
            false,
            R.drawable.co2,
            R.drawable.co2_swipe,
        ),
        BreathworkAdapterObject(
            "Anchor Breathing",
            listOf<BreathingExerciseSequence>(
                BreathingExerciseSequence(
                    "Inhale", inhale, 3
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 6
                ),
                BreathingExerciseSequence(
                    "Inhale", inhale, 3
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 6
                ),
            ),
            false,
            R.drawable.anchor,
            R.drawable.anchor_swipe,
        ),
        BreathworkAdapterObject(
            "7-11 Breathing",
            listOf<BreathingExerciseSequence>(
                BreathingExerciseSequence(
                    "Inhale", inhale, 7
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 11
                ),
                BreathingExerciseSequence(
                    "Inhale", inhale, 7
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 11
                ),
            ),
            true,
            R.drawable.seven_eleven,
            R.drawable.seven_eleven_swipe,
        ),
        BreathworkAdapterObject(
            "Coherent Breathing",
            listOf<BreathingExerciseSequence>(
                BreathingExerciseSequence(
                    "Inhale", inhale, 6
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 6
                ),
                BreathingExerciseSequence(
                    "Inhale", inhale, 6
                ),
                BreathingExerciseSequence(
                    "Exhale", exhale, 6
                ),
            ),
            true,
            R.drawable.coherent,
            2131165378,
        )
    )
}
