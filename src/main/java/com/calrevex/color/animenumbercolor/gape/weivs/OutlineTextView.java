/*
 * Gives text a black outline by keeping a second, unattached TextView built from the same
 * attributes. Its paint is switched to a 2dp stroke and drawn just before this view's own fill.
 * The overlay is not a child view, so this view passes it the text, measure specs, layout bounds
 * and layout params, which keeps both renders the same size and breaks lines in the same places.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.game.util.DisplayUtil;

public class OutlineTextView extends AppCompatTextView {
    // Creating another TextView "behind" to make an outline
    public TextView overlayView = null;

    public OutlineTextView(Context context) {
        super(context);
        overlayView = new TextView(context);
        styleOverlay();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        overlayView = new TextView(context, attrs);
        styleOverlay();
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        overlayView = new TextView(context, attrs, defStyle);
        styleOverlay();
    }


    public void styleOverlay() {
        TextPaint textPaint = overlayView.getPaint();
        // A stroke paint draws only the glyph edges, and half of the 2dp width falls outside each
        // glyph to form the border.
        textPaint.setStrokeWidth(DisplayUtil.INSTANCE.dpToPx(2f));
        textPaint.setStyle(Paint.Style.STROKE);
        overlayView.setTextColor(Color.BLACK);
        // Read after the super constructor, so it carries any gravity set in attributes.
        overlayView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The order matters: the stroke is drawn first and the filled text is painted over it.
        overlayView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        overlayView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence charSequence = overlayView.getText();
        // The text is copied before measuring so both views break lines from the same string;
        // equal text skips the copy.
        if (charSequence == null || !charSequence.equals(getText())) {
            overlayView.setText(getText());
            postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the same specs as this view so the overlay's size matches.
        overlayView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        overlayView.setLayoutParams(params);
    }
}
