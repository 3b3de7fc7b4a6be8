package blur

import android.content.Context
import eightbitlab.com.blurview.BlurAlgorithm

/** The blur algorithm a locked row's BlurView is set up with (DispatchRunnable 22). */
class RenderBlur(val context: Context) : BlurAlgorithm
