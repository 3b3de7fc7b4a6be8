/*
 * Stand-in for BlurView's RenderScriptBlur (eightbitlab.com.blurview, not served by the
 * registry): the algorithm the app picks below API 31. It blurs nothing; see BlurView.
 */
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
