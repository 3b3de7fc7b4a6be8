/*
 * Drives the onboarding flow under Robolectric from a first launch through to MainActivity. After
 * each tap it checks the current navigation destination, the benefit stored in shared preferences,
 * the analytics lines logged under AnalyticsLogger and the activity started next. startOnboarding
 * builds the activity from the intent the launcher chose, answer walks it to a benefit's follow-up
 * screen, and finish walks the remaining screens and waits for MainActivity. Every helper asserts
 * the destination it expects to start on, so they must be called in that order, and each click
 * idles the main looper so navigation settles before the next read.
 */
package com.project.rbxproject

import android.os.Vibrator
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.playback.PrefsHelper
import com.project.rbxproject.Onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import strings.StringDecoder

/** The onboarding questionnaire, from the program's start for a new user to the main screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    /**
     * AppStart.launch returns the intent the launcher started; asserting it names
     * OnboardingActivity proves this is a new user. The activity is then built from that same
     * intent, so it sees whatever extras the launcher put on it.
     */
    private fun startOnboarding(): OnboardingActivity {
        val next = AppStart.launch()
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
    }

    /**
     * performClick only posts the navigation, so the looper is idled afterwards; without it, at
     * would still report the previous screen.
     */
    private fun OnboardingActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        AppStart.idle()
    }

    /**
     * A missing NavController or current destination fails the test with a NullPointerException
     * rather than with a destination mismatch.
     */
    private val OnboardingActivity.at get() = navController!!.currentDestination!!.id

    /** The benefit the home screen's "mixes for you" row reads (its file and key). */
    private fun storedBenefit() = RuntimeEnvironment.getApplication()
        .getSharedPreferences(StringDecoder.decode(-155558825726172L), 0)
        .getString(StringDecoder.decode(-155610365333724L), null)

    /** Start, experience, the benefit and its follow-up: returns the activity on the listening tip. */
    private fun answer(benefit: Int, followUp: Int): OnboardingActivity {
        val onboarding = startOnboarding()
        assertEquals(R.id.getStartedFragment, onboarding.at)
        onboarding.click(R.id.actionButton)
        assertEquals(R.id.experienceWithBinauralBeatsFragment, onboarding.at)
        // R.id.slots is the experience answer; the shadow vibrator keeps the length of the last
        // vibration, which is what the next line reads.
        onboarding.click(R.id.slots)
        // Each answer vibrates once for 100 ms.
        assertEquals(100L, shadowOf(onboarding.getSystemService(Vibrator::class.java)).milliseconds)
        assertEquals(R.id.whatBenefitsAreYouLookingForFragment, onboarding.at)
        onboarding.click(benefit)
        assertEquals(followUp, onboarding.at)
        return onboarding
    }

    /** Listening tip, reviews, content interests, personalizing; returns the message shown. */
    private fun finish(onboarding: OnboardingActivity): String {
        // Precondition: the caller has already dealt with the follow-up screen, usually by
        // clicking its action button.
        assertEquals(R.id.whenLookingForHelpFragment, onboarding.at)
        onboarding.click(R.id.actionButton)
        assertEquals(R.id.activityExerciseFrequencyFragment, onboarding.at)
        // Three answer taps, each on the screen the previous tap led to, bring the flow to the
        // personalizing screen.
        onboarding.click(R.id.button3)
        onboarding.click(R.id.button1)
        onboarding.click(R.id.button3)
        assertEquals(R.id.personalizingOnboardingFragment, onboarding.at)
        // The title is read before idling, because the idle below ends with the activity
        // finishing.
        val message = onboarding.findViewById<TextView>(R.id.titleText).text.toString()
        // Idles long enough for the personalizing step to finish the activity; Robolectric records
        // MainActivity as the next started activity instead of launching it.
        AppStart.idle(10_000)
        assertTrue(onboarding.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
        return message
    }

    /** The titles of the main screen's "mixes for you" row. */
    private fun mixesForYou() = (AppStart.launchMain().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as com.project.rbxproject.Fragments.HomeFragment).soundItems!!.map { it.title }

    @Test
    fun newUserWalksThroughTheQuestionnaireToTheMainScreenAndThenStartsThere() {
        val onboarding = answer(R.id.sleepButton, R.id.sleepFollowUpFragment)
        assertEquals("sleep", storedBenefit())
        onboarding.click(R.id.actionButton)
        assertEquals("Crafting your personalized experience for Sleep & Relaxation", finish(onboarding))
        // Onboarding done: the next start goes straight to the main screen.
        assertEquals(MainActivity::class.java.name, AppStart.launch().component!!.className)
        // The home screen's row is chosen from the stored benefit, so "sleep" puts "Sleep 1"
        // first.
        assertEquals("Sleep 1", mixesForYou().first())
    }

    @Test
    fun anotherBenefitReachesItsFollowUpAndItsMessage() {
        val onboarding = answer(R.id.focusButton, R.id.increaseFocusFollowUpFragment)
        assertEquals("focus", storedBenefit())
        onboarding.click(R.id.actionButton)
        assertEquals("Crafting your personalized experience for increased focus & productivity", finish(onboarding))
        assertEquals("Focus 1", mixesForYou().first())
    }

    @Test
    fun emptySomethingElseAnswerIsLoggedEmptyAndMovesOn() {
        val onboarding = answer(R.id.otherButton, R.id.somethingElseFragment)
        // The other button stores the four-letter text "null", not a missing key; a missing key
        // would make storedBenefit return Kotlin null.
        assertEquals("null", storedBenefit())
        onboarding.findViewById<EditText>(R.id.answerText).setText("   ")
        // The counter counts the untrimmed text against a maximum of 20, so three spaces show as
        // "3/20".
        assertEquals("3/20", onboarding.findViewById<TextView>(R.id.lengthCounter).text.toString())
        onboarding.click(R.id.actionButton)
        // The logged response is empty, so the spaces are trimmed before logging.
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").any { it.msg == "ob_something_else {\"response\":\"\"}" })
        assertEquals("Crafting your personalized experience...", finish(onboarding))
    }

    @Test
    fun aDoubleTappedAnswerMovesOnOnceAndSkipLeavesTheBenefits() {
        // Uses startOnboarding directly rather than answer, because answer would idle between the
        // two taps this test needs.
        val onboarding = startOnboarding()
        onboarding.click(R.id.actionButton)
        // The second tap lands before the first screen's view is gone.
        onboarding.findViewById<View>(R.id.slots).performClick()
        // No idle runs between the two clicks, so both reach the experience screen's view; landing
        // on the benefits screen shows that only one navigation happened.
        onboarding.findViewById<View>(R.id.slots).performClick()
        AppStart.idle()
        assertEquals(R.id.whatBenefitsAreYouLookingForFragment, onboarding.at)
        // textButton skips the benefit question and its follow-up and goes straight to the
        // listening tip.
        onboarding.click(R.id.textButton)
        assertEquals(R.id.whenLookingForHelpFragment, onboarding.at)
    }

    @Test
    fun backIsSwallowedOnTheFirstScreenAndLoggedOnTheQuestions() {
        // Back walks follow-up, then benefits, then experience; only leaving the benefits screen
        // is checked for the ob_benefits_back log.
        val onboarding = answer(R.id.stressButton, R.id.stressAndAnxietyFollowUpFragment)
        onboarding.onBackPressed()
        AppStart.idle()
        assertEquals(R.id.whatBenefitsAreYouLookingForFragment, onboarding.at)
        onboarding.onBackPressed()
        AppStart.idle()
        assertEquals(R.id.experienceWithBinauralBeatsFragment, onboarding.at)
        assertTrue(ShadowLog.getLogsForTag("AnalyticsLogger").any { it.msg == "ob_benefits_back" })
        onboarding.onBackPressed()
        AppStart.idle()
        // The fourth back press happens on getStartedFragment and is swallowed: the activity stays
        // open and the cached flag stays unset.
        onboarding.onBackPressed()
        AppStart.idle()
        assertEquals(R.id.getStartedFragment, onboarding.at)
        assertTrue(!onboarding.isFinishing)
        assertTrue(!PrefsHelper.isCachedFlagActivity(onboarding))
    }
}
