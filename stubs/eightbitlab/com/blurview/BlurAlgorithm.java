/*
 * Stand-in for BlurView's BlurAlgorithm (eightbitlab.com.blurview, not served by the registry):
 * the type of the algorithm passed to BlurView.setupWith. The stand-in BlurView renders no blur,
 * so an algorithm has nothing to do.
 */
package eightbitlab.com.blurview;

public interface BlurAlgorithm {
}
