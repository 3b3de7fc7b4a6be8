/*
 * Stand-in for BlurView's BlurViewFacade (eightbitlab.com.blurview, not served by the registry):
 * the settings that BlurView.setupWith returns for chaining. See BlurView: nothing is blurred.
 */
package eightbitlab.com.blurview;

public interface BlurViewFacade {
    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);

    BlurViewFacade setBlurEnabled(boolean enabled);
}
