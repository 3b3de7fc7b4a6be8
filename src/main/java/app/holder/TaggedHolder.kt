/*
 * Bundles many unrelated roles into one class: the integer type picks a role, and each constructor
 * fills primary and secondary with the objects that role needs. Each method casts those two slots
 * to the types it expects, so it works only on a holder built by a matching constructor; with any
 * other layout the cast throws ClassCastException. For example, ensureCapacity, insertGap,
 * removeRange and resetIndices share an IntArray of slots holding -1 when empty in primary and a
 * list of B0_2 entries in secondary. getListFor and findHandlers share an action-name list and a
 * per-action HashMap. equals, hashCode and toString treat type 15 as a pair of strings.
 */
package app.holder

import match.GroupValuesList

import keyframe.KeyframeValue

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.os.Trace
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.util.SparseIntArray
import android.view.ActionMode
import android.view.Menu
import android.view.View
import android.widget.EditText

import androidx.cardview.widget.CardView
import androidx.core.view.L_2
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.B0_2
import androidx.viewpager.widget.ViewPager

import binding.RootBinding

import app.breathing.BreathworkAdapterObject

import bytes.ByteOptions
import bytes.ByteSequence
import bytes.SegmentBuffer

import callback.ClickListener

import codec.AsyncBufferEnqueuer
import codec.BufferEnqueuer
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfiguration
import codec.HandlerThreadSupplier

import collection.IndexedArrayMap

import com.project.rbxproject.R
import com.project.rbxproject.audio.MusicService

import database.RoomDatabase

import delegate.ActionBarDelegate
import delegate.ActionModeListener
import delegate.ModeAnimationListener

import editable.SpanEditableFactory
import editable.SpanTextWatcher

import emoji.EmojiRasterizer
import emoji.RasterizerSpan
import emoji.SpanProcessCallback
import emoji.ViewModelProducer

import extractor.FormatExtractor

import font.FailureRunnable
import font.FontResult

import frame.FrameInfo

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.regex.Matcher

import json.JsonStringWriter

import listener.PlayerListener

import manager.AudioManager
import manager.DispatchRunnable

import media.ParentFragment

import mode.ActionModeWrapper
import mode.CompatActionMode
import mode.ModeCallback

import pair.ValuePair

import registry.DecoderEntry

import target.TransitionTarget

import transition.ResourceTransition

import util.VersionInfo

import wrapper.CallbackWrapper

/**
 * [type] selects the role this holder plays; [primary] and [secondary] keep that role's state.
 */
