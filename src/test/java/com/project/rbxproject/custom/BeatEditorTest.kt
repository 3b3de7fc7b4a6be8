package com.project.rbxproject.custom

import android.graphics.Path
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.beat.data.CustomBeatViewModel
import app.database.SessionBeatViewModel
import app.bell.FrequencyInputDialog
import app.bell.NameEntryDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.project.rbxproject.AppStart
import com.project.rbxproject.Data.WaveformView
import com.project.rbxproject.Fragments.CustomCreationFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The beat editor from the program's start: typed frequencies, the name sheet, the saved beat. */
@RunWith(RobolectricTestRunner::class)
class BeatEditorTest {

    private fun openEditor(main: MainActivity): CustomCreationFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.customFragment
        AppStart.idle(500)
        main.navController!!.navigate(R.id.buttonHeight)
        AppStart.idle(500)
        return main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment as CustomCreationFragment
    }

    /** Types [text] into the name sheet the save button opens and presses its save. */
    private fun name(main: MainActivity, editor: CustomCreationFragment, text: String): NameEntryDialog {
        editor.requireView().findViewById<View>(R.id.creation_save_button).performClick()
        AppStart.idle(300)
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<NameEntryDialog>().last()
        sheet.titleInput!!.setText(text)
        sheet.saveButton!!.performClick()
        AppStart.idle(300)
        return sheet
    }

    /** How often the editor's drawn wave crosses its middle line. */
    private fun crossings(wave: WaveformView): Int {
        val path = WaveformView::class.java.getDeclaredField("wavePath").apply { isAccessible = true }.get(wave) as Path
        val ys = path.approximate(0.5f).toList().chunked(3).map { it[2] - wave.height / 2f }.filter { it != 0f }
        return ys.zipWithNext().count { (a, b) -> a * b < 0 }
    }

    private fun titles(main: MainActivity): List<String?> =
        AppStart.await(ViewModelProvider(main)[CustomBeatViewModel::class.java].beats) { !it.isNullOrEmpty() }!!.map { it.title }

    @Test
    fun typedBeatIsSavedUnderItsNameAndRulesHold() {
        val main = AppStart.launchMain()
        val editor = openEditor(main)
        val root = editor.requireView()

        // The beat typed in the frequency sheet: 55 Hz is out of range, 7.5 Hz is set.
        root.findViewById<View>(R.id.creation_beat_value).performClick()
        AppStart.idle(300)
        val input = editor.childFragmentManager.fragments.filterIsInstance<FrequencyInputDialog>().single()
        (input.binding!!.c as EditText).setText("55")
        assertFalse((input.binding!!.f as Button).isEnabled)
        assertEquals(View.VISIBLE, (input.binding!!.d as TextView).visibility)
        (input.binding!!.c as EditText).setText("7.5")
        (input.binding!!.f as Button).performClick()
        AppStart.idle(300)
        assertEquals(7.5f, editor.beatValue)
        assertEquals("7.50", editor.beatValueText!!.text.toString())

        // An empty name is refused: the sheet stays and the editor stays.
        val empty = name(main, editor, "")
        assertTrue(empty.isAdded)
        empty.dismiss()
        AppStart.idle(300)

        // Beats saved by other tests may share the database (its Room instance lives across tests).
        val beats = ViewModelProvider(main)[CustomBeatViewModel::class.java].beats
        val before = AppStart.await(beats) { it != null }.orEmpty().size
        name(main, editor, "Focus Seven")
        assertTrue("Focus Seven" in AppStart.await(beats) { it.orEmpty().size > before }!!.map { it.title })
        val beat = ViewModelProvider(main)[CustomBeatViewModel::class.java].beats.value!!.single { it.title == "Focus Seven" }
        assertEquals("7.5", beat.beatHolder)
        val sessionBeat = AppStart.await(ViewModelProvider(main)[SessionBeatViewModel::class.java].allSessionBeats) { !it.isNullOrEmpty() }!!
        assertTrue(sessionBeat.any { it.randomUUID == beat.randomUUID })
        assertEquals(R.id.customFragment, main.navController!!.currentDestination!!.id)

        // The same name again is refused.
        val again = openEditor(main)
        AppStart.idle(500)
        val sheet = name(main, again, "focus seven ")
        assertTrue(sheet.isAdded)
        assertNotNull(again.view)
        assertEquals(before + 1, titles(main).size)
    }

    @Test
    fun previewPlaysTheSlidersBeatAndSlidersClamp() {
        val editor = openEditor(AppStart.launchMain())
        val root = editor.requireView()
        // The still wave shows the slider's beat, 7.5 cycles: 14 crossings, 15 with the right edge.
        root.findViewById<SeekBar>(R.id.creation_beat_seekbar).progress = 750
        assertTrue(crossings(root.findViewById(R.id.creation_waveform)) in 14..15)
        root.findViewById<View>(R.id.creation_play_button).performClick()
        assertTrue(editor.carrierTone!!.playing)

        // A range button picks a beat in its band; the playing preview takes it.
        root.findViewById<View>(R.id.creation_range_alpha).performClick()
        assertTrue(editor.beatValue in 8f..13f)
        assertEquals(editor.beatValue, editor.carrierTone!!.beat)
        assertTrue(editor.carrierTone!!.playing)

        // The sliders hold the carrier in 21..1200 Hz and the beat in 0.1..40 Hz.
        root.findViewById<SeekBar>(R.id.creation_beat_seekbar).progress = 5
        assertEquals(0.1f, editor.beatValue)
        root.findViewById<SeekBar>(R.id.creation_carrier_seekbar).progress = 1500
        assertEquals(21f, editor.carrierValue)

        root.findViewById<View>(R.id.creation_play_button).performClick()
        assertFalse(editor.carrierTone!!.playing)
    }
}
