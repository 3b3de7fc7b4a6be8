/*
 * Handles clicks on a BackgroundListeningFragmentInfo screen, and type picks the action. Type 0
 * navigates up, and type 1 starts an activity from a decoded action. Type 2 logs an analytics
 * event and then opens a chooser. Any other type opens a decoded URI, but only while the network
 * is connected, and shows an overlay otherwise. All text is decoded at click time.
 */
package app.fragment.support

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import app.playback.PrefsHelper
import app.strings.StringDecoder
import com.project.rbxproject.Fragments.BackgroundListeningFragmentInfo
import com.project.rbxproject.MainActivity

class FragmentClickListener(val info: BackgroundListeningFragmentInfo, val type: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    when (type) {
      0 -> {
        this.info.findNavController().navigateUp()
      }
      1 -> {
        // The intent carries only an action; startActivity throws ActivityNotFoundException if
        // nothing resolves it.
        this.info.startActivity(Intent(StringDecoder.decode(-132353117425884L)))
      }
      2 -> {
        // Tracked before the chooser opens, with the cached label from PrefsHelper as the only
        // property.
        info.repository.logEvent(
          StringDecoder.decode(-132683829907676L),
          mapOf(Pair(StringDecoder.decode(-132756844351708L), PrefsHelper.getCachedLabel(info.requireContext())))
        )

        // Gets a one-element string array extra, three string extras, a MIME type and a target
        // package; setPackage limits resolution to that package.
        val intent = Intent(StringDecoder.decode(-132864218534108L))
        intent.putExtra(
          StringDecoder.decode(-133104736702684L),
          arrayOf(
            StringDecoder.decode(
              -132980182651100L
            )
          )
        )
        intent.putExtra(StringDecoder.decode(-133220700819676L), StringDecoder.decode(-133345254871260L))
        intent.putExtra(StringDecoder.decode(-133529938464988L), StringDecoder.decode(-133641607614684L))
        intent.putExtra(StringDecoder.decode(-133645902581980L), StringDecoder.decode(-133748981797084L))
        intent.type = StringDecoder.decode(-133821996241116L)
        intent.setPackage(StringDecoder.decode(-133864945914076L))
        // createChooser wraps the intent so the user picks among matching activities.
        this.info.startActivity(Intent.createChooser(intent, StringDecoder.decode(-133959435194588L)))
      }
      3 -> {
        // Types 3, 4 and the rest share this shape and differ only in the decoded action, URI and
        // message.
        if (BackgroundListeningFragmentInfo.isNetworkConnected(info.requireContext())) {
          info.startActivity(Intent(StringDecoder.decode(-134118348984540L), Uri.parse(StringDecoder.decode(-134234313101532L))))
        } else {
          // Offline, the overlay appears only when the host is MainActivity; otherwise the click
          // has no effect.
          info.getActivity().let {
            (it as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-134380341989596L))
          }
        }
      }
      4 -> {
        if (BackgroundListeningFragmentInfo.isNetworkConnected(info.requireContext())) {
          info.startActivity(Intent(StringDecoder.decode(-134595090354396L), Uri.parse(StringDecoder.decode(-134711054471388L))))
        } else {
          info.getActivity().let {
            (it as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-134857083359452L))
          }
        }
      }
      else -> {
        if (BackgroundListeningFragmentInfo.isNetworkConnected(info.requireContext())) {
          info.startActivity(
            Intent(
              StringDecoder.decode(
                -135071831724252L
              ), Uri.parse(StringDecoder.decode(-135187795841244L))
            )
          )
        } else {
          info.getActivity().let {
            (it as? MainActivity)?.showMessageOverlay(StringDecoder.decode(-135329529762012L))
          }
        }
      }
    }
  }
}
