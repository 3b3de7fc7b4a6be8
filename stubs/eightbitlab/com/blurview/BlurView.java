/*
 * Stand-in for BlurView (eightbitlab.com.blurview, not served by the registry): a plain
 * FrameLayout that takes the calls the app makes (setupWith(root, algorithm) and the chained
 * setBlurRadius / setBlurAutoUpdate / setBlurEnabled) and draws its children unblurred, over its
 * own background. No blur is rendered: the settings are kept and nothing reads them.
 */
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {
    private ViewGroup blurRoot;
    private BlurAlgorithm algorithm;
    private float blurRadius = 16f;
    private boolean blurEnabled = true;
    private boolean blurAutoUpdate = true;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Keeps the root whose content a real blur would show; returns the settings to chain. */
    public BlurViewFacade setupWith(ViewGroup rootView, BlurAlgorithm algorithm) {
        this.blurRoot = rootView;
        this.algorithm = algorithm;
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        blurRadius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAutoUpdate(boolean enabled) {
        blurAutoUpdate = enabled;
        return this;
    }

    @Override
    public BlurViewFacade setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        return this;
    }
}
