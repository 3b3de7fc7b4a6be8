/*
 * Fills a RecyclerView with saved mixes: each row shows the trimmed title, up to three sound icons
 * and an options button, and rows past the third are blurred and locked unless the adapter was
 * built with isPremium. onCreateViewHolder inflates the row layout, checks each required child
 * view and wraps them in a MixItemBinding. onBindViewHolder resets the recycled row's blur, lock
 * and colors, then applies the state for the mix at that position. The mixes list,
 * selectedMixTitle and fragmentSessions are plain mutable fields read at bind or create time, and
 * setting them does not notify the RecyclerView by itself.
 */
package app.db

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.fragment.support.FragmentSessions
import app.fragment.support.MixListFragment
import app.listener.MixItemClickListener
import app.media.MediaUtils
import app.receiver.BlurEffects
import app.ui.ViewFinder
import app.ui.binding.MixItemBinding
import app.util.SoundImages
import com.google.android.material.card.MaterialCardView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.project.rbxproject.room.Mixes.MixObject
import de.hdodenhof.circleimageview.CircleImageView
import eightbitlab.com.blurview.BlurView
import eightbitlab.com.blurview.RenderEffectBlur
import eightbitlab.com.blurview.RenderScriptBlur
import java.lang.ref.WeakReference

class MixAdapter(
    val context: Context,
    val fragment: MixListFragment,
    val isPremium: Boolean
) : RecyclerView.Adapter<MixViewHolder>() {

    /**
     * Title of the mix to highlight, compared by equality with each row's mixTitle, so two mixes
     * sharing a title are both highlighted.
     */
    var selectedMixTitle: String? = null
    /**
     * Backing rows; getItemCount and getMix treat null as an empty list.
     */
    var mixes: List<MixObject>? = null
    /**
     * Passed to each MixViewHolder as it is created, so holders made before this is set keep null.
     */
    var fragmentSessions: FragmentSessions? = null
    val mediaUtils = MediaUtils(28, false)

    /**
     * Returns null when mixes is null; otherwise position must lie in 0 until mixes.size or get
     * throws.
     */
    fun getMix(position: Int): MixObject? {
        return mixes?.get(position)
    }

    /** MixListFragment's name for getMix. */
    fun getItem(position: Int): MixObject? = getMix(position)

    /** The mixes page, under the name the row menu's listener (BeatItemClickListener kind 2) reads. */
    val callback: MixListFragment get() = fragment

    override fun getItemCount(): Int {
        return mixes?.size ?: 0
    }

    /**
     * RecyclerView reuses holders, so the lock, blur and color changes a previous mix left on this
     * row are undone first; only then is the row built from mixes[position] and its lock state.
     */
    override fun onBindViewHolder(holder: MixViewHolder, position: Int) {
        val binding = holder.binding
        (binding.blurView as BlurView).visibility = View.GONE
        val lockIcon = binding.lockIcon as ImageView
        lockIcon.visibility = View.GONE
        val mixContainer: View = binding.mixContainer as RelativeLayout
        val sdk = Build.VERSION.SDK_INT
        // API 31 and newer clear the platform RenderEffect on the container; older versions clear
        // its background instead.
        if (sdk >= 31) {
            mixContainer.setRenderEffect(null)
        } else {
            mixContainer.background = null
        }
        val blurView = binding.blurView as BlurView
        blurView.setBlurEnabled(false)
        val secondBlurView = binding.secondBlurView as BlurView
        secondBlurView.setBlurEnabled(false)
        val context = this.context
        val titleView = binding.titleView as TextView
        // Default title color, overridden at the end for the selected row or a locked row.
        titleView.setTextColor(ContextCompat.getColor(context, 2131035035))
        // mix is null only when mixes is null; the options listener then receives null together
        // with this adapter and the position.
        val mix = mixes?.get(position)
        titleView.text = mix?.mixTitle?.trim()
        (binding.optionsButton as ImageView).setOnClickListener(MixItemClickListener(mix, this, position))
        val premium = isPremium
        // With isPremium false, positions 0, 1 and 2 stay open and position 3 is the first locked
        // row. The same condition picks the locked title color at the end, so both checks must
        // change together.
        if (!premium && position > 2) {
            // Items past the first three are blurred for non-premium users.
            WeakReference(context)
            if (sdk >= 31) {
                val effect = BlurEffects.createBlurEffect()
                mixContainer.setRenderEffect(effect)
            }
            blurView.visibility = View.VISIBLE
            lockIcon.visibility = View.VISIBLE
            val root = binding.root as ConstraintLayout
            if (sdk >= 31) {
                // Both paths blur the row's ConstraintLayout root at radius 15 with auto-update
                // off, so the blur is not redrawn whenever the content underneath changes; API 31
                // and newer use RenderEffectBlur, older versions RenderScriptBlur.
                blurView.setupWith(root, RenderEffectBlur()).setBlurRadius(15.0f).setBlurAutoUpdate(false)
            } else {
                blurView.setupWith(root, RenderScriptBlur(context)).setBlurRadius(15.0f).setBlurAutoUpdate(false)
            }
            // Clipping to the background outline keeps the blur inside the shape of the view's
            // background.
            blurView.outlineProvider = ViewOutlineProvider.BACKGROUND
            blurView.clipToOutline = true
        } else {
            // Open rows repeat the reset done at the start of the method.
            if (sdk >= 31) {
                mixContainer.setRenderEffect(null)
            } else {
                mixContainer.background = null
            }
            blurView.visibility = View.GONE
            lockIcon.visibility = View.GONE
            blurView.setBlurEnabled(false)
            secondBlurView.setBlurEnabled(false)
        }
        val firstIcon = binding.firstSoundIcon as CircleImageView
        if (mix != null) {
            // The brain wave's type picks the first icon's picture: 1 looks it up by the brain
            // wave's title, 2 uses a fixed drawable, 3 uses the first session item's title. Any
            // other value, including a null brainWaveObject, hides the icon.
            when (mix.brainWaveObject?.type) {
                1 -> {
                    val resId = SoundImages.imageForTitle(mix.brainWaveObject?.title)
                    firstIcon.setImageBitmap(decodeScaledBitmap(context, resId))
                    firstIcon.visibility = View.VISIBLE
                }
                2 -> {
                    firstIcon.setImageBitmap(decodeScaledBitmap(context, 2131165408))
                    firstIcon.visibility = View.VISIBLE
                }
                3 -> {
                    // Requires a non-null sessionItems list to hold at least one item; a null list
                    // or a null first item leaves the icon as it was.
                    val beat = mix.brainWaveObject?.sessionItems?.get(0)
                    if (beat != null) {
                        val resId = SoundImages.imageForTitle(beat.title)
                        firstIcon.setImageBitmap(decodeScaledBitmap(context, resId))
                        firstIcon.visibility = View.VISIBLE
                    }
                }
                else -> firstIcon.visibility = View.GONE
            }
        }
        // Without a brain wave the first icon is free for an ambient sound.
        val noBrainWave = mix?.brainWaveObject == null
        // A null ambient list leaves the second and third icons as the recycled row had them.
        val ambientItems = mix?.ambientItems
        if (ambientItems != null) {
            val thirdIcon = binding.thirdSoundIcon as ImageView
            val secondIcon = binding.secondSoundIcon
            when {
                // Without a brain wave, the ambient items fill icons one to three in order; with
                // one, icons two and three take the first two items. Items beyond the free slots
                // are not shown: five items and no brain wave show items 0, 1 and 2.
                noBrainWave && ambientItems.size > 2 -> {
                    setSoundIcon(firstIcon, ambientItems[0].soundId)
                    setSoundIcon(secondIcon, ambientItems[1].soundId)
                    setSoundIcon(thirdIcon, ambientItems[2].soundId)
                    firstIcon.visibility = View.VISIBLE
                    secondIcon.visibility = View.VISIBLE
                    thirdIcon.visibility = View.VISIBLE
                }
                noBrainWave && ambientItems.size in 1..2 -> {
                    setSoundIcon(firstIcon, ambientItems[0].soundId)
                    firstIcon.visibility = View.VISIBLE
                    if (ambientItems.size == 2) {
                        setSoundIcon(secondIcon, ambientItems[1].soundId)
                        secondIcon.visibility = View.VISIBLE
                        // INVISIBLE rather than GONE keeps the unused slots' layout space.
                        thirdIcon.visibility = View.INVISIBLE
                    } else {
                        secondIcon.visibility = View.INVISIBLE
                        thirdIcon.visibility = View.INVISIBLE
                    }
                }
                !noBrainWave && ambientItems.size > 1 -> {
                    setSoundIcon(secondIcon, ambientItems[0].soundId)
                    setSoundIcon(thirdIcon, ambientItems[1].soundId)
                    secondIcon.visibility = View.VISIBLE
                    thirdIcon.visibility = View.VISIBLE
                }
                !noBrainWave && ambientItems.size == 1 -> {
                    setSoundIcon(secondIcon, ambientItems[0].soundId)
                    secondIcon.visibility = View.VISIBLE
                    thirdIcon.visibility = View.INVISIBLE
                }
                else -> {
                    // For an empty list with no brain wave, the first icon is already GONE from
                    // the type check, so the row shows no icons.
                    secondIcon.visibility = View.INVISIBLE
                    thirdIcon.visibility = View.INVISIBLE
                }
            }
        }
        // The selected color wins: returning here skips the locked color even on a locked row.
        if (mix?.mixTitle == selectedMixTitle) {
            titleView.setTextColor(ContextCompat.getColor(context, 2131034146))
            return
        }
        if (!premium && position > 2) {
            titleView.setTextColor(ContextCompat.getColor(context, 2131035055))
        }
    }

    /** Decodes a drawable downsampled to roughly 100px and scales it to 100x100. */
    private fun decodeScaledBitmap(context: Context, resId: Int): Bitmap {
        val options = BitmapFactory.Options()
        // The first pass reads only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(context.resources, resId, options)
        // Integer division by 100: a 400x300 drawable gives ratios 4 and 3, and the larger one, 4,
        // becomes inSampleSize. The drawable is decoded at 100x75 before the final scale to
        // 100x100.
        val widthRatio = options.outWidth / 100
        val heightRatio = options.outHeight / 100
        options.inJustDecodeBounds = false
        // BitmapFactory treats sample sizes below 1 as 1 and rounds others down to a power of two.
        // A drawable under 100px therefore decodes at full size, and a 600px one gives ratio 6 but
        // decodes at one quarter.
        options.inSampleSize = if (widthRatio < heightRatio) heightRatio else widthRatio
        return Bitmap.createScaledBitmap(
            BitmapFactory.decodeResource(context.resources, resId, options),
            100,
            100,
            true
        )
    }

    /**
     * Looks up the row layout's views one at a time, updating missingId before each lookup, so the
     * exception at the end names the first view that is absent. Three of the views are checked for
     * presence only and are not passed to MixItemBinding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MixViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131492906, parent, false)
        var missingId = 2131296382
        val firstImage = ViewFinder.find(2131296382, view) as ImageView?
        if (firstImage != null) {
            missingId = 2131296383
            val secondImage = ViewFinder.find(2131296383, view) as ImageView?
            if (secondImage != null) {
                missingId = 2131296471
                val blurView = ViewFinder.find(2131296471, view) as BlurView?
                if (blurView != null) {
                    missingId = 2131296574
                    val circleImage = ViewFinder.find(2131296574, view) as CircleImageView?
                    if (circleImage != null) {
                        missingId = 2131296668
                        val thirdImage = ViewFinder.find(2131296668, view) as ImageView?
                        if (thirdImage != null) {
                            missingId = 2131296949
                            val fourthImage = ViewFinder.find(2131296949, view) as ImageView?
                            if (fourthImage != null) {
                                missingId = 2131296958
                                val secondBlurView = ViewFinder.find(2131296958, view) as BlurView?
                                if (secondBlurView != null) {
                                    missingId = 2131297010
                                    if (ViewFinder.find(2131297010, view) as ImageView? != null) {
                                        missingId = 2131297011
                                        if (ViewFinder.find(2131297011, view) as MaterialCardView? != null) {
                                            missingId = 2131297012
                                            val container = ViewFinder.find(2131297012, view) as RelativeLayout?
                                            if (container != null) {
                                                missingId = 2131297014
                                                if (ViewFinder.find(2131297014, view) as TextView? != null) {
                                                    missingId = 2131297015
                                                    val titleView = ViewFinder.find(2131297015, view) as TextView?
                                                    if (titleView != null) {
                                                        val binding = MixItemBinding(
                                                            view as ConstraintLayout,
                                                            firstImage,
                                                            secondImage,
                                                            blurView,
                                                            circleImage,
                                                            thirdImage,
                                                            fourthImage,
                                                            secondBlurView,
                                                            container,
                                                            titleView
                                                        )
                                                        // fragmentSessions is read now, at creation, not at
                                                        // bind time.
                                                        return MixViewHolder(binding, fragmentSessions)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the resource name comes from the ID set just
        // before that lookup.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    companion object {
        @JvmStatic
        fun setSoundIcon(view: ImageView, soundId: String?) {
            try {
                // A result of 0 or 1 is treated as no icon: the soundId is logged to Crashlytics
                // and the fallback drawable is shown.
                val resId = SoundImages.iconForSound(soundId)
                if (resId != 0 && resId != 1) {
                    view.setImageResource(resId)
                    return
                }
                FirebaseCrashlytics.getInstance().log("Invalid resource ID for soundId: " + soundId)
                view.setImageResource(2131165512)
            } catch (e: Resources.NotFoundException) {
                // A NotFoundException thrown in this block is recorded as a non-fatal Crashlytics
                // report, and the same fallback drawable is shown.
                FirebaseCrashlytics.getInstance().recordException(e)
                view.setImageResource(2131165512)
            }
        }
    }
}
