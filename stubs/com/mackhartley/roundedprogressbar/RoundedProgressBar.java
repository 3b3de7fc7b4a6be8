/*
 * Stand-in for RoundedProgressBar (com.mackhartley.roundedprogressbar, not served by the
 * registry): a plain View that keeps a progress percentage (0 to 100) and draws it as a rounded
 * bar over a rounded track. setProgressPercentage sets the value at once; there is no animation,
 * so the shouldAnimate flag is accepted and not used. XML attributes are not read: the colours
 * are fixed.
 */
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private double progressPercentage;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0xFFE0E0E0);
        progressPaint.setColor(0xFF6A5ACD);
    }

    public void setProgressPercentage(double percentage, boolean shouldAnimate) {
        progressPercentage = Math.max(0.0, Math.min(100.0, percentage));
        invalidate();
    }

    public double getProgressPercentage() {
        return progressPercentage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        if (right <= left || bottom <= top) {
            return;
        }
        float radius = (bottom - top) / 2f;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        if (progressPercentage > 0) {
            rect.right = left + (float) ((right - left) * progressPercentage / 100.0);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
