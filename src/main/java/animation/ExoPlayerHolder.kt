package animation

import android.media.Spatializer
import android.net.Uri
import android.os.Handler
import android.util.Pair

import com.google.common.collect.ImmutableList
import com.project.rbxproject.audio.MusicService

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.ln

import s0.L_2

import z0.T_2

class ExoPlayerHolder(private val service: MusicService) {
    /**
     * Sets builder.q before building; g is passed !builder.q first.
     */
    val player = z0.n(service).let { builder ->
        v0.a_2.g(!builder.q)
        builder.q = true
        val p = z0.v_2(builder)
        // Same starting level as AudioToneController, about 0.15; setVolume later replaces it
        // through G.
        p.G((1.0 - ln(50.0) / ln(100.0)).toFloat().coerceIn(0.0f, 1.0f))
        p
    }

    private var resourceId: Int = 0
        private var ready = false


    fun isPlaying(): Boolean = with(player) {
        // True only when v() is 3, u() holds and k0.n is 0.
        if (v() == 3 && u()) {
            M()
            k0.n == 0
        } else {
            false
        }
    }
    fun togglePlayPause() {
        player.M()
        val command: Int = player.J.c(player.v(), true)
        player.J(command, if (command == -1) 2 else 1, true)
    }
    fun release() {
        // Stop playback
        player.M()
        player.J.c(1, player.u())
        player.H(null)
        u0.c_2(ImmutableList.of())

        // Remove all queued media items
        player.M()
        val holders = player.z
        val size = holders.size
        // Always equals size, so the block below runs only when the queue is not empty.
        val count = Math.min(Int.MAX_VALUE, size)
        if (size > 0 && count != 0) {
            val oldInfo = player.k0
            val oldIndex = player.t(oldInfo)
            val oldPosition = player.n(oldInfo)
            val oldSize = holders.size
            player.O++
            player.B(count)
            val newTimeline = T_2(player.z, player.S)
            val oldTimeline = oldInfo.a
            var pair: Pair<*, *>
            // If either timeline is empty, the uid lookup is skipped. A timeline that has just
            // become empty gets index -1.
            if (!oldTimeline.p() && !newTimeline.p()) {
                val positionUs = v0.u_2.A(oldPosition)
                pair = oldTimeline.i(player.b as L_2, player.y, oldIndex, positionUs)
                val uid = pair.first
                // If the old uid is no longer in the new timeline, the index comes from A_2.G,
                // with -1 falling back to no index.
                if (newTimeline.b(uid) == -1) {
                    val newIndex = z0.A_2.G(player.b as L_2, player.y, player.N, false, uid, oldTimeline, newTimeline)
                    if (newIndex != -1) {
                        val window = player.b as L_2
                        newTimeline.m(newIndex, window, 0L)
                        pair = player.z(newTimeline, newIndex, v0.u_2.I(window.k))
                    } else {
                        pair = player.z(newTimeline, -1, -9223372036854775807L)
                    }
                }
            } else {
                val becameEmpty = !oldTimeline.p() && newTimeline.p()
                pair = player.z(
                    newTimeline,
                    if (becameEmpty) -1 else oldIndex,
                    if (becameEmpty) -9223372036854775807L else oldPosition
                )
            }
            val info = player.y(oldInfo, newTimeline, pair)
            val state = info.e
            // Removing every item while oldIndex is past the new timeline's o() forces state 4,
            // unless the state is already 1 or 4.
            val newInfo = if (state != 1 && state != 4 && count > 0 && count == oldSize && oldIndex >= info.a.o()) info.f(4) else info
            val handler = player.p.i
            val message = v0.s_2.b()
            message.a = handler.a.obtainMessage(20, 0, count, player.S)
            message.b()
            player.K(newInfo, 0, !newInfo.b.a.equals(player.k0.b.a), 4, player.r(newInfo))
        }

        // Release the player and its internals
        val builder = StringBuilder("Release ").append(Integer.toHexString(System.identityHashCode(player)))
            .append(" [AndroidXMedia3/1.4.1] [").append(v0.u_2.e).append("] [")
        val modules: String = synchronized(s0.y_2::class.java) { s0.y_2.b }
        v0.a_2.n("ExoPlayerImpl", builder.append(modules).append("]").toString())
        player.M()
        val sdkInt = v0.u_2.a
        // W is released here only below API 21.
        if (sdkInt < 21) {
            val track = player.W
            if (track != null) {
                track.release()
                player.W = null
            }
        }
        player.I.d()
        val audioFocus = player.J
        audioFocus.c = null
        audioFocus.a()
        audioFocus.b(0)
        val internal = player.p
        // The K flag is read under the lock. A dead internal thread counts as already released.
        val internalReleased = synchronized(internal) {
            if (!internal.K && internal.o.thread.isAlive) {
                internal.i.e(7)
                internal.j0(G0.o_2(internal, 1), internal.F)
                internal.K
            } else {
                true
            }
        }
        // Reported through w only when the internal release did not complete.
        if (!internalReleased) {
            player.w.e(10, s1.a_2(8))
        }
        player.w.d()
        player.o.a.removeCallbacksAndMessages(null)
        val analytics = player.C
        val listeners = (player.E as J0.h).b.a
        // CopyOnWriteArrayList iterates a snapshot, so removing entries inside the loop is
        // allowed.
        for (listener in listeners as CopyOnWriteArrayList<J0.c_2>) {
            if (listener.b === analytics) {
                listener.c = true
                listeners.remove(listener)
            }
        }
        val current = player.k0
        if (current.p) {
            player.k0 = current.a()
        }
        val idle = player.k0.f(1)
        player.k0 = idle
        val reset = idle.b(idle.b)
        player.k0 = reset
        reset.q = reset.s
        player.k0.r = 0L
        val collector = player.C
        val collectorHandler = collector.i
        v0.a_2.h(collectorHandler)
        collectorHandler.c(A0.g_2(collector, 0))
        val trackSelector = player.j as I0.q_2
        synchronized(trackSelector.c) {
            // Spatializer exists only from API 32, so the listener is detached only on those
            // versions.
            if (sdkInt >= 32) {
                val spatializer = trackSelector.g
                if (spatializer != null) {
                    val listener = spatializer.d as I0.l_2?
                    if (listener != null && spatializer.c != null) {
                        (spatializer.b as Spatializer).removeOnSpatializerStateChangedListener(listener)
                        (spatializer.c as Handler).removeCallbacksAndMessages(null)
                        spatializer.c = null
                        spatializer.d = null
                    }
                }
            }
        }
        trackSelector.a = null
        trackSelector.b = null
        val surface = player.Y
        if (surface != null) {
            surface.release()
            player.Y = null
        }
        // Set last, after every part above has been torn down.
        player.i0 = true
    }
    fun setVolume(volume: Float) = player.G(volume)

    fun setSource(resource: Any?)
    {
        // An Int equal to the current resourceId is ignored, including 0, which matches the
        // initial value. A String path always reloads. Other types do nothing.
        if (resource is Int && resource != resourceId) {
            resourceId = resource
            val nativeSource = Uri.Builder().scheme("android.resource").authority(service.packageName).path(resource.toString()).build()
            player.D(s0.e_2(2))
            player.E()
            player.k(s0.x_2.a(nativeSource))
            player.A()

        } else if (resource is String) {
            val t0 = s0.x_2.a(Uri.fromFile(File(resource)))
            player.D(s0.e_2(2))
            player.E()
            player.k(t0)
            player.A()
        }
    }
}
