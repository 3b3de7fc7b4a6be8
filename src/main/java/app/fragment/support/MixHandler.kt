package app.fragment.support

/* adapters.SessionItemClickListener, the Guava charsets and the dialogs/config names wait for their roles below.
import adapters.SessionItemClickListener
*/
import android.content.res.AssetManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
/*
import com.google.common.base.Charsets
*/
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import com.project.rbxproject.Data.SessionCustomItem
import com.project.rbxproject.Fragments.CustomCreationFragment
import com.project.rbxproject.Fragments.CustomFragment
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
/*
import config.AccessCheck
import dialogs.LockedItemDialog
import dialogs.NameEnteredListener
import dialogs.ValueChangeListener
*/
import java.util.ArrayDeque
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.mixes.remote.RemoteMixAmbientSoundData
import app.mixes.remote.RemoteMixBrainwaveData
import app.mixes.remote.RemoteMixObjectData
import util.StringDecoder
import app.db.MixViewHolder

// in app.fragment.support

// One handler type serving several roles; target holds whatever the role in use works on.
class MixHandler : Flow<Any?>,
    FragmentSessions, app.bell.OnMixEventListener {
    var target: Any? = null

    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Kinds 12 and 16 pick their own targets; every other kind, including zero, falls back to the
     * FirebaseDatabase instance.
     */
    constructor(kind: Int) {
        target = when (kind) {
/* Glide's pool internals (kind 12): the library is used as a dependency instead.
            12 -> r2.o_2(500L)
*/
            16 -> ArrayDeque<Any?>(0)
            else -> FirebaseDatabase.getInstance()
        }
    }

    /**
     * Target keeps the block itself, so each collect builds a fresh flow and runs the block again
     * from the start.
     */
    constructor(block: suspend FlowCollector<Any?>.() -> Unit) {
        target = block
    }

    constructor()

/* media3's TS caption reader, merged here by R8: media3 is used as a dependency instead.
    // Reads the caption service descriptors, falling back to the formats held in target.
    fun readCaptionFormats(esInfo: B4.C_2): List<*> {
        val data = v0.o_2(esInfo.d as ByteArray)
        var formats = target as List<*>
        // Descriptors are read one after another until no bytes remain, each as a tag byte, a
        // length byte, then a body.
        while (data.a() > 0) {
            val tag = data.t()
            val length = data.t()
            // end is fixed from length before the body is read, so it does not depend on how much
            // the tag branch reads.
            val end = data.b + length
            // Only tag 134 replaces the fallback; each such descriptor starts a new list, so the
            // last one wins.
            if (tag == 134) {
                val list = ArrayList<s0.o_2>()
                formats = list
                // The low five bits give the entry count, so 0 to 31 entries.
                val count = data.t() and 0x1f
                for (index in 0 until count) {
                    val language = data.r(3, Charsets.UTF_8)
                    val typeByte = data.t()
                    // Bit 7 marks a 708 service whose low six bits are the channel, e.g. 0x85
                    // gives channel 5; 608 entries always use channel 1.
                    val isDigital = (typeByte and 0x80) != 0
                    val channel: Int
                    val mimeType: String
                    if (isDigital) {
                        channel = typeByte and 0x3f
                        mimeType = "application/cea-708"
                    } else {
                        mimeType = "application/cea-608"
                        channel = 1
                    }
                    val flags = data.t().toByte()
                    data.G(1)
                    // Bit 6 of the flags byte becomes one byte of init data, 1 when set and 0
                    // otherwise; 608 entries carry none.
                    val initData = if (isDigital) {
                        Collections.singletonList(if ((flags.toInt() and 0x40) != 0) byteArrayOf(1) else byteArrayOf(0))
                    } else {
                        null
                    }
                    val builder = s0.n()
                    builder.l = s0.D_2.i(mimeType)
                    builder.d = language
                    builder.E = channel
                    builder.o = initData
                    list.add(s0.o_2(builder))
                }
            }
            data.F(end)
        }
        // Without a tag 134 descriptor the list held in target is returned unchanged.
        return formats
    }
*/

/* The frequency dialog's role waits for dialogs.ValueChangeListener and CustomCreationFragment.applySelectedValue.
    override fun onValueChanged(value: Float, fromUser: Boolean) {
        // fromUser is ignored; the value is always applied with true.
        CustomCreationFragment.applySelectedValue(target as CustomCreationFragment, value, true)
    }
*/

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow(target as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
    }

/* Glide's pool, engine and asset loader internals (release, e, i, m), merged here by R8: Glide is used as a dependency instead.
    /**
     * Synchronized because ArrayDeque is not thread-safe; target must be the deque from kind 16,
     * and the two references are cleared before pooling.
     */
    @Synchronized
    fun release(parser: k2.c_2) {
        parser.b = null
        parser.c = null
        (target as ArrayDeque<Any?>).offer(parser)
    }

    override fun e(): Any {
        val holder = target as o3.g_2
        val b = holder.b as q2.d_2
        val f = holder.f as n2.k_2
        val g = holder.g as n2.k_2
        val c = holder.c as q2.d_2
        val d = holder.d as q2.d_2
        val e = holder.e as q2.d_2
        val i = holder.i as android.support.v4.media.session.p_2
        return n2.o_2(b, c, d, e, f, g, i)
    }
*/

    // The name dialog's role (NameEntryDialog's OnMixEventListener; CustomMixNameTask = CustomMixSaveCoroutine).
    override fun onTitleEntered(title: String) {
        val fragment = target as CustomFragment
        // Runs on IO within the view lifecycle, so the rename task is cancelled if the fragment's
        // view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            CustomMixNameTask(fragment, title).run()
        }
    }

