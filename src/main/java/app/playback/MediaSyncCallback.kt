/*
 * A single callback type does two jobs, picked by kind, with its four constructor values cast to
 * the types each job needs. Kind 0 takes storage metadata and downloads the remote file when the
 * cloud copy is newer than the local one, then logs the session id. Any other kind takes a list of
 * stored custom beats and turns it into a session group. It puts that group at the front of the
 * fragment's tab titles and data lists, then rebuilds or refreshes the pager adapter and its tabs.
 */
package app.playback

import androidx.viewpager2.widget.ViewPager2
import app.ambient.listener.BeatGroupAdapter
import app.fragment.support.MixHandler
import app.fragment.support.SessionItemClickHandler
import app.breathing.PremiumCheck
import app.util.StringDecoder
import com.google.firebase.storage.StorageMetadata
import com.google.firebase.storage.StorageReference
import com.project.rbxproject.Data.SessionCustomItem
import com.project.rbxproject.Fragments.CustomSessionCreationFragment
import com.project.rbxproject.MainActivity
import com.project.rbxproject.room.ROOMSessionCustomBeats.SessionCustomBeat
import java.io.File
import java.io.Serializable
import java.util.ArrayList
import java.util.UUID
import kotlin.jvm.internal.Ref

class MediaSyncCallback(
    private val payload: Serializable,
    private val target: Any,
    private val extra: Any,
    private val fragment: Any,
    private val kind: Int
) : (Any?) -> Unit {
    /**
     * Each cast throws ClassCastException if kind and the supplied values do not match. The List
     * and ArrayList casts check only the container type, so a wrong element type fails later, when
     * an element is read.
     */
    override fun invoke(metadata: Any?) {
        when (kind) {
            0 -> {
                val metadata = metadata as StorageMetadata
                val localFile = payload as File
                val activity = target as MainActivity
                val reference = extra as StorageReference
                val sessionId = fragment as String
                val cloudUpdatedTime = metadata.updatedTimeMillis

                // java.io.File.lastModified gives 0 for a missing file, so a missing local copy
                // downloads whenever the cloud time is positive. With local 1000 and cloud 2000
                // the file is fetched. Equal times skip it.
                if (localFile.lastModified() < cloudUpdatedTime) {
                    // The target is filesDir plus the remote name, not necessarily the path of
                    // localFile.
                    val targetFile = File(activity.filesDir, reference.name)

                    // The download result goes to DownloadCompleteHandler, and a failure goes to
                    // the storage error report.
                    val onDownloaded = DownloadCompleteHandler(activity, reference, targetFile)
                    reference.getFile(targetFile)
                        .addOnSuccessListener { snapshot -> onDownloaded(snapshot) }
                        .addOnFailureListener(ErrorReportListener(activity, 1))

                    // The event is logged only when a logger exists, and it is logged as soon as
                    // the download starts, not when it finishes.
                    val logger = activity.analyticsLogger
                    logger?.let {
                        val logKey = StringDecoder.decode(-43679222632668L)
                        it.logEvent(logKey, mapOf(StringDecoder.decode(-43820956553436L) to sessionId))
                    }
                }
            }
            else -> {
                val data = metadata as List<SessionCustomBeat>
                val sessionsHolder = payload as Ref.ObjectRef<Any?>
                val sessionContext = target as ArrayList<String>
                val sessionData = extra as ArrayList<Any>
                val sessionFrag = fragment as CustomSessionCreationFragment
                // The holder gets the raw list even when it is empty.
                sessionsHolder.element = data

                if (data.isNotEmpty()) {
                    // Each beat becomes a SessionCustomItem with its title, left and right values
                    // and its time fields copied, plus two fixed flags.
                    val sessions = data.map { item ->
                        val entity = item

                        val session = SessionCustomItem(
                            entity.title,
                            entity.left,
                            entity.right,
                            true,
                            false
                        ).apply {
                            // A fresh UUID is drawn on every call, so the same stored beat gets a
                            // different id each time this runs.
                            randomUUID = UUID.randomUUID().toString()
                            totalSeconds = entity.totalSeconds
                            totalMinutes = entity.totalMinutes
                            totalHours = entity.totalHours
                            fullTimeSeconds = entity.fullTimeSeconds
                        }

                        session
                    }
                    // The first time, neither decoded entry is present. One decoded title is
                    // inserted at index 0, and the new group is then put at index 0 of the data
                    // list.
                    if (!sessionContext.contains(StringDecoder.decode(-102305526223068L))) {
                        sessionContext.add(0, StringDecoder.decode(-102361360797916L))
                        // contains compares by equals on the lists. A new adapter is built only
                        // when no equal group is already stored.
                        if (!sessionData.contains(sessions)) {
                            sessionData.add(0, sessions)

                            // The new adapter is built from the same two lists and the premium
                            // flag. It is attached to the pager and given MixHandler as its title
                            // handler before the tabs are rebuilt.
                            sessionFrag.sessionHelper = BeatGroupAdapter(sessionContext, sessionData, sessionFrag.context, PremiumCheck.isEnabled())
                            sessionFrag.sessionHelper?.notifyDataSetChanged()
                            sessionFrag.viewPager?.adapter = sessionFrag.sessionHelper

                            sessionFrag.sessionHelper?.selectedTitle = MixHandler(sessionFrag)

                            sessionFrag.setupTabs(sessionContext)
                        }
                    } else {
                        // This branch expects index 0 of sessionData to exist and to hold this
                        // group; it is overwritten in place, and the existing adapter is told to
                        // redraw.
                        sessionData[0] = sessions

                        sessionFrag.sessionHelper?.notifyDataSetChanged()

                        // A second decoded title is checked separately and inserted at the front
                        // only if it is missing. Both paths end by rebuilding the tabs.
                        if (!sessionContext.contains(StringDecoder.decode(-102417195372764L))) {
                            sessionContext.add(0, StringDecoder.decode(-102473029947612L))
                            sessionFrag.setupTabs(sessionContext)
                        } else {
                            sessionFrag.setupTabs(sessionContext)
                        }
                    }
                } else {
                    // With no stored beats the lists are left as they are. A new adapter is
                    // attached, with SessionItemClickHandler instead of MixHandler as its title
                    // handler.
                    val adapter = BeatGroupAdapter(sessionContext, sessionData, sessionFrag.context, PremiumCheck.isEnabled())
                    sessionFrag.viewPager?.adapter = adapter
                    adapter.selectedTitle = SessionItemClickHandler(sessionFrag)
                    sessionFrag.setupTabs(sessionContext)
                }
            }
        }
    }
}
