/*
 * Fills the welcome activity's notice list with 156 pairs of title and content string resources,
 * then picks which notice is shown today and passes its title and uppercased category to
 * PrefsHelper. Two preference entries carry state between launches: the day of year when a draw
 * was last made, and the list index drawn on that day. When the current day differs from the
 * stored one, a new index is drawn with Random and both entries are rewritten; otherwise the
 * stored index is reused. produce must run inside a coroutine, because each branch ends by
 * suspending for a second and a half.
 */
package app.playback

import android.content.res.Resources
import com.project.rbxproject.R
import com.project.rbxproject.WelcomeActivity
import kotlinx.coroutines.delay
import strings.StringDecoder
import java.util.Calendar
import java.util.Locale
import java.util.Random

/**
 * Builds the notice list for the welcome screen, then picks one notice per calendar day and caches
 * its title and uppercased category through PrefsHelper.
 */
class StoreProducer(private val activity: WelcomeActivity) {

    /**
     * Reads resources and preferences through the activity, so the activity must still be usable
     * while this runs. The list is filled before any index is drawn or read, and both branches end
     * by caching a title and category and then suspending.
     */
    suspend fun produce() {
        // Create a new randomized notice based on day of year
        val resources: Resources = activity.getResources()
        // The activity's own notice list is filled in place rather than a new list being returned.
        // Entries are appended after whatever it already holds. The indices saved in preferences
        // are positions in this list, so reordering these adds or inserting new ones changes which
        // notice a saved index points to on the next launch.
        val list = activity.notices

        // Each Notice takes a title resource and a content resource. Titles are all distinct,
        // while content resources are shared by runs of neighbouring titles; for example, notice1
        // to notice5 all take notice1content and notice6 to notice10 take notice2content.
        list.add(Notice(resources.getString(R.string.notice1), resources.getString(R.string.notice1content)))
        list.add(Notice(resources.getString(R.string.notice2), resources.getString(R.string.notice1content)))
        list.add(Notice(resources.getString(R.string.notice3), resources.getString(R.string.notice1content)))
        list.add(Notice(resources.getString(R.string.notice4), resources.getString(R.string.notice1content)))
        list.add(Notice(resources.getString(R.string.notice5), resources.getString(R.string.notice1content)))
        list.add(Notice(resources.getString(R.string.notice6), resources.getString(R.string.notice2content)))
        list.add(Notice(resources.getString(R.string.notice7), resources.getString(R.string.notice2content)))
        list.add(Notice(resources.getString(R.string.notice8), resources.getString(R.string.notice2content)))
        list.add(Notice(resources.getString(R.string.notice9), resources.getString(R.string.notice2content)))
        list.add(Notice(resources.getString(R.string.notice10), resources.getString(R.string.notice2content)))
        list.add(Notice(resources.getString(R.string.notice11), resources.getString(R.string.notice3content)))
        list.add(Notice(resources.getString(R.string.notice12), resources.getString(R.string.notice3content)))
        // notice13 and notice14 take rbxcontent, the only content resource in this list that is
        // not named by a number.
        list.add(Notice(resources.getString(R.string.notice13), resources.getString(R.string.rbxcontent)))
        list.add(Notice(resources.getString(R.string.notice14), resources.getString(R.string.rbxcontent)))
        list.add(Notice(resources.getString(R.string.notice15), resources.getString(R.string.notice11content)))
        // Content numbers do not follow title numbers. notice16 uses notice12content between
        // titles that use notice11content, and notice12content appears again later for notice109
        // to notice113.
        list.add(Notice(resources.getString(R.string.notice16), resources.getString(R.string.notice12content)))
        list.add(Notice(resources.getString(R.string.notice17), resources.getString(R.string.notice11content)))
        list.add(Notice(resources.getString(R.string.notice18), resources.getString(R.string.notice11content)))
        list.add(Notice(resources.getString(R.string.notice19), resources.getString(R.string.notice11content)))
        list.add(Notice(resources.getString(R.string.notice20), resources.getString(R.string.notice10content)))
        list.add(Notice(resources.getString(R.string.notice21), resources.getString(R.string.notice9content)))
        list.add(Notice(resources.getString(R.string.notice22), resources.getString(R.string.notice9content)))
        list.add(Notice(resources.getString(R.string.notice23), resources.getString(R.string.notice10content)))
        list.add(Notice(resources.getString(R.string.notice24), resources.getString(R.string.notice10content)))
        list.add(Notice(resources.getString(R.string.notice25), resources.getString(R.string.notice10content)))
        list.add(Notice(resources.getString(R.string.notice26), resources.getString(R.string.notice10content)))
        list.add(Notice(resources.getString(R.string.notice27), resources.getString(R.string.notice8content)))
        list.add(Notice(resources.getString(R.string.notice28), resources.getString(R.string.notice8content)))
        list.add(Notice(resources.getString(R.string.notice29), resources.getString(R.string.notice8content)))
        list.add(Notice(resources.getString(R.string.notice30), resources.getString(R.string.notice4content)))
        list.add(Notice(resources.getString(R.string.notice31), resources.getString(R.string.notice4content)))
        list.add(Notice(resources.getString(R.string.notice32), resources.getString(R.string.notice4content)))
        list.add(Notice(resources.getString(R.string.notice33), resources.getString(R.string.notice4content)))
        list.add(Notice(resources.getString(R.string.notice34), resources.getString(R.string.notice4content)))
        list.add(Notice(resources.getString(R.string.notice35), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice36), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice37), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice38), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice39), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice40), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice41), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice42), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice43), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice44), resources.getString(R.string.notice7content)))
        // notice45 goes back to notice5content between two runs of notice6content, so the titles
        // sharing a content resource are not always next to each other in the list.
        list.add(Notice(resources.getString(R.string.notice45), resources.getString(R.string.notice5content)))
        list.add(Notice(resources.getString(R.string.notice46), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice47), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice48), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice49), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice50), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice51), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice52), resources.getString(R.string.notice6content)))
        list.add(Notice(resources.getString(R.string.notice53), resources.getString(R.string.notice1content)))
        list.add(Notice(resources.getString(R.string.notice54), resources.getString(R.string.notice1content)))
        list.add(Notice(resources.getString(R.string.notice55), resources.getString(R.string.notice13content)))
        list.add(Notice(resources.getString(R.string.notice56), resources.getString(R.string.notice14content)))
        list.add(Notice(resources.getString(R.string.notice57), resources.getString(R.string.notice14content)))
        list.add(Notice(resources.getString(R.string.notice58), resources.getString(R.string.notice14content)))
        list.add(Notice(resources.getString(R.string.notice59), resources.getString(R.string.notice14content)))
        list.add(Notice(resources.getString(R.string.notice60), resources.getString(R.string.notice14content)))
        list.add(Notice(resources.getString(R.string.notice61), resources.getString(R.string.notice14content)))
        list.add(Notice(resources.getString(R.string.notice62), resources.getString(R.string.notice14content)))
        list.add(Notice(resources.getString(R.string.notice63), resources.getString(R.string.notice15content)))
        list.add(Notice(resources.getString(R.string.notice64), resources.getString(R.string.notice16content)))
        list.add(Notice(resources.getString(R.string.notice65), resources.getString(R.string.notice16content)))
        list.add(Notice(resources.getString(R.string.notice66), resources.getString(R.string.notice16content)))
        list.add(Notice(resources.getString(R.string.notice67), resources.getString(R.string.notice16content)))
        list.add(Notice(resources.getString(R.string.notice68), resources.getString(R.string.notice16content)))
        list.add(Notice(resources.getString(R.string.notice69), resources.getString(R.string.notice16content)))
        list.add(Notice(resources.getString(R.string.notice70), resources.getString(R.string.notice17content)))
        list.add(Notice(resources.getString(R.string.notice71), resources.getString(R.string.notice17content)))
        list.add(Notice(resources.getString(R.string.notice72), resources.getString(R.string.notice17content)))
        list.add(Notice(resources.getString(R.string.notice73), resources.getString(R.string.notice17content)))
        list.add(Notice(resources.getString(R.string.notice74), resources.getString(R.string.notice17content)))
        list.add(Notice(resources.getString(R.string.notice75), resources.getString(R.string.notice17content)))
        list.add(Notice(resources.getString(R.string.notice76), resources.getString(R.string.notice18content)))
        list.add(Notice(resources.getString(R.string.notice77), resources.getString(R.string.notice18content)))
        list.add(Notice(resources.getString(R.string.notice78), resources.getString(R.string.notice18content)))
        list.add(Notice(resources.getString(R.string.notice79), resources.getString(R.string.notice18content)))
        list.add(Notice(resources.getString(R.string.notice80), resources.getString(R.string.notice18content)))
        list.add(Notice(resources.getString(R.string.notice81), resources.getString(R.string.notice18content)))
        list.add(Notice(resources.getString(R.string.notice82), resources.getString(R.string.notice19content)))
        list.add(Notice(resources.getString(R.string.notice83), resources.getString(R.string.notice19content)))
        list.add(Notice(resources.getString(R.string.notice84), resources.getString(R.string.notice19content)))
        list.add(Notice(resources.getString(R.string.notice85), resources.getString(R.string.notice19content)))
        list.add(Notice(resources.getString(R.string.notice86), resources.getString(R.string.notice19content)))
        list.add(Notice(resources.getString(R.string.notice87), resources.getString(R.string.notice20content)))
        list.add(Notice(resources.getString(R.string.notice88), resources.getString(R.string.notice20content)))
        list.add(Notice(resources.getString(R.string.notice89), resources.getString(R.string.notice20content)))
        list.add(Notice(resources.getString(R.string.notice90), resources.getString(R.string.notice21content)))
        list.add(Notice(resources.getString(R.string.notice91), resources.getString(R.string.notice22content)))
        list.add(Notice(resources.getString(R.string.notice92), resources.getString(R.string.notice22content)))
        list.add(Notice(resources.getString(R.string.notice93), resources.getString(R.string.notice21content)))
        list.add(Notice(resources.getString(R.string.notice94), resources.getString(R.string.notice23content)))
        list.add(Notice(resources.getString(R.string.notice95), resources.getString(R.string.notice23content)))
        list.add(Notice(resources.getString(R.string.notice96), resources.getString(R.string.notice23content)))
        list.add(Notice(resources.getString(R.string.notice97), resources.getString(R.string.notice24content)))
        list.add(Notice(resources.getString(R.string.notice98), resources.getString(R.string.notice24content)))
        list.add(Notice(resources.getString(R.string.notice99), resources.getString(R.string.notice25content)))
        list.add(Notice(resources.getString(R.string.notice100), resources.getString(R.string.notice26content)))
        list.add(Notice(resources.getString(R.string.notice101), resources.getString(R.string.notice26content)))
        list.add(Notice(resources.getString(R.string.notice102), resources.getString(R.string.notice27content)))
        list.add(Notice(resources.getString(R.string.notice103), resources.getString(R.string.notice27content)))
        list.add(Notice(resources.getString(R.string.notice104), resources.getString(R.string.notice28content)))
        list.add(Notice(resources.getString(R.string.notice105), resources.getString(R.string.notice28content)))
        list.add(Notice(resources.getString(R.string.notice106), resources.getString(R.string.notice28content)))
        list.add(Notice(resources.getString(R.string.notice107), resources.getString(R.string.notice28content)))
        list.add(Notice(resources.getString(R.string.notice108), resources.getString(R.string.notice28content)))
        list.add(Notice(resources.getString(R.string.notice109), resources.getString(R.string.notice12content)))
        list.add(Notice(resources.getString(R.string.notice110), resources.getString(R.string.notice12content)))
        list.add(Notice(resources.getString(R.string.notice111), resources.getString(R.string.notice12content)))
        list.add(Notice(resources.getString(R.string.notice112), resources.getString(R.string.notice12content)))
        list.add(Notice(resources.getString(R.string.notice113), resources.getString(R.string.notice12content)))
        list.add(Notice(resources.getString(R.string.notice114), resources.getString(R.string.notice29content)))
        list.add(Notice(resources.getString(R.string.notice115), resources.getString(R.string.notice30content)))
        list.add(Notice(resources.getString(R.string.notice116), resources.getString(R.string.notice30content)))
        list.add(Notice(resources.getString(R.string.notice117), resources.getString(R.string.notice31content)))
        list.add(Notice(resources.getString(R.string.notice118), resources.getString(R.string.notice31content)))
        list.add(Notice(resources.getString(R.string.notice119), resources.getString(R.string.notice31content)))
        list.add(Notice(resources.getString(R.string.notice120), resources.getString(R.string.notice32content)))
        list.add(Notice(resources.getString(R.string.notice121), resources.getString(R.string.notice32content)))
        list.add(Notice(resources.getString(R.string.notice122), resources.getString(R.string.notice32content)))
        list.add(Notice(resources.getString(R.string.notice123), resources.getString(R.string.notice32content)))
        list.add(Notice(resources.getString(R.string.notice124), resources.getString(R.string.notice33content)))
        list.add(Notice(resources.getString(R.string.notice125), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice126), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice127), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice128), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice129), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice130), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice131), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice132), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice133), resources.getString(R.string.notice34content)))
        list.add(Notice(resources.getString(R.string.notice134), resources.getString(R.string.notice35content)))
        list.add(Notice(resources.getString(R.string.notice135), resources.getString(R.string.notice36content)))
        list.add(Notice(resources.getString(R.string.notice136), resources.getString(R.string.notice37content)))
        list.add(Notice(resources.getString(R.string.notice137), resources.getString(R.string.notice38content)))
        list.add(Notice(resources.getString(R.string.notice138), resources.getString(R.string.notice38content)))
        list.add(Notice(resources.getString(R.string.notice139), resources.getString(R.string.notice38content)))
        list.add(Notice(resources.getString(R.string.notice140), resources.getString(R.string.notice38content)))
        list.add(Notice(resources.getString(R.string.notice141), resources.getString(R.string.notice38content)))
        list.add(Notice(resources.getString(R.string.notice142), resources.getString(R.string.notice38content)))
        list.add(Notice(resources.getString(R.string.notice143), resources.getString(R.string.notice38content)))
        list.add(Notice(resources.getString(R.string.notice144), resources.getString(R.string.notice39content)))
        list.add(Notice(resources.getString(R.string.notice145), resources.getString(R.string.notice39content)))
        list.add(Notice(resources.getString(R.string.notice146), resources.getString(R.string.notice39content)))
        list.add(Notice(resources.getString(R.string.notice147), resources.getString(R.string.notice40content)))
        list.add(Notice(resources.getString(R.string.notice148), resources.getString(R.string.notice41content)))
        list.add(Notice(resources.getString(R.string.notice149), resources.getString(R.string.notice42content)))
        list.add(Notice(resources.getString(R.string.notice150), resources.getString(R.string.notice42content)))
        list.add(Notice(resources.getString(R.string.notice151), resources.getString(R.string.notice42content)))
        list.add(Notice(resources.getString(R.string.notice152), resources.getString(R.string.notice43content)))
        list.add(Notice(resources.getString(R.string.notice153), resources.getString(R.string.notice43content)))
        list.add(Notice(resources.getString(R.string.notice154), resources.getString(R.string.notice43content)))
        list.add(Notice(resources.getString(R.string.notice155), resources.getString(R.string.notice44content)))
        // This is the 156th add, so when the list starts empty its valid indices run from 0 to
        // 155. Both the random draw below and the bounds check in the else branch depend on that
        // range.
        list.add(Notice(resources.getString(R.string.notice156), resources.getString(R.string.notice45content)))

        // Calendar.getInstance uses the default time zone, so the day changes at local midnight.
        // DAY_OF_YEAR runs from 1 to 365, or to 366 in a leap year, and carries no year. The same
        // day number a year later therefore counts as already drawn if nothing was stored in
        // between.
        val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)

        StringDecoder.decode(-154266040570076L)
        // The stored day defaults to -1 when absent, and no DAY_OF_YEAR value equals -1, so a
        // first launch always takes this branch. Mode 0 is Context.MODE_PRIVATE. Example: a stored
        // 41 with today 42 draws anew, while a stored 42 with today 42 reuses the saved index.
        if (dayOfYear != activity.getSharedPreferences(StringDecoder.decode(-154300400308444L), 0).getInt(StringDecoder.decode(-154351939915996L), -1)) {
            // Save day and select new random notice
            StringDecoder.decode(-154102831812828L)
            // The day is written through the same encoded file and key constants as the read
            // above. A later launch on the same day therefore finds a match and skips the draw.
            val editor: android.content.SharedPreferences.Editor =
                activity.getSharedPreferences(StringDecoder.decode(-154300400308444L), 0).edit()
            editor.putInt(StringDecoder.decode(-154351939915996L), dayOfYear)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background. A read later in this process already sees the new day even if the disk
            // write has not finished.
            editor.apply()

            // The day only decides whether a draw happens; the index itself comes from an unseeded
            // Random over the current list size. With 156 entries it is any value from 0 to 155,
            // and two devices on the same day can pick different notices. The list cannot be empty
            // here, since 156 entries were just appended, so nextInt never receives zero.
            val randomIndex = Random().nextInt(activity.notices.size)
            StringDecoder.decode(-154429249327324L)
            // The index goes to a different file and key pair from the day, and it is the same
            // pair the else branch reads back.
            val editor2: android.content.SharedPreferences.Editor =
                activity.getSharedPreferences(StringDecoder.decode(-154463609065692L), 0).edit()
            editor2.putInt(StringDecoder.decode(-154515148673244L), randomIndex)
            editor2.apply()

            // Both cached values come from the entry at the newly drawn index; for example, index
            // 42 caches the title of notice43 when the list started empty.
            PrefsHelper.setCachedTitleValue(activity, activity.notices[randomIndex].title)
            // Uppercasing with Locale.ROOT gives the same result whatever the device language is,
            // avoiding locale-specific mappings such as the Turkish dotted and dotless i.
            PrefsHelper.setCachedUrl(activity, activity.notices[randomIndex].category.uppercase(Locale.ROOT))

            // delay suspends the coroutine for 1500 milliseconds without blocking its thread, so
            // the caller resumes about a second and a half after the values are cached.
            delay(1500L)
        } else {
            // Use previously stored index, falling back to the first notice
            StringDecoder.decode(-154570983248092L)
            // The stored index defaults to -1 when absent and is kept only when it lies inside the
            // current list. A -1, or a value past the end of the list, falls through to run.
            // Example: a stored 7 with 156 entries caches notice8, while a stored 200 uses index
            // 0.
            activity.getSharedPreferences(StringDecoder.decode(-154463609065692L), 0)
                .getInt(StringDecoder.decode(-154515148673244L), -1)
                .takeIf { it >= 0 && it < activity.notices.size }
                ?.let { idx ->
                    PrefsHelper.setCachedTitleValue(activity, activity.notices[idx].title)
                    // Only the index is saved, not the strings, so the title and category are read
                    // again from the current resources on each launch and follow the current
                    // configuration, such as the device language.
                    PrefsHelper.setCachedUrl(activity, activity.notices[idx].category.uppercase(Locale.ROOT))
                }
                ?: run {
                    // Index 0 holds the notice1 entry when the list started empty. It always
                    // exists here, because the list was just filled.
                    PrefsHelper.setCachedTitleValue(activity, activity.notices[0].title)
                    PrefsHelper.setCachedUrl(activity, activity.notices[0].category.uppercase(Locale.ROOT))
                }

            // This branch waits the same 1500 milliseconds as the draw branch, so the caller sees
            // the same pause whether or not a new notice was picked.
            delay(1500L)
        }
    }
}
