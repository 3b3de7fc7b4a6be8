/*
 * Observes four LiveData feeds for a MixSheetDialog, with kind choosing the branch and the type
 * each value is cast to. Kind 1 takes a pair of mix id and paused flag, stores both on the
 * fragment, sets the save button for remote mixes, and then registers a kind 0 observer on
 * mixesData. Kind 0 takes the saved mix list and picks NEW, UPDATE or EDIT save mode, either by
 * matching playback content or by the cached id. Kind 2 stores recent custom beats, and any other
 * kind binds a brain wave object and lays out the card by sessionMode.
 */
package app.bell

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ambient.listener.SessionBeatAdapter
import app.mixes.remote.RemoteMixObject
import com.project.rbxproject.Data.PlayPageBrainWaveObject
import com.project.rbxproject.MainActivity
import com.project.rbxproject.R
import com.project.rbxproject.room.Mixes.MixObject
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import images.ImageUrlBuilder
import strings.StringDecoder

/**
 * The item cast in each branch is unchecked, so attaching an observer to a feed of another type
 * fails with ClassCastException.
 */
internal class SessionPageObserver(private val fragment: MixSheetDialog, private val kind: Int) :
    Observer<Any?> {
    override fun onChanged(item: Any?) {
        when (kind) {
            0 -> {
                val items = item as List<MixObject>

                // saveAttempts records the number of saved mixes; three saved mixes give 3, and an
                // empty list gives 0.
                fragment.saveAttempts = items.size

                // When not paused, a saved mix is found by comparing the content of the current
                // playback rather than by id.
                if (!(fragment.isPaused)) {
                    // indexOfFirst returns the first matching mix or -1, and an empty list always
                    // gives -1.
                    val matchedIndex = items.indexOfFirst { mix ->
                        val current = fragment.getPlaybackViewModel().value

                        // Nulls compare equal here, so a mix without a brain wave object matches
                        // this part when nothing is playing.
                        val sameBrainWave = mix.brainWaveObject?.title == current?.title &&
                                mix.brainWaveObject?.type == current?.type &&
                                mix.brainWaveObject?.sessionItems?.size == current?.sessionItems?.size
                        // Both item lists must be non-null, titles are sorted so order is ignored,
                        // and null titles are dropped; [Beta, Alpha] equals [Alpha, Beta].
                        val sameBeats = (mix.brainWaveObject?.sessionItems != null &&
                                current?.sessionItems != null) &&
                                mix.brainWaveObject?.sessionItems?.mapNotNull { it.title }?.sorted() ==
                                current?.sessionItems?.mapNotNull { it.title }?.sorted()
                        // A null list and an empty list are not equal, so a mix with no ambients
                        // stored as null fails to match an empty playing list.
                        val sameAmbients =
                            mix.ambientItems?.mapNotNull { it.getmTextTitle() }?.sorted() ==
                                    fragment.playingItems?.mapNotNull { it.getmTextTitle() }?.sorted()

                        // Type 3 mixes must also carry the same session beats
                        if (mix.brainWaveObject?.type == 3) sameBrainWave && sameBeats && sameAmbients
                        else sameBrainWave && sameAmbients
                    }

                    // editingMixId receives the list index, while originalMixId receives the
                    // stored mixId.
                    if (matchedIndex != -1) {
                        fragment.editingMixId = matchedIndex
                        fragment.currentMix = items[matchedIndex]
                        // The matched mix must have a non-null mixId, or this throws.
                        fragment.originalMixId = items[matchedIndex].mixId!!
                        fragment.saveMode = MixSelectionState.UPDATE
                        fragment.isUpdatingMix = true
                        fragment.defaultMixName = items[matchedIndex].mixTitle
                        fragment.binding?.saveButton?.text =
                            StringDecoder.decode(
                                -69281522684124L
                            )
                    } else {
                        // With no content match the sheet saves a new mix, and originalMixId -1
                        // marks that no stored mix is tied to it.
                        fragment.isUpdatingMix = false
                        fragment.binding?.saveButton?.text =
                            StringDecoder.decode(-69320177389788L)
                        fragment.saveMode = MixSelectionState.NEW
                        fragment.originalMixId = -1
                    }
                } else if (fragment.isPaused) {

                    items.forEach { mix ->
                        val matchedIndex = items.indexOfFirst { it.mixId == fragment.cachedMixId }

                        if (matchedIndex != -1) {
                            // Editing is turned on only when the cached mix has no binaural beat
                            // selected.
                            fragment.isEditing = !items[matchedIndex].isBinauralBeatSelected
                            fragment.currentMix = items[matchedIndex]
                            fragment.saveMode = MixSelectionState.EDIT
                            fragment.isUpdatingMix = true
                            fragment.editingMixId = matchedIndex
                            fragment.defaultMixName = items[matchedIndex].mixTitle
                            // During preview the state fields are still updated, but the layers,
                            // colour and button text are left unchanged.
                            if (!fragment.isPreviewing) {
                                fragment.binding?.inactiveLayer?.alpha = 0F
                                fragment.binding?.activeLayer?.alpha = 1F

                                // Without an attached activity the colour is not applied, but the
                                // text below is still set.
                                fragment.activity?.let { ctx ->
                                    val primaryColor = ContextCompat.getColor(
                                        ctx, R.color.newanewcolorprimary
                                    )
                                    fragment.binding?.saveButton?.setTextColor(primaryColor)
                                }
                                fragment.binding?.saveButton?.text =
                                    StringDecoder.decode(
                                        -69358832095452L
                                    )
                            }
                        } else {
                            // With no mix carrying the cached id, the mode falls back to NEW, and
                            // originalMixId keeps its earlier value.
                            fragment.isUpdatingMix = false
                            fragment.binding?.saveButton?.text =
                                StringDecoder.decode(
                                    -69384601899228L
                                )
                            fragment.saveMode = MixSelectionState.NEW
                        }
                    }
                }
            }

            1 -> {
                // The first element must be a Number holding the mix id and the second a Boolean
                // paused flag; toInt truncates a Long id.
                val pair = item as Pair<*, *>
                StringDecoder.decode(
                    -64917835911388L
                )

                fragment.isPaused = pair.second as Boolean
                fragment.cachedMixId = (pair.first as Number).toInt()

                // A paused mix is first assumed to be an update, and that flag is cleared below
                // when the id belongs to a remote mix.
                if (fragment.isPaused) {
                    fragment.isUpdatingMix = true
                    if (!fragment.isPreviewing) {
                        val mixList =
                            (fragment.getRecentViewModel().remoteMixData.value as RemoteMixObject?)?.mixes
                        // A remote mix matches when the hash of its id equals the cached id, or
                        // when the hash of "title-category-brainwave title" does; a null title is
                        // interpolated as "null", and missing remote data gives false.
                        val exists = mixList?.any { it.id?.hashCode() == fragment.cachedMixId } == true ||
                                (fragment.getRecentViewModel().remoteMixData.value as RemoteMixObject?)?.mixes?.any {
                                    "${it.title}-${it.categoryName}-${it.brainwaveData?.title}".hashCode() == fragment.cachedMixId
                                } == true
                        // A match against a remote mix clears isUpdatingMix, so the mix is not
                        // treated as an update of a local one.
                        if (exists) {
                            fragment.binding?.saveButton?.text = StringDecoder.decode(-64947900682460L)
                            fragment.isUpdatingMix = false
                        } else {
                            fragment.binding?.saveButton?.text =
                                StringDecoder.decode(
                                    -64986555388124L
                                )
                        }
                    }
                } else {
                    // When not paused, no update is in progress; the button text changes only
                    // outside preview.
                    fragment.isUpdatingMix = false
                    if (!fragment.isPreviewing) {
                        fragment.binding?.saveButton?.text =
                            StringDecoder.decode(
                                -65012325191900L
                            )
                    }
                }

                // Registration happens after isPaused and cachedMixId are set, so the kind 0
                // branch reads the new values; LiveData sends the current list to the new observer
                // once the owner is active.
                fragment.getRecentViewModel().mixesData.observe(
                    fragment.viewLifecycleOwner, SessionPageObserver(fragment, 0)
                )
            }

            2 -> {
                val beats = item as List<SessionCustomBeat>
                StringDecoder.decode(
                    -69723904315612L
                )

                fragment.recentBeats = beats as ArrayList<SessionCustomBeat>
            }

            else -> {
                // Any kind other than 0, 1 or 2 lands here; a null item leaves mixName, both
                // frequencies and presetType null.
                val data = item as PlayPageBrainWaveObject?

                StringDecoder.decode(
                    -65725289763036L
                )

                fragment.mixName = data?.title
                data?.description
                fragment.beatFrequency = data?.carrierHolder
                fragment.carrierFrequency = data?.beatHolder
                data?.categoryName
                data?.identifier
                // presetType holds the count of session items, so a session with four beats gives
                // 4.
                fragment.presetType = data?.sessionItems?.size
                data?.isLocked

                // sessionMode picks the layout: 0 shows the empty state, 1 delegates to helper
                // methods, 2 shows frequency text and 3 shows the session beat list. Any other
                // value changes no views, and a null sessionMode throws at the !! below.
                when (fragment.sessionMode) {
                    0 -> {
                        fragment.setHeightByScreen(fragment.binding?.topSpacer, 0.03)
                        fragment.binding?.emptyStateLayout?.visibility = View.VISIBLE
                        fragment.binding?.brainWaveCard?.visibility = View.GONE
                        fragment.binding?.brainWaveIcon?.visibility = View.GONE
                        fragment.binding?.brainWaveDetails?.visibility = View.GONE
                        fragment.binding?.customBeatLayout?.visibility = View.GONE
                        fragment.binding?.emptyMessageLayout?.visibility = View.VISIBLE
                        fragment.binding?.emptyIcon?.visibility = View.VISIBLE
                        fragment.binding?.emptyMessageText?.text =
                            StringDecoder.decode(-58015823466716L)
                        fragment.binding?.titleLayout?.visibility = View.GONE
                        fragment.binding?.brainWaveTitle?.visibility = View.GONE
                        fragment.binding?.brainWaveSubtitle?.visibility = View.GONE
                        fragment.binding?.brainWaveDivider?.visibility = View.GONE
                        fragment.binding?.frequencyText?.visibility = View.GONE
                        fragment.binding?.brainWaveLabel?.text = StringDecoder.decode(-58041593270492L)
                    }

                    else -> when (fragment.sessionMode!!) {
                        1 -> {
                            fragment.showBrainWaveViews()
                            fragment.bindMixFields()

                        }

                        2 -> {
                            fragment.showBrainWaveViews()
                            fragment.binding?.emptyStateLayout?.visibility = View.GONE
                            fragment.binding?.brainWaveIcon?.visibility = View.VISIBLE
                            fragment.binding?.customBeatLayout?.visibility = View.GONE
                            fragment.binding?.frequencyText?.visibility = View.VISIBLE

                            fragment.binding?.brainWaveIcon?.setImageResource(R.drawable.brainwaveicon)
                            fragment.binding?.brainWaveTitle?.text = fragment.mixName

                            // The text is built by joining decoded pieces around both frequency
                            // fields, so a null frequency appears as the word "null"; the replace
                            // then swaps one decoded substring for another.
                            val beatFrequency =
                                StringDecoder.decode(-58780327645404L) + fragment.beatFrequency + StringDecoder.decode(
                                    -58823277318364L
                                ) + fragment.carrierFrequency +
                                        StringDecoder.decode(-58870521958620L)
                            fragment.binding?.frequencyText?.text =
                                beatFrequency.replace(
                                    StringDecoder.decode(
                                        -58883406860508L
                                    ), StringDecoder.decode(
                                        -58904881696988L
                                    )
                                )
                        }

                        3 -> {
                            fragment.showBrainWaveViews()
                            // If hostCallback is set, it must be a MainActivity, or the cast
                            // throws.
                            fragment.hostCallback?.let { (it as MainActivity).releaseBrainWave() }

                            fragment.binding?.emptyStateLayout?.visibility = View.GONE
                            fragment.binding?.brainWaveIcon?.visibility = View.VISIBLE
                            fragment.binding?.customBeatLayout?.visibility = View.GONE
                            fragment.binding?.frequencyText?.visibility = View.GONE
                            fragment.binding?.sessionLayout?.visibility = View.VISIBLE

                            fragment.binding?.brainWaveLabel?.text =
                                StringDecoder.decode(
                                    -58917766598876L
                                )
                            fragment.binding?.brainWaveTitle?.text = fragment.mixName
                            fragment.binding?.sessionInfoLayout?.visibility = View.VISIBLE
                            // A one-beat session gets a fixed label; otherwise the count is
                            // followed by a decoded suffix, so 4 gives "4" plus that suffix.
                            if (fragment.presetType == 1) {
                                fragment.binding?.beatCountText?.text =
                                    StringDecoder.decode(-58952126337244L)
                            } else {
                                val beatCount =
                                    StringDecoder.decode(-58982191108316L)
                                fragment.binding?.beatCountText?.text =
                                    fragment.presetType.toString() + beatCount
                            }

                            // The list and its observers are set up only when the playing session
                            // items form an ArrayList; otherwise the list is left unbound.
                            val existingBeats =
                                fragment.getPlaybackViewModel().value?.sessionItems as? ArrayList<SessionCustomBeat>

                            if (existingBeats != null) {
                                fragment.layoutHelper = SessionBeatAdapter(
                                    existingBeats, fragment.requireContext()
                                )

                                // emptyItems keeps the beat titles in adapter order, so
                                // selectedIndex indexes both the list and the titles.
                                fragment.emptyItems = (existingBeats.map {
                                    it.title
                                })


                                // The index defaults to 0 when the view model holds no value, and
                                // indexing into an empty title list throws.
                                fragment.selectedIndex =
                                    fragment.getBrainWaveViewModel().selectedIndex.value ?: 0

                                fragment.binding?.brainWaveIcon?.setImageResource(
                                    ImageUrlBuilder.imageResourceFor(
                                        (fragment.emptyItems as List<String>)[fragment.selectedIndex]
                                    )
                                )

                                // Observe ViewModel LiveData
                                fragment.getBrainWaveViewModel().selectedIndex.observe(
                                    fragment.viewLifecycleOwner
                                ) {
                                    // Each index change stores the index and reloads the icon for
                                    // that title, falling back to a decoded name when emptyItems
                                    // is null.
                                    fragment.selectedIndex = it
                                    fragment.binding?.brainWaveIcon?.setImageResource(
                                        ImageUrlBuilder.imageResourceFor(
                                            fragment.emptyItems?.get(
                                                fragment.selectedIndex
                                            ) ?: StringDecoder.decode(-59042320651484L)
                                        )
                                    )
                                }
                                // The beats, title and duration feeds ignore their values and only
                                // refresh the label to the 1-based position and title, so index 0
                                // with title Alpha shows "1 Alpha".
                                fragment.getBrainWaveViewModel().beatsData.observe(
                                    fragment.viewLifecycleOwner
                                ) {
                                    fragment.binding?.brainWaveLabel?.text = "${fragment.selectedIndex + 1} ${
                                        fragment.emptyItems?.get(
                                            fragment.selectedIndex
                                        )
                                    }"
                                }
                                fragment.getBrainWaveViewModel().titleData.observe(
                                    fragment.viewLifecycleOwner
                                ) {
                                    fragment.binding?.brainWaveLabel?.text = "${fragment.selectedIndex + 1} ${
                                        fragment.emptyItems?.get(
                                            fragment.selectedIndex
                                        )
                                    }"
                                }
                                fragment.getBrainWaveViewModel().durationData.observe(
                                    fragment.viewLifecycleOwner
                                ) {
                                    fragment.binding?.brainWaveLabel?.text = "${fragment.selectedIndex + 1} ${
                                        fragment.emptyItems?.get(
                                            fragment.selectedIndex
                                        )
                                    }"
                                }

                                // The adapter and a vertical LinearLayoutManager are attached each
                                // time this branch runs.
                                fragment.binding?.sessionBeatsList?.adapter = fragment.layoutHelper
                                fragment.binding?.sessionBeatsList?.layoutManager =
                                    LinearLayoutManager(fragment.activity)

                                fragment.binding?.showBeatsButton?.setOnClickListener(ToggleClickListener(fragment, 8))

                                // isPlayingData must already hold a value, or this throws; while
                                // playing, the beat list starts expanded, and otherwise it starts
                                // collapsed.
                                if (fragment.getPlaybackViewModel().isPlayingData.value!!) {
                                    fragment.binding?.showBeatsButton?.text =
                                        StringDecoder.decode(-59098155225308L)
                                    fragment.binding?.sessionBeatsList?.visibility = View.VISIBLE
                                } else {
                                    fragment.binding?.showBeatsButton?.text =
                                        StringDecoder.decode(-59123925029084L)
                                    fragment.binding?.sessionBeatsList?.visibility = View.GONE
                                }
                            }


                        }
                    }
                }
            }
        }
    }

}
