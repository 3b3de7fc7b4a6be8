/*
 * In each test, the paywall is opened through settings row 5. The first test writes a temporary
 * values file whose only line gives a decoded key an empty value and points the
 * remoteconfig.values property at it. It then submits three codes, wrong, empty and blank, each in
 * a fresh dialog, and expects the same toast, the dialog still open and the user still free. The
 * second test checks the support chooser's inner intent and the terms intent against decoded
 * strings. The @After method clears the property so it does not reach later tests.
 */
package com.project.rbxproject.premium

import android.content.Intent
import android.view.View
import android.widget.EditText
import app.breathing.PremiumCheck
import com.project.rbxproject.AppStart
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import strings.StringDecoder
import java.io.File

/** The paywall's promo code (Remote Config) and its support e-mail and terms links. */
@RunWith(RobolectricTestRunner::class)
class PromoCodeTest {

    private fun paywall(): MainActivity {
        val main = AppStart.launchMain()
        AppStart.tapSettingsRow(main, 5)
        return main
    }

    @After
    fun noValuesFile() {
        System.clearProperty("remoteconfig.values")
    }

    @Test
    fun wrongAndEmptyPromoCodesAreRefused() {
        // A values file that empties the promo key leaves the app's default in force.
        val values = File.createTempFile("remoteconfig", ".properties")
        // The line has the properties form key=, with an empty value.
        values.writeText(StringDecoder.decode(-115950637322460L) + "=\n")
        System.setProperty("remoteconfig.values", values.path)
        val main = paywall()
        // The blank code is spaces only, so it tests input that trims to nothing.
        for (code in listOf("WRONG-CODE", "", "   ")) {
            main.findViewById<View>(R.id.pw_promo).performClick()
            AppStart.idle()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            dialog.findViewById<EditText>(R.id.editText_code).setText(code)
            dialog.findViewById<View>(R.id.btn_update).performClick()
            AppStart.idle()
            assertEquals(StringDecoder.decode(-120013676384476L), ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)
            assertFalse(PremiumCheck.isPremium())
            // Dismissing the dialog makes the next pass's getLatestAlertDialog return the new
            // dialog.
            dialog.dismiss()
        }
        // No code moved the user off the paywall.
        assertEquals(R.id.premiumFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun supportEmailAndTermsLinksFireTheirIntents() {
        val main = paywall()
        main.findViewById<View>(R.id.pw_support).performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the mail intent in EXTRA_INTENT.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(StringDecoder.decode(-117380861432028L), mail.action)

        main.findViewById<View>(R.id.pw_terms).performClick()
        // The support intent was already read, so this one is the terms intent.
        val terms = shadowOf(main).nextStartedActivity
        assertEquals(StringDecoder.decode(-118587747242204L), terms.action)
        assertEquals(StringDecoder.decode(-118703711359196L), terms.dataString)
    }
}
