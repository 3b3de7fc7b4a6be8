/*
 * Mutable pair of horizontal and vertical scale factors; the no-argument form is an unscaled 1 by
 * 1, and toString prints them as "XxY".
 */
package app.animation;

public final class ScaleXY {
   public float scaleX;
   public float scaleY;

   public ScaleXY() {
      this(1.0F, 1.0F);
   }

   public ScaleXY(float scaleX, float scaleY) {
      this.scaleX = scaleX;
      this.scaleY = scaleY;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.scaleX);
      builder.append('x');
      builder.append(this.scaleY);
      return builder.toString();
   }
}
