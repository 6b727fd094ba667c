/*
 * A View that draws a ring from 12 o'clock, driven by one linear ValueAnimator from 0 to 1 over
 * timeMillis. Each frame stores the fraction, redraws and reports the time left to the listener.
 * setTimeMillis must come before startProgress, because the duration is read at start.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that runs down over a set time (COUNT_BACK) or fills up (COUNT_UP); the listener gets the
 * milliseconds left on each frame, 0 at the end.
 */
public class CircleProgressView extends View {

    public enum ProgressType { COUNT_BACK, COUNT_UP }

    public interface OnProgressListener {
        void onProgress(int type, long timeMillis);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private ProgressType progressType = ProgressType.COUNT_BACK;
    private long timeMillis;
    private float fraction;
    /**
     * Passed back to the listener unchanged. It is not used for anything else.
     */
    private int listenerType;
    private OnProgressListener listener;
    private ValueAnimator animator;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnProgressListener(int type, OnProgressListener listener) {
        this.listenerType = type;
        this.listener = listener;
    }

    public void setProgressType(ProgressType type) {
        this.progressType = type;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void startProgress() {
        // Stops any earlier run first, so only one animator ever drives the ring.
        stopProgress();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(timeMillis);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            fraction = a.getAnimatedFraction();
            invalidate();
            if (listener != null) {
                // Example: with 3000 ms and a fraction of 0.25, the listener gets 2250.
                listener.onProgress(listenerType, (long) (timeMillis * (1f - fraction)));
            }
        });
        animator.start();
    }

    public void stopProgress() {
        if (animator != null) {
            // The update listener is removed along with the cancel. fraction keeps its last value,
            // so the ring stays where it stopped until the next start.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke, 3 px for a 6 px stroke, so the ring is not clipped at the
        // edges.
        float inset = paint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // COUNT_BACK draws the part that is left and COUNT_UP the part that is done. At a fraction
        // of 0.25 the sweeps are 270 and 90 degrees.
        float shown = progressType == ProgressType.COUNT_BACK ? 1f - fraction : fraction;
        canvas.drawArc(bounds, -90f, 360f * shown, false, paint);
    }
}