open class TaggedHolder : CodecAdapterFactory, ResourceTransition<Any>, OnApplyWindowInsetsListener,
    SpanProcessCallback, ModeCallback, RootBinding {

    /**
     * Fixed at construction. equals, hashCode and toString branch on it, and several constructors
     * share a value; three different constructors all use 3 for an IntArray plus FloatArray pair.
     */
    @JvmField
    val type: Int
    /**
     * Main object of the current role. applySpan and ensureCapacity create it lazily when it is
     * null, and ensureCapacity replaces it with a larger array when growing.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Companion object of the role. resetIndices and stopPlayback set it to null, getOrCreateList
     * fills it on demand, and playSound replaces it on each known sound.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * subByte becomes the type and alone chooses the starting contents; every value other than 5,
     * 14, 18 and 25 gets an empty AtomicReference and an IndexedArrayMap built with 0.
     */
    constructor(mainByte: Byte, subByte: Int) {
        this.type = subByte

        when (subByte) {
            5 -> {
                this.primary = ArrayList<Any?>()
                this.secondary = HashMap<Any?, Any?>()
            }
            14 -> {
                // The DataOutputStream in secondary writes into the byte stream held in primary,
                // so the bytes gathered in primary are exactly what was written through secondary.
                val stream = ByteArrayOutputStream(512)
                this.primary = stream
                this.secondary = DataOutputStream(stream)
            }
            18 -> {
                // Two independent maps; clearEntries empties only the one in primary.
                this.primary = SparseIntArray()
                this.secondary = SparseIntArray()
            }
            25 -> {
                // A single FrameInfo that fillAndGet overwrites on every call.
                this.primary = FrameInfo()
                this.secondary = null
            }
            else -> {
                this.primary = AtomicReference<Any?>()
                this.secondary = IndexedArrayMap(0)
            }
        }
    }

    // ##################
    // ### STATIC
    // ##################

    companion object {

        /**
         * Counts the lines that [text] characters fill at [maxChars] characters per line
         */
        @JvmStatic
        fun countLines(text: Int, maxChars: Int): Int {
            // Walks one step per character, closing a line when the running count hits maxChars;
            // e.g. text 5 and maxChars 2 close lines after the 2nd and 4th characters, ending with
            // lineCount 2 and characters 1. With maxChars of zero or less every character takes
            // the second branch and adds a line.
            var characters = 0
            var lineCount = 0

            // Iterate through the text and count characters for each line
            for (index in 0 until text) {

                // Increment the characters for this line
                characters++

                // Check if its the end of the line
                if (characters == maxChars) {

                    // Reset the characters for this line
                    lineCount++
                    characters = 0
                } else if (characters > maxChars) {

                    // Reset the characters for this line
                    lineCount++
                    characters = 1
                }
            }

            // Factor in the last line without reaching the end
            if (characters + 1 > maxChars) {
                // For maxChars of one or more, characters always ends below maxChars, so this
                // extra line is added only when maxChars is zero or negative; e.g. text 0 with
                // maxChars 0 gives 0 + 1 > 0 and returns 1.
                return lineCount + 1
            }

            return lineCount
        }

        /**
         * Writes each string quoted and escaped into one shared buffer, reads it straight back out
         * as a ByteSequence, and returns a type 22 holder whose primary is a copy of the input
         * array and whose secondary is built from the sequences. An IOException from the buffer is
         * rethrown unchecked as an AssertionError.
         */
        @JvmStatic
        fun quoteAll(vararg strings: String): TaggedHolder {
            try {
                // One result slot per input string, in the same order.
                val dsts = arrayOfNulls<ByteSequence>(strings.size)

                // Reused for every string; each pass reads back everything it wrote, so the next
                // string starts from an empty buffer.
                val buffer = SegmentBuffer()

                for (i in strings.indices) {
                    val string = strings[i]
                    // Indexed by character code for codes below 0x80; a null entry means that
                    // character is written unchanged as part of a plain run.
                    val replacements = JsonStringWriter.REPLACEMENT_CHARS

                    // Write the string quoted, escaping the characters that need it
                    buffer.writeByte(34)
                    val length = string.length
                    // Start of the run of characters not yet written; plain runs go out in one
                    // writeUtf8Range call instead of one call per character.
                    var last = 0
                    for (index in 0 until length) {
                        val c = string[index]
                        val replacement: String
                        if (c < '\u0080') {
                            replacement = replacements[c.code] ?: continue
                        } else if (c == '\u2028') {
                            replacement = "\\u2028"
                        } else if (c == '\u2029') {
                            replacement = "\\u2029"
                        } else {
                            continue
                        }
                        // Flushes the plain run before the escape so the output keeps the input
                        // order.
                        if (last < index) {
                            buffer.writeUtf8Range(last, index, string)
                        }
                        buffer.writeUtf8(replacement)
                        // Moves past the escaped character so it is not copied again.
                        last = index + 1
                    }
                    if (last < length) {
                        buffer.writeUtf8Range(last, length, string)
                    }
                    buffer.writeByte(34)

                    // Drop the opening quote and keep the rest
                    buffer.readByte()
                    // Reading buffer.size bytes takes everything left, including the closing byte,
                    // which leaves the buffer empty for the next string.
                    dsts[i] = buffer.readByteString(buffer.size)
                }

                // Goes through the three-argument constructor. Cloning the array means later
                // changes to the caller's array do not reach primary.
                return TaggedHolder(22, strings.clone(), ByteOptions.of(*dsts))
            } catch (e: IOException) {
                throw AssertionError(e)
            }
        }
    }

    // ##################
    // ### CONSTRUCTOR
    // ##################

    constructor(matcher: Matcher?, s: String) {
        // Only the matcher is kept. secondary stays null, which is the state getOrCreateList
        // checks before creating its list.
        this.type = 26

        this.primary = matcher
    }

    /**
     * Two stops at positions 0 and 1, one int per stop, in the same layout as the list-based type
     * 3 constructor.
     */
    constructor(noun: Int, verb: Int) {
        this.type = 3

        this.primary = intArrayOf(noun, verb)
        this.secondary = floatArrayOf(0f, 1f)
    }

    /**
     * Three evenly spaced stops at 0, 0.5 and 1.
     */
    constructor(first: Int, middle: Int, last: Int) {
        this.type = 3

        this.primary = intArrayOf(first, middle, last)
        this.secondary = floatArrayOf(0f, 0.5f, 1f)
    }

    /**
     * playSound reads primary as its Context; secondary starts null and later holds the current
     * MediaPlayer.
     */
    constructor(
        context: Context
    ) {
        this.type = 27
        this.primary = context
    }

    /**
     * An empty map in primary with the given manager kept alongside it in secondary.
     */
    constructor(audioManager: AudioManager?) {
        this.type = 1
        this.primary = HashMap<Any?, Any?>()
        this.secondary = audioManager
    }

    /**
     * Both lists are stored by reference, not copied, so later changes by the caller show through.
     */
    constructor(nonStaticVarValList: List<*>, staticVarValList: List<*>) {
        type = 29
        primary = nonStaticVarValList
        secondary = staticVarValList
    }

    /**
     * The set is backed by an IdentityHashMap, so membership is by reference, not by equals.
     */
    constructor(room: RoomDatabase?) {
        this.type = 8
        this.primary = room
        this.secondary = Collections.newSetFromMap(IdentityHashMap<Any, Boolean>())
    }

    /**
     * Two suppliers from the same start value, told apart by 0 and 1. createCodec takes the
     * adapter's HandlerThread from primary and the async enqueuer's from secondary.
     */
    constructor(start: Int) {
        this.type = 7
        this.primary = HandlerThreadSupplier(start, 0)
        this.secondary = HandlerThreadSupplier(start, 1)
    }

    /**
     * Adds the watcher first, then makes sure the shared SpanEditableFactory exists and installs
     * it, so every EditText wrapped this way uses the same factory instance.
     */
    constructor(editText: EditText) {
        this.type = 21
        this.primary = editText

        val watcher = SpanTextWatcher(editText)
        this.secondary = watcher
        editText.addTextChangedListener(watcher)

        // Double-checked: the outer test skips the lock once the factory exists, and the inner
        // test under LOCK keeps two threads from each creating one.
        if (SpanEditableFactory.instance == null) {

            synchronized(SpanEditableFactory.LOCK) {
                if (SpanEditableFactory.instance == null) {
                    val factory = SpanEditableFactory()
                    try {
                        // Looks up the platform's nested class without initializing it. Any
                        // failure is swallowed, leaving watcherClass unset while the factory is
                        // still installed.
                        SpanEditableFactory.watcherClass =
                            Class.forName(
                                "android.text.DynamicLayout\$ChangeWatcher",
                                false,
                                SpanEditableFactory::class.java.classLoader
                            )
                    } catch (e: Throwable) {

                    }
                    // Published only after the watcherClass lookup has been tried, so a thread
                    // that sees the instance also sees that attempt finished.
                    SpanEditableFactory.instance = factory
                }
            }
        }

        // Set the new editable factory
        editText.setEditableFactory(SpanEditableFactory.instance)
    }

    /**
     * trackLength sets the count. Entries must be Int and Float, and trackWeight needs at least as
     * many items, or the casts or indexing throw.
     */
    constructor(trackLength: ArrayList<*>, trackWeight: ArrayList<*>) {
        this.type = 3

        val trackCount = trackLength.size
        this.primary = IntArray(trackCount)
        this.secondary = FloatArray(trackCount)

        for (noun in 0 until trackCount) {
            (this.primary as IntArray)[noun] = trackLength[noun] as Int
            (this.secondary as FloatArray)[noun] = trackWeight[noun] as Float
        }
    }

    /**
     * The Rect is reused by onApplyWindowInsets on every call instead of allocating one per inset
     * pass.
     */
    constructor(view: ViewPager?) {
        this.type = 13
        this.secondary = view
        this.primary = Rect()
    }

    constructor(service: MusicService?) {
        this.type = 2
        this.primary = service
    }

    /**
     * fillAndGet loads the FrameInfo and getOutput returns the stored value from secondary.
     */
    constructor(value: KeyframeValue?) {
        this.type = 25
        this.primary = FrameInfo()
        this.secondary = value
    }

    /**
     * The AtomicBoolean records that the extractor class was not found, and createExtractor also
     * locks on it.
     */
    constructor(source: MultiCallback?) {
        this.type = 11
        this.primary = source
        this.secondary = AtomicBoolean(false)
    }

    /**
     * Sets only the type; both slots stay null.
     */
    constructor(type: Int, marker: Char) {
        this.type = type
    }

    constructor(type: Int, primary: Any?, secondary: Any?) {
        this.type = type
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Same result as the three-argument constructor, with the arguments given in another order.
     */
    constructor(secondary: Any?, type: Int, primary: Any?, flag: Boolean) {
        this.type = type
        this.secondary = secondary
        this.primary = primary
    }

    // ##################
    // ### FUNCTIONS
    // ##################

    override fun onBitmapLoaded(drawable: Any?, holder: TransitionTarget): Boolean {
        val resources: Resources = holder.view.resources

        // Class.cast throws ClassCastException when drawable is not a Bitmap and passes null
        // through unchanged.
        val resource = Bitmap::class.java.cast(drawable)
        val x: BitmapDrawable = BitmapDrawable(resources, resource)

        // Hands the wrapped drawable to the transition held in primary and returns its answer.
        return (primary as ResourceTransition<Any>).onBitmapLoaded(x, holder)
    }

    /**
     * Adds one span per call for [start, end), returning true either way. When flags has bit value
     * 4 set, no span is added. The first span creates the ViewModelProducer: a Spannable is
     * wrapped as is, any other text is copied into a SpannableString. getResult returns that
     * producer, or null if no span was ever added.
     */
    override fun applySpan(s: CharSequence, start: Int, end: Int, spanned: EmojiRasterizer): Boolean {
        if ((spanned.flags and 4) > 0) {
            return true
        }

        if (primary == null) {
            primary = ViewModelProducer(if (s is Spannable) s else SpannableString(s))
        }

        ViewModelProducer::class.java.cast(primary)!!
            .setSpan(RasterizerSpan(spanned), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return true
    }

    /**
     * Compares the old list in primary at oldItemPosition with the new list in secondary at
     * newItemPosition by breathworkName alone; == makes two null names count as equal.
     */
    fun isSameItem(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (primary as List<BreathworkAdapterObject>)[oldItemPosition].breathworkName == (secondary as List<BreathworkAdapterObject>)[newItemPosition].breathworkName
    }

    /**
     * -1 is the empty-slot value that ensureCapacity also fills with. Dropping secondary detaches
     * the source entries that insertGap and removeRange would otherwise shift.
     */
    fun resetIndices() {
        (primary as IntArray?)?.fill(-1)
        secondary = null
    }

    /**
     * Creates the codec by name and builds the adapter inside a trace section, ending it before
     * configure. If any step throws, it releases the adapter when one exists, or else the bare
     * codec, then rethrows the same exception.
     */
    @Throws(IOException::class)
    override fun createCodec(configurationInfo: CodecConfiguration): CodecAdapter {
        val name = configurationInfo.codecInfo.name
        var codec: MediaCodec? = null
        var mediaCodecAdapter: CodecAdapter? = null
        try {
            Trace.beginSection("createCodec:$name")
            codec = MediaCodec.createByCodecName(name)
            val format = configurationInfo.format
            val enqueuer: BufferEnqueuer
            val adapter: Int
            // Chooses the async enqueuer below SDK 34, or below 35 when the format is not video.
            // E.g. SDK 34 with audio passes, SDK 34 with video takes the other branch, and SDK 35
            // always does.
            if (VersionInfo.sdkInt < 34 || VersionInfo.sdkInt < 35
                && !ParentFragment.isVideo(format.sampleMimeType)
            ) {
                enqueuer = AsyncBufferEnqueuer(
                    codec,
                    (this.secondary as HandlerThreadSupplier).get() as HandlerThread
                )
                adapter = 0
            } else {
                enqueuer = ClickListener(codec)
                adapter = 4
            }
            mediaCodecAdapter = CodecAdapter(
                codec,
                (this.primary as HandlerThreadSupplier).get() as HandlerThread,
                enqueuer
            )
            Trace.endSection()
            CodecAdapter.configure(mediaCodecAdapter, configurationInfo.mediaFormat, configurationInfo.surface, configurationInfo.crypto, adapter)
            return mediaCodecAdapter
        } catch (e: Exception) {
            if (mediaCodecAdapter == null) {
                codec?.release()
            } else {
                mediaCodecAdapter.release()
            }
            throw e
        }
    }

    /**
     * For type 15, equal only to a ValuePair whose first matches secondary and whose second
     * matches primary; all other types fall back to identity.
     */
    override fun equals(other: Any?): Boolean {
        when (type) {
            15 -> {
                if (other !is ValuePair) {
                    return false
                }
                val p = other
                return p.first == (secondary as String?) && p.second == (primary as String?)
            }
            else -> return super.equals(other)
        }
    }

    /**
     * Afterwards the array always has more than newCapacity slots. E.g. null with 3 gives max(3,
     * 10) + 1 = 11 slots of -1. Then 30 doubles 11 to 22 and then 44, copies the old 11 values,
     * and sets slots 11 to 43 to -1.
     */
    fun ensureCapacity(newCapacity: Int) {
        if (primary as IntArray? == null) {
            val initialSize = newCapacity.coerceAtLeast(10) + 1
            primary = IntArray(initialSize)
            (primary as IntArray).fill(-1)
        } else if (newCapacity >= (primary as IntArray).size) {
            var newSize = (primary as IntArray).size * 2
            while (newSize <= newCapacity) {
                newSize *= 2
            }
            val newArray = IntArray(newSize)
            val oldSize = (primary as IntArray).size
            System.arraycopy(
                primary as IntArray,
                0,
                newArray,
                0,
                oldSize
            )
            primary = newArray
            (primary as IntArray).fill(-1, oldSize, newArray.size)
        }
    }

    /**
     * Looks up the constructor while holding the flag's lock and returns null for good once a
     * ClassNotFoundException has set the flag. The lookup repeats on every call until then, since
     * the constructor is not cached. Other lookup or instantiation errors are wrapped and thrown.
     */
    fun createExtractor(vararg constructorParameters: Any?): FormatExtractor? {
        val constructor: Constructor<*>? =
            synchronized(secondary as AtomicBoolean) {
                if (!((secondary as AtomicBoolean).get())) {
                    var ob: Constructor<*>? = null
                    try {
                        ob = (primary as MultiCallback).createExtractorConstructor()
                    } catch (e: ClassNotFoundException) {
                        (secondary as AtomicBoolean).set(true)
                    } catch (e: Exception) {
                        throw RuntimeException("Error instantiating extension", e)
                    }
                    ob
                } else {
                    null
                }
            }
        if (constructor == null) {
            return null
        }
        try {
            return constructor.newInstance(*constructorParameters) as FormatExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Null until applySpan has added at least one span.
     */
    override fun getResult(): Any? {
        return primary as ViewModelProducer?
    }

    override fun getRoot(): View {
        return primary as CardView
    }

    /**
     * Creates the list once and caches it in secondary, so later calls return the same instance.
     */
    fun getOrCreateList(): List<*> {
        if (secondary == null) {
            secondary = GroupValuesList(this, 1)
        }
        return secondary as GroupValuesList
    }

    override fun hashCode(): Int {
        return when (type) {
            // Uses the same two fields as equals, with a null string counting as 0; e.g. two equal
            // strings xor to 0.
            15 -> ((secondary as String?)?.hashCode() ?: 0) xor ((primary as String?)?.hashCode() ?: 0)
            else -> super.hashCode()
        }
    }

    /**
     * Synchronized on the holder, the same monitor findHandlers uses. Each action name is recorded
     * once in first-seen order, and the returned list is the live stored one, so callers add to it
     * directly.
     */
    @Synchronized
    fun getListFor(action: String): MutableList<Any?> {
        if (!(primary as ArrayList<String>).contains(action)) {
            (primary as ArrayList<String>).add(action)
        }
        var list = (secondary as HashMap<String, MutableList<Any?>>)[action]
        if (list == null) {
            list = ArrayList()
            (secondary as HashMap<String, MutableList<Any?>>)[action] = list
        }
        return list
    }

    @Synchronized
    fun findHandlers(intentClass: Class<*>, eventClass: Class<*>): ArrayList<Any?> {
        val handlers = ArrayList<Any?>()
        for (action in primary as ArrayList<String>) {
            val receivers: List<DecoderEntry>? = (secondary as HashMap<String, List<DecoderEntry>>)[action]
            if (receivers == null) {
                continue
            }
            for (rec in receivers) {
                if (rec.dataClass.isAssignableFrom(intentClass)) {
                    if (eventClass.isAssignableFrom(rec.resourceClass)) {
                        if (!handlers.contains(rec.resourceClass)) {
                            handlers.add(rec.resourceClass)
                        }
                    }
                }
            }
        }
        return handlers
    }

    /**
     * The base version ignores input and returns the stored value; subclasses may override it to
     * compute from the filled FrameInfo.
     */
    open fun getOutput(input: FrameInfo?): Any? {
        return secondary as KeyframeValue?
    }

    /**
     * Copies the seven arguments in order into startFrame, endFrame, startValue, endValue,
     * linearProgress, interpolatedProgress and overallProgress of the one shared FrameInfo, then
     * asks getOutput. Each call overwrites the previous values.
     */
    fun fillAndGet(xCoordinate: Float, yCoordinate: Float, start1: Any?, end1: Any?, progress1: Float, fontSize: Float, globalAlpha: Float): Any? {
        val evaluator = primary as FrameInfo
        evaluator.startFrame = xCoordinate
        evaluator.endFrame = yCoordinate
        evaluator.startValue = start1
        evaluator.endValue = end1
        evaluator.linearProgress = progress1
        evaluator.interpolatedProgress = fontSize
        evaluator.overallProgress = globalAlpha
        val output = this.getOutput(evaluator)
        return output
    }

    /**
     * Function to clear the entries
     */
    fun clearEntries() {
        (primary as SparseIntArray).clear()
    }

    fun playSound(soundName: String) {
        val resId = when (soundName) {
            "Bamboo flute" -> R.raw.bamboo_flute
            "Bell 1" -> R.raw.bell1
            "Bell 2" -> R.raw.bell2
            "Ding" -> R.raw.ding
            "Dreamy" -> R.raw.dreamy
            "Singing bowl 1" -> R.raw.singingbowl1
            "Singing bowl 2" -> R.raw.singingbowl2
            "Singing bowl 3" -> R.raw.singingbowl3
            "Tibetan shakers" -> R.raw.tibetan_shakers
            "Tri-bell" -> R.raw.tribell
            "Triangle" -> R.raw.triangle
            else -> null
        }

        // An unknown name only logs and keeps the current player. A known name releases the old
        // player first, so at most one player is held. Nothing here starts playback.
        if (resId != null) {
            MediaPlayer::class.java.cast(secondary)?.release()
            secondary = MediaPlayer.create(primary as Context, resId)
            // Class.cast passes a null player through, so the listener is skipped when no player
            // was created.
            MediaPlayer::class.java.cast(secondary)?.setOnCompletionListener(PlayerListener(this, 2))
        } else {
            Log.e("CustomMediaPlayer", "Sound not found: $soundName")
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Now apply the insets on the view itself, and return the insets
        // we've 'used'
        val newInsets = ViewCompat.j(view, insets)

        // Don't process if the window insets has been consumed
        if (newInsets.a.m()) {
            return newInsets
        }

        // Start from the insets of the view itself
        val padding = primary as Rect
        // The same Rect is overwritten on every pass, so no values carry over from earlier calls.
        padding.left = newInsets.b()
        padding.top = newInsets.d()
        padding.right = newInsets.c()
        padding.bottom = newInsets.a()

        val pager = secondary as ViewPager

        // Keep the smallest inset that any child reports
        for (c in 0 until pager.childCount) {
            // Each side ends as the minimum over the pager and all its children; e.g. a pager top
            // of 24 and children reporting 24 and 0 give 0.
            val childInsets = ViewCompat.b(pager.getChildAt(c), newInsets)
            padding.left = Math.min(childInsets.b(), padding.left)
            padding.top = Math.min(childInsets.d(), padding.top)
            padding.right = Math.min(childInsets.c(), padding.right)
            padding.bottom = Math.min(childInsets.a(), padding.bottom)
        }

        return newInsets.f(
            padding.left,
            padding.top,
            padding.right,
            padding.bottom
        )
    }

    /**
     * Function to insert a gap at the specified position
     */
    fun insertGap(index: Int, gapSize: Int) {
        // Check if the array is initialized and the index is valid
        if (primary as IntArray? != null && index < (primary as IntArray).size) {
            // Make room for the shifted elements
            val finalIndex = index + gapSize
            // Guarantees the array has more than index + gapSize slots before shifting. Nothing
            // happens at all when primary is null or index is past the end.
            ensureCapacity(finalIndex)

            // Shift elements to the right from the insertion point
            System.arraycopy(
                primary as IntArray,
                index,
                primary as IntArray,
                finalIndex,
                (primary as IntArray).size - index - gapSize
            )

            // Fill the gap with -1
            (primary as IntArray).fill(-1, index, index + gapSize)

            // Update the sources field if it's not null
            if ((secondary as ArrayList<*>?) != null) {
                // Any source at or after index moves right by gapSize; e.g. with index 2 and gap
                // 3, a source at 4 becomes 7. E.g. for 11 slots, the copy moves slots 2 to 7 into
                // 5 to 10, and the old last three values are overwritten.
                for (i in (secondary as ArrayList<*>).indices.reversed()) {
                    val source = (secondary as ArrayList<*>)[i] as B0_2
                    if (source.a >= index) {
                        source.a += gapSize
                    }
                }
            }
        }
    }

    /**
     * Function to remove a range of elements
     */
    fun removeRange(index: Int, count: Int) {
        // Check if the array is initialized and the index is valid
        if (primary as IntArray? != null && index < (primary as IntArray).size) {
            // Make sure the array covers the removed range
            val finalIndex = index + count
            // E.g. 11 slots with index 2 and count 3: slots 5 to 10 move to 2 to 7, and slots 8 to
            // 10 become -1.
            ensureCapacity(finalIndex)

            // Shift elements to the left to fill the gap left by the removed range
            System.arraycopy(
                primary as IntArray,
                finalIndex,
                primary as IntArray,
                index,
                (primary as IntArray).size - index - count
            )

            // Fill the end of the array with -1 to clear the remaining valid data
            (primary as IntArray).fill(
                -1,
                (primary as IntArray).size - count,
                (primary as IntArray).size
            )

            // Update the sources field if it's not null
            if ((secondary as ArrayList<*>?) != null) {
                // Goes backwards so removeAt does not shift entries that are still unvisited.
                // Sources in [index, index + count) are dropped, and later ones move down by
                // count.
                for (i in (secondary as ArrayList<*>).indices.reversed()) {
                    val source = (secondary as ArrayList<*>)[i] as B0_2
                    if (source.a >= index) {
                        if (source.a < finalIndex) {
                            // If the source index is within the range being removed, remove it
                            (secondary as ArrayList<*>).removeAt(i)
                        } else {
                            // Otherwise, adjust the source index
                            source.a -= count
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the app callback's destroy first, then cancels any pending popup show and fades out the
     * mode view. It reports the finished mode to appCompatCallback while actionMode still holds
     * it, and only then clears it and updates the back callback.
     */
    fun finishActionMode(child: CompatActionMode) {
        val actionMode: ActionModeWrapper = (primary as CallbackWrapper).getOrCreateActionMode(child)
        val callback = (primary as CallbackWrapper).source

        // Call the regular destroy method
        (callback as ActionMode.Callback).onDestroyActionMode(actionMode)

        val delegate = secondary as ActionBarDelegate

        // Stop a pending popup show
        if (delegate.actionModePopup != null) {
            // The pending show runnable is removed only when a popup exists, so a popup cannot
            // appear after the mode ends.
            delegate.window.decorView.removeCallbacks(delegate.showPopupRunnable)
        }

        // Fade out the action mode view when closing
        if (delegate.actionModeView != null) {

            // Cancel a running fade first
            delegate.fadeAnim?.b()

            // Now animate the dismissal
            val anim = ViewCompat.a(delegate.actionModeView)
            anim!!.a(0f)
            delegate.fadeAnim = anim

            delegate.fadeAnim!!.d(ModeAnimationListener(this, 2))
        }

        (delegate.appCompatCallback as ActionModeListener).onSupportActionModeFinished(delegate.actionMode)
        // Cleared only after onSupportActionModeFinished has received the old value.
        delegate.actionMode = null
        val compatRequestApplyInsets = ViewCompat.a
        L_2.c(delegate.subDecor)
        delegate.updateBackCallback()
    }

    override fun toString(): String {
        return when (type) {
            // E.g. secondary "a" and primary "b" give "Pair{a b}"; a null slot appends the text
            // null.
            15 -> StringBuilder().append("Pair{").append(secondary as String?).append(" ")
                .append(primary as String?).append("}").toString()
            else -> super.toString()
        }
    }

    /**
     * Wraps each framework menu once and caches the wrapper in target keyed by that menu, so
     * repeated prepares reuse the same wrapper. It returns whatever the callback's
     * onPrepareActionMode returns.
     */
    fun prepareActionMode(child: CompatActionMode, menu: Menu?): Boolean {
        val subDecor = (secondary as ActionBarDelegate).subDecor
        val compatRequestApplyInsets = ViewCompat.a
        L_2.c(subDecor)
        val actionMode = (primary as CallbackWrapper).getOrCreateActionMode(child)
        var adapter: Menu? = (primary as CallbackWrapper).target.get(menu) as Menu?
        if (adapter == null) {
            adapter = androidx.appcompat.view.menu.C_2(
                (primary as CallbackWrapper).handler as Context,
                menu as androidx.appcompat.view.menu.n?
            )
            (primary as CallbackWrapper).target.put(menu, adapter)
        }
        return ((primary as CallbackWrapper).source as ActionMode.Callback).onPrepareActionMode(actionMode, adapter)
    }

    /**
     * A result of 0 posts the typeface for delivery; any other value posts a failure carrying that
     * code. Both run later on the Handler in secondary, not on the caller's thread.
     */
    fun dispatchEvent(optionalEvent: FontResult) {
        val eventClass: Int = optionalEvent.result
        val r = primary as ClickListener
        val receivers = secondary as Handler
        if (eventClass == 0) {
            receivers.post(DispatchRunnable(r, 1, optionalEvent.typeface, false))
        } else {
            receivers.post(FailureRunnable(r, eventClass))
        }
    }

    /**
     * arg1 is always 1. data and replyTo are passed as given, and a RemoteException from the
     * Messenger reaches the caller.
     */
    @Throws(RemoteException::class)
    fun sendMessage(what: Int, data: Bundle?, replyTo: Messenger?) {
        val msg = Message.obtain()
        msg.what = what
        msg.arg1 = 1
        msg.setData(data)
        msg.replyTo = replyTo
        (primary as Messenger).send(msg)
    }

    /**
     * Stops only a playing player but always releases it. Clearing secondary afterwards means a
     * later playSound finds nothing to release.
     */
    fun stopPlayback() {
        (secondary as MediaPlayer?)?.apply {
            if (isPlaying) {
                stop()
            }
            release()
        }
        secondary = null
    }
}
