package comparators

import app.analytics.BeatFilter

/** Orders library presets by level, then by title. */
class BeatComparator : Comparator<BeatFilter> {
    override fun compare(a: BeatFilter, b: BeatFilter): Int =
        compareValuesBy(a, b, { it.level }, { it.title })
}
