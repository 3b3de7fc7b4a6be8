/*
 * Runs premium sound downloads end to end. Before each test it installs a RevenueCat CustomerInfo
 * with an active "pro" entitlement, refreshes PremiumCheck, makes the connectivity shadow report
 * internet, and points the sync at a temporary folder through a system property. Each test writes
 * breathwork sound files into that folder, launches MainActivity and checks which files reached
 * filesDir and the view models' ready flags. When every file is present, it also checks that a
 * synced sound plays from its local path in an ambient slot. The After step restores unpaid
 * customer info and clears the property, so later tests start as free users.
 */
package com.project.rbxproject.ambient

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.RuntimeEnvironment
import animation.ExoPlayerHolder
import app.breathing.ExerciseConstants
import app.breathing.PremiumCheck
import billing.Purchases
import com.project.rbxproject.AppStart
import com.project.rbxproject.ServiceStart
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.EntitlementInfos
import com.revenuecat.purchases.OwnershipType
import com.revenuecat.purchases.PeriodType
import com.revenuecat.purchases.Store
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import strings.StringDecoder
import java.io.File
import java.util.Date

/** Premium sound downloads from the storage stand-in (the folder rbx.firebase.dir names), from the program's start. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    /**
     * JUnit gives each test a fresh folder and deletes it afterwards.
     */
    @get:Rule val remote = TemporaryFolder()
    private val names = ExerciseConstants.breathworkNames

    /** The storage folder StorageSyncListener syncs. */
    private fun stored(name: String) = File(remote.root, "storage/" + StringDecoder.decode(-34419273142492L) + "/" + name)

    /** A short silent WAV (8 kHz, 8-bit mono). */
    private fun wav(): ByteArray {
        // 800 one-byte samples at 8000 Hz make a tenth of a second of audio.
        val data = 800
        val b = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        // This is the standard 44-byte WAV header. The RIFF size is the file length minus 8 (36 +
        // data), the fmt chunk is 16 bytes, and format 1 is PCM with one channel. The sample rate
        // and byte rate are both 8000 (8000 Hz × 1 channel × 1 byte), the block align is 1 and
        // there are 8 bits per sample.
        b.put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(data)
        // Unsigned 8-bit PCM centres on 128, so every sample is silence.
        repeat(data) { b.put(128.toByte()) }
        return b.array()
    }

    @Before
    fun paidAndOnline() {
        System.setProperty("rbx.firebase.dir", remote.root.path)
        Purchases.customerInfo = CustomerInfo(
            EntitlementInfos(mapOf("pro" to EntitlementInfo("pro", true, true, PeriodType.NORMAL, Date(), Date(), null,
                Store.PLAY_STORE, "monthly_id", null, false, null, null, OwnershipType.PURCHASED, JSONObject()))),
            emptyMap(), emptyMap(), Date(), 3, Date(), "user", null, null, JSONObject().put("subscriber", JSONObject())
        )
        // This runs after customerInfo is set, so PremiumCheck reads the paid state before the app
        // launches.
        PremiumCheck.refresh()
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability, so the app sees itself as online.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    @After
    fun unpaid() {
        Purchases.customerInfo = Purchases.unpaid()
        System.clearProperty("rbx.firebase.dir")
    }

    @Test
    fun soundsAreDownloadedAtStartAndPlayInAnAmbientSlot() {
        // Every name gets the same silent WAV, so each downloaded copy can be compared with wav()
        // byte for byte.
        names.forEach { stored(it).apply { parentFile!!.mkdirs() }.writeBytes(wav()) }
        val main = AppStart.launchMain()
        val service = ServiceStart.bind(main)
        assertEquals(true, AppStart.await(main.mainViewModel.filesReady) { it == true })
        names.forEach { assertTrue(File(main.filesDir, it).readBytes().contentEquals(wav())) }
        assertEquals(true, main.mainViewModel.allDownloadsComplete.value)
        // Home's missing-file check then finds none and its last step (FileCleanupAction) ends the loading state.
        assertEquals(false, AppStart.await(main.mixViewModel.isLoading) { it == false })
        // Sounds already current are registered in the audio engine by the next sync, now that the service is bound.
        main.signInAnonymously()
        AppStart.idle(100)
        val path = File(main.filesDir, names[0]).absolutePath
        assertEquals(path, (service.audioEngine!!.cache as Map<*, *>)[names[0]])
        // Slot 0 with the sound's name makes the engine build that slot's player from the cached
        // path; the checks below expect that local file as its media URI and the player set to
        // play.
        main.setAmbientVolume(50f, 0, names[0])
        val player = ((service.audioEngine!!.slots as List<*>)[0] as ExoPlayerHolder).player
        assertEquals(android.net.Uri.fromFile(File(path)), player.currentMediaItem!!.localConfiguration!!.uri)
        assertTrue(player.playWhenReady)
    }

    @Test
    fun aMissingRemoteSoundStopsTheSync() {
        // Every sound except names[1] is written to the folder, so the sync meets a missing file
        // at the second name.
        names.filter { it != names[1] }.forEach { stored(it).apply { parentFile!!.mkdirs() }.writeBytes(wav()) }
        val main = AppStart.launchMain()
        AppStart.idle(500)
        // The metadata fetch of the missing sound throws out of the sync (uncaught, as in the code):
        // the sound before it was downloaded, none after it, and the ready flags stay unset.
        assertTrue(File(main.filesDir, names[0]).exists())
        assertFalse(File(main.filesDir, names[1]).exists() || File(main.filesDir, names[2]).exists())
        assertNull(main.mainViewModel.filesReady.value)
        assertNull(main.mixViewModel.downloadsReady.value)
    }
}
