/*
 * Draws one line of bold text along a circular arc centred on the top of a circle. initPaint reads
 * colour, size, arc angle and text from XML attributes. onMeasure takes the height from the arc
 * the text needs, unless the height is exact. onLayout places the circle, recomputes the radius
 * from the text size and calls setArcAngle, which either cuts the text with "..." to fit the
 * allowed angle or narrows the sweep to the text's own width. It then rebuilds arcPath, which
 * onDraw paints the text along.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.calrevex.color.animenumbercolor.R;

import app.game.util.DisplayUtil;

public class ArcTextView extends View {

    public Paint arcPaint;
    public Path arcPath;

    public String text;
    // The whole text; text may hold a shortened copy that fits the arc.
    private String fullText;
    public float startAngle;
    public float sweepAngle;

    /**
     * Largest angle in degrees the text may span; longer text is cut to fit it.
     */
    public float arcAngle = 45;
    public float textSize;
    public int textColor;
    public Rect textBounds;
    public float radius, centerX, centerY;
    /**
     * Top edge plus top padding; onDraw translates by its negative to cancel the same amount that
     * onLayout adds into centerY.
     */
    public int topOffset;

    public ArcTextView(Context context) {
        this(context, null);
    }

    /**
     * Returns the height of the arc for the given arc angle and the current radius
     */
    public float arcHeight(float arcAngle) {
        // Gives twice the sagitta, 2·r·(1 − cos(θ/2)); for r = 100 and 60°, 2 × (100 − 86.6) ≈
        // 26.8.
        return (float) ((radius) - (radius * Math.cos((arcAngle / 180f * Math.PI) / 2f))) * 2f;
    }

    public ArcTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public ArcTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initPaint(context, attributeSet);
    }

    public final void initPaint(Context context, AttributeSet attributeSet) {
        arcPaint = new Paint();
        arcPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arcPaint.setAntiAlias(true);
        arcPath = new Path();
        startAngle = -90;
        sweepAngle = 180;
        textBounds = new Rect();
        radius = DisplayUtil.INSTANCE.dpToPx(200f);

        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Eivtxetcrarolocrebmunw);
        textColor = typedArray.getColor(R.styleable.Eivtxetcrarolocrebmunw_arc_textColor, Color.BLACK);
        textSize = typedArray.getDimension(R.styleable.Eivtxetcrarolocrebmunw_arc_textSize, DisplayUtil.INSTANCE.spToPx(20f));
        arcAngle = typedArray.getFloat(R.styleable.Eivtxetcrarolocrebmunw_arc_arcAngle, 45f);
        text = typedArray.getString(R.styleable.Eivtxetcrarolocrebmunw_arc_text);
        fullText = text;
        typedArray.recycle();

        arcPaint.setTextSize(textSize);
        arcPaint.setColor(textColor);
        arcPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public float getTextHeight() {
        float width = text == null ? 0 : arcPaint.measureText(text);
        // Text wider than the allowed arc is measured at the full arcAngle, because setArcAngle
        // will cut it. Otherwise it is measured at the angle the text covers, width/radius in
        // degrees; for example, 50 px on radius 100 gives about 28.6°.
        float arcLength = (2 * radius * (float) Math.PI) * Math.abs(arcAngle) / 360;
        float textAngle = (width / radius) * 180 / (float) Math.PI;
        return arcHeight(width > arcLength ? arcAngle : textAngle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (text == null) {
            return;
        }
        canvas.save();
        canvas.translate(0, -topOffset);
        canvas.drawTextOnPath(text, arcPath, 0, 0, arcPaint);
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.text == null) {
            return;
        }
        topOffset = top + getPaddingTop();
        centerX = (right - getPaddingRight() + left + getPaddingLeft()) * 0.5f;
        // centerY uses radius as it stands before the next line recomputes it; on the first layout
        // that is the 200dp start value.
        centerY = (top + getPaddingTop() + radius);
        arcPaint.getTextBounds(text, 0, text.length(), textBounds);
        radius = DisplayUtil.INSTANCE.dpToPx(200f) - (arcPaint.getTextSize() * 0.5f) - (textBounds.height() * 0.5f);
        // Must run after radius is set, since both the fit test and the angles divide by radius.
        setArcAngle(arcAngle);
        arcPath.reset();
        // The circle's bounding box is centreX/centreY ± radius; only the slice from startAngle
        // over sweepAngle becomes the path.
        arcPath.addArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius,
                startAngle, sweepAngle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) getTextHeight() + DisplayUtil.INSTANCE.dpToPx(23f));
        }
    }

    public void setArcAngle(float angle) {
        arcAngle = angle;
        text = fullText;
        float width = arcPaint.measureText(text);
        float arcLength = (2 * radius * (float) Math.PI) * Math.abs(angle) / 360;
        if (width > arcLength) {
            // A width under 1 px skips cutting and falls through to the fitting branch.
            if (width >= 1) {
                // Keeps characters in the ratio of arc length to width, minus one for the dots: 20
                // chars, width 400, arc 200 gives 10, then 9 chars plus "...".
                int keep = (int) ((this.text.length() * arcLength) / width);
                if (keep > 1) {
                    keep -= 1;
                }
                this.text = this.text.substring(0, keep) + "...";
                // −90 is the top of the circle in canvas angles, so subtracting half the sweep
                // centres the text there.
                startAngle = -90 - angle * 0.5f;
                sweepAngle = angle;
                return;
            }
        }
        float textAngle = (width / radius) * 180 / (float) Math.PI;
        startAngle = -90 - textAngle * 0.5f;
        sweepAngle = textAngle;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        this.fullText = text;
        requestLayout();
    }

    public void setTextColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }
}
