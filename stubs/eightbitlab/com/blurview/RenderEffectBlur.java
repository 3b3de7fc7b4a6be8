/*
 * Stand-in for BlurView's RenderEffectBlur (eightbitlab.com.blurview, not served by the
 * registry): the algorithm the app picks on API 31 and up. It blurs nothing; see BlurView.
 */
package eightbitlab.com.blurview;

public class RenderEffectBlur implements BlurAlgorithm {
    public RenderEffectBlur() {
    }
}
