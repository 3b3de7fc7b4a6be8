/*
 * Holds one animation segment: a start and end value, the frames where it begins and ends, and up
 * to three interpolators. Progress within the owning composition is computed lazily from those
 * frames and cached in startProgress and endProgress, with Float.MIN_VALUE marking "not computed
 * yet". Without a composition the keyframe always spans progress 0 to 1. A keyframe with no
 * interpolator of any kind counts as a hold, so its value stays fixed rather than blending toward
 * endValue.
 */
package app.animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import composition.Composition;
import model.ScaleValue;

public class Keyframe {
   public final Interpolator interpolator;
   public final Interpolator xInterpolator;
   public final Interpolator yInterpolator;
   public final float startFrame;
   public final Composition composition;
   /**
    * Final, while endValue stays writable, so the end of a keyframe can be set after it is built,
    * for example once the next keyframe's start is known.
    */
   public final Object startValue;
   public Object endValue;
   /**
    * Boxed so it can be null, which getEndProgress treats as "runs to the end of the composition"
    * (progress 1).
    */
   public Float endFrame;
   /**
    * Every constructor gives these four cache fields the same initial values; no method in this
    * class reads or writes them.
    */
   public float cachedStartFloat;
   public float cachedEndFloat;
   public int cachedStartInt;
   public int cachedEndInt;
   /**
    * Float.MIN_VALUE is the smallest positive float, not a negative one, so it only works as an
    * unset marker because real progress values are compared to it exactly.
    */
   public float startProgress;
   public float endProgress;
   public PointF startPoint;
   public PointF endPoint;

   /**
    * Fixed-value keyframe: start and end are the same object, there is no composition, and the
    * frame range is as wide as a float allows, so progress is always 0..1.
    */
   public Keyframe(Object value) {
      this.cachedStartFloat = -3.9876458E6F;
      this.cachedEndFloat = -3.9876458E6F;
      this.cachedStartInt = 784923401;
      this.cachedEndInt = 784923401;
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = null;
      this.startValue = value;
      this.endValue = value;
      this.interpolator = null;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   /**
    * General keyframe with one interpolator shared by every component of the value.
    */
   public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.cachedStartFloat = -3.9876458E6F;
      this.cachedEndFloat = -3.9876458E6F;
      this.cachedStartInt = 784923401;
      this.cachedEndInt = 784923401;
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Keyframe with a shared interpolator plus separate x and y interpolators; any of the three may
    * be null.
    */
   public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
      this.cachedStartFloat = -3.9876458E6F;
      this.cachedEndFloat = -3.9876458E6F;
      this.cachedStartInt = 784923401;
      this.cachedEndInt = 784923401;
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.xInterpolator = xInterpolator;
      this.yInterpolator = yInterpolator;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * Split-dimension keyframe whose end frame starts out null, so getEndProgress returns 1 until
    * endFrame is assigned.
    */
   public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
      this.cachedStartFloat = -3.9876458E6F;
      this.cachedEndFloat = -3.9876458E6F;
      this.cachedStartInt = 784923401;
      this.cachedEndInt = 784923401;
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.xInterpolator = xInterpolator;
      this.yInterpolator = yInterpolator;
      this.startFrame = startFrame;
      this.endFrame = null;
   }

   /**
    * Same as the single-value constructor, except that start and end scales may differ.
    */
   public Keyframe(ScaleValue startValue, ScaleValue endValue) {
      this.cachedStartFloat = -3.9876458E6F;
      this.cachedEndFloat = -3.9876458E6F;
      this.cachedStartInt = 784923401;
      this.cachedEndInt = 784923401;
      this.startProgress = Float.MIN_VALUE;
      this.endProgress = Float.MIN_VALUE;
      this.startPoint = null;
      this.endPoint = null;
      this.composition = null;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = null;
      this.xInterpolator = null;
      this.yInterpolator = null;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
   }

   /**
    * Adds the segment's length, as a fraction of the composition's duration, to the start
    * progress. Example: composition frames 0..100, startFrame 25, endFrame 50 gives 0.25 + 25/100
    * = 0.5.
    */
   public final float getEndProgress() {
      Composition owner = this.composition;
      if(owner == null) {
         return 1.0F;
      } else {
         if(this.endProgress == Float.MIN_VALUE) {
            Float end = this.endFrame;
            if(end == null) {
               this.endProgress = 1.0F;
            } else {
               // Computed through getStartProgress so the start cache is filled first and both
               // values share the same base.
               float start = this.getStartProgress();
               this.endProgress = start + (end.floatValue() - this.startFrame) / (owner.endFrame - owner.startFrame);
            }
         }

         return this.endProgress;
      }
   }

   /**
    * Maps startFrame onto the composition's frame range. Example: composition 0..100 and
    * startFrame 25 give 0.25.
    */
   public final float getStartProgress() {
      Composition owner = this.composition;
      if(owner == null) {
         return 0.0F;
      } else {
         // Computed once and then reused, so a composition whose frames change later will not
         // update this value.
         if(this.startProgress == Float.MIN_VALUE) {
            float compositionStart = owner.startFrame;
            this.startProgress = (this.startFrame - compositionStart) / (owner.endFrame - compositionStart);
         }

         return this.startProgress;
      }
   }

   /**
    * True only when all three interpolators are null, which every constructor without an
    * interpolator argument guarantees.
    */
   public final boolean isHold() {
      boolean hold;
      if(this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null) {
         hold = true;
      } else {
         hold = false;
      }

      return hold;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("Keyframe{startValue=");
      builder.append(this.startValue);
      builder.append(", endValue=");
      builder.append(this.endValue);
      builder.append(", startFrame=");
      builder.append(this.startFrame);
      builder.append(", endFrame=");
      builder.append(this.endFrame);
      builder.append(", interpolator=");
      builder.append(this.interpolator);
      builder.append('}');
      return builder.toString();
   }
}
