/*
 * Bundles several unrelated callback roles into one class whose integer kind, fixed at
 * construction, picks what most interface methods do. The transition dispatcher, the
 * playback-listener invoker, the extractor factory and the reflective extractor lookup all branch
 * on kind. The insets handler, the value consumer and the span filter ignore it. The five-argument
 * constructor discards its arguments and fixes kind to 2, the only value the invoker acts on. A
 * companion function wraps bitmap decoding so that its two checked failures both surface as
 * ImageDecodeException.
 */
package app.holder

import app.source.SourceHolder
import app.source.LoadDetails
import app.source.MediaDetails

import android.graphics.Bitmap
import android.view.View

import androidx.core.view.H0_2
import androidx.core.view.w_2
import androidx.transition.x_2
import androidx.transition.y_2

import com.project.rbxproject.MainActivity

import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

import app.media.MalformedDataException
import app.util.ListenerEvent
import app.util.ValueConsumer
import app.extractor.ExtractorFactory
import app.extractor.ContainerExtractor
import app.extractor.first.FirstFormatExtractor
import app.extractor.second.SecondFormatExtractor
import app.extractor.third.ThirdFormatExtractor
import app.filter.SpanFilter
import app.decoder.ImageDecodeException
import app.bitmap.BitmapDecoding
import strings.StringDecoder

class MultiCallback : ListenerEvent, ValueConsumer, ExtractorFactory, SpanFilter, x_2, w_2 {
    /**
     * Set once and never changed; the branches below test 2, 16, 18, 19 and 24 to 27, and any
     * other value falls to each method's else branch.
     */
    val kind: Int

    constructor(
        eventTime: EventSnapshot,
        loadDetails: LoadDetails,
        mediaDetails: MediaDetails,
        error: IOException,
        wasCanceled: Boolean
    ) {
        this.kind = 2
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Casts the value to SourceHolder and reads its source's class without keeping it, so a value
     * of another type makes the cast throw.
     */
    override fun accept(value: Any?) {
        (value as SourceHolder).source.javaClass
    }

    override fun a(listener: androidx.transition.w_2, transition: y_2, isReverse: Boolean) {
        // Kinds 24 to 27 map to start, end, cancel and pause, and every other kind resumes; only
        // start and end forward isReverse.
        when (kind) {
            24 -> listener.onTransitionStart(transition, isReverse)
            25 -> listener.onTransitionEnd(transition, isReverse)
            26 -> listener.onTransitionCancel(transition)
            27 -> listener.onTransitionPause(transition)
            else -> listener.onTransitionResume(transition)
        }
    }

    override fun invoke(o: Any?) {
        val listener = o as PlaybackListener
        // Only kind 2 switches the listener's mode to 1; other kinds leave it alone but still
        // require a PlaybackListener for the cast.
        when (kind) {
            2 -> {
                listener.mode = 1
            }
            else -> {
            }
        }
    }

    override fun onApplyWindowInsets(view: View, insets: H0_2): H0_2 {
        val defaultFlag = MainActivity.DEFAULT_FLAG
        StringDecoder.decode(-46982052483292L)
        // The bottom of the value returned by insets.a.f(2) becomes the view's height; a view
        // without layout params throws before any height is set, and the same insets object is
        // returned.
        val insetValues = insets.a.f(2)
        val lp = view.layoutParams ?: throw NullPointerException(StringDecoder.decode(-47102311567580L))
        lp.height = insetValues.bottom
        view.setLayoutParams(lp)
        return insets
    }

    override fun matches(
        first: Int,
        second: Int,
        third: Int,
        fourth: Int,
        fifth: Int
    ): Boolean {
        return false
    }

    companion object {

        @JvmStatic
        @Throws(ImageDecodeException::class)
        fun Toast(length: Int, calc: ByteArray): Bitmap {
            try {
                return BitmapDecoding.decode(length, calc)
            } catch (e: MalformedDataException) {
                // Malformed data becomes an ImageDecodeException whose message carries both sizes,
                // e.g. a 10-byte array with length 12 gives data.length = 10 and input length =
                // 12.
                throw ImageDecodeException("Could not decode image data with BitmapFactory. (data.length = " + calc.size + ", input length = " + length + ")", e)
            } catch (e: IOException) {
                throw ImageDecodeException(e)
            }
        }
    }

    override fun createExtractors(): Array<ContainerExtractor> {
        // Kind 18 yields the first format, 19 the second and every other kind the third; each call
        // builds a fresh one-element array.
        when (kind) {
            18 -> return arrayOf<ContainerExtractor>(FirstFormatExtractor())
            19 -> return arrayOf<ContainerExtractor>(SecondFormatExtractor())
            else -> return arrayOf<ContainerExtractor>(ThirdFormatExtractor())
        }
    }

    @Throws(
        ClassNotFoundException::class,
        IllegalAccessException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun createExtractorConstructor(): Constructor<*>? {
        when (kind) {
            16 -> {
                // Comparing against Boolean.TRUE makes a null or non-Boolean result from
                // isAvailable count as unavailable, which returns null.
                if (java.lang.Boolean.TRUE == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
                        .getMethod("isAvailable")
                        .invoke(null)
                ) {
                    // Returns the constructor taking one int, not an instance; asSubclass throws
                    // if the class is not a ContainerExtractor.
                    return Class.forName("androidx.media3.decoder.flac.FlacExtractor")
                        .asSubclass(ContainerExtractor::class.java)
                        .getConstructor(Integer.TYPE)
                }
                // FLAC library not available.
                return null
            }
            else -> {
                // Every kind other than 16 looks up the no-argument MIDI constructor, so a missing
                // class throws ClassNotFoundException instead of returning null.
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                    .asSubclass(ContainerExtractor::class.java)
                    .getConstructor()
            }
        }
    }
}