/* The session creation screen's row role waits for adapters.SessionItemClickListener, AccessCheck, LockedItemDialog
   and CustomSessionCreationFragment's members.
    override fun onSessionItemClick(item: SessionCustomItem) {
        val fragment = target as CustomSessionCreationFragment
        // clickEnabled is cleared before any dialog shows, so repeated taps do nothing;
        // SessionClickTask runs in both branches.
        if (fragment.clickEnabled) {
            fragment.clickEnabled = false
            // Locked items open only with full access; otherwise the locked dialog is shown
            // instead.
            if (item.isLocked && !AccessCheck.hasFullAccess()) {
                val dialog = LockedItemDialog()
                dialog.show(fragment.childFragmentManager, dialog.tag)
            } else {
                fragment.selectedItem = item
                val itemDialog = fragment.itemDialog
                val supportFragmentManager = fragment.activity?.supportFragmentManager
                // The !! throws if the fragment has no activity at this point.
                itemDialog.show(supportFragmentManager!!, StringDecoder.decode(-140397591171292L))
            }
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                SessionClickTask(fragment).run()
            }
        }
    }
*/

/*
    override fun i(factory: r2.x_2): r2.r_2 {
        return r2.b_2(0, target as AssetManager, this)
    }

    override fun m(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(manager, path, 1)
    }
*/

    /**
     * A saved mix's row was tapped (target is the mixes page, MixListFragment): a row past the free
     * limit, the ones MixAdapter shows locked, opens the upgrade sheet; any other mix is marked
     * selected and plays again through the host (OnMixAdapterClicked).
     */
    override fun onMixItemClick(holder: MixViewHolder) {
        val fragment = target as MixListFragment
        val adapter = fragment.mixAdapter ?: return
        val position = holder.bindingAdapterPosition
        val mix = adapter.mixes?.getOrNull(position) ?: return
        if (!adapter.isPremium && position > 2) {
            fragment.showUpgradeSheet()
            return
        }
        adapter.selectedMixTitle = mix.mixTitle
        adapter.notifyDataSetChanged()
        fragment.adapterClickListener?.onMixClicked(mix)
    }

    /**
     * The tap on a saved session's row (SessionViewHolder; the sessions page gives its rows a
     * MixHandler with itself as target): the page chooses that session and hands it to the player.
     */
    fun onSessionRowClick(holder: app.home.adapter.SessionViewHolder) {
        val fragment = target as SessionDetailFragment
        val position = holder.bindingAdapterPosition
        val session = fragment.adapter?.customItems?.getOrNull(position) as com.project.rbxproject.room.ROOMSession.SessionCustom? ?: return
        fragment.session = session
        fragment.position = position
        fragment.playSession()
    }

    companion object {
        /**
         * A mix that throws while being read is logged and skipped, so one bad record never drops
         * the rest; sounds missing an id or volume are dropped silently.
         */
        @JvmStatic
        fun parseMixes(handler: MixHandler, snapshot: DataSnapshot): ArrayList<RemoteMixObjectData> {
            val mixes = ArrayList<RemoteMixObjectData>()
            for (mixSnapshot in snapshot.children) {
                try {
                    val key = mixSnapshot.key
                    val soundsSnapshot = mixSnapshot.child("ambient_sound_references")
                    val brainwaveSnapshot = mixSnapshot.child("brainwave_data")
                    val sounds = ArrayList<RemoteMixAmbientSoundData>()
                    for (soundSnapshot in soundsSnapshot.children) {
                        val soundId = soundSnapshot.child("sound_id").getValue(String::class.java)
                        val volume = soundSnapshot.child("volume").getValue(Long::class.java)
                        if (soundId != null && volume != null) {
                            sounds.add(RemoteMixAmbientSoundData(soundId, volume.toInt()))
                        }
                    }
                    val category = mixSnapshot.child("category_name").getValue(String::class.java)
                    val title = mixSnapshot.child("title").getValue(String::class.java)
                    val brainwave = RemoteMixBrainwaveData(
                        brainwaveSnapshot.child("title").getValue(String::class.java),
                        brainwaveSnapshot.child("volume").getValue(Int::class.java)
                    )
                    mixes.add(RemoteMixObjectData(key, title, category, brainwave, sounds))
                } catch (e: Exception) {
                    Log.e("FirebaseDataRetriever", "Error processing mix: " + e.message)
                }
            }
            return mixes
        }
    }
}
