/*
 * Draws a TextView's trimmed text top to bottom in a fixed-size column. CJK characters and
 * punctuation are drawn upright one under another, and other characters are drawn rotated along a
 * vertical path. setText calls updateText, which recomputes the content size and clears the cached
 * measured size. onMeasure then sizes the view to content plus padding, and onLayout builds the
 * path at the left padding. onDraw walks the characters until the running y passes the content
 * height.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.game.util.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 竖向文字展示控件，
 * 支持中英等各类字体排版显示
 * 中文字符逐个竖排，其他字符沿竖向路径绘制
 */
public class VerticalTextView extends AppCompatTextView {

    /**
     * 绘制文字的画笔
     */
    public Paint paint;

    public Rect textBounds;//绘制的文字的区域
    public Rect sizeBounds;//单个字符的尺寸参考
    /**
     * 纵向绘制文字的路径、
     * 需要传递路径的坐标
     */
    public Path path;

    /**
     * 内容高度
     */
    public int contentHeight;
    /**
     * 内容宽度
     */
    public int contentWidth;

    public int textLength;

    /**
     * 字体的descent
     */
    public float descent;

    public String text;//截取字符串做展示

    /**
     * 记录测量时的padding
     */
    public int paddingTop;
    public int paddingBottom;
    public int paddingStart;
    public int paddingEnd;
    /**
     * 文本起始x坐标
     */
    public float textX;

    /**
     * Cached view size; zero means onMeasure must recompute it, and updateText forces this by
     * resetting both.
     */
    public int measuredWidth;
    public int measuredHeight;


    public VerticalTextView(Context context) {
        super(context);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Returns true when any character lies outside U+4E00–U+9FA5; an empty string returns false.
     */
    public static boolean containsNonChinese(String text) {
        Pattern p = Pattern.compile("[^\\u4e00-\\u9fa5]"); // 汉字Unicode范围以外的字符
        Matcher m = p.matcher(text);
        return m.find(); // 返回true则包含非汉字字符
    }

    public final void init() {
        paint = getPaint();
        paint.setColor(Color.WHITE);
        textBounds = new Rect();
        sizeBounds = new Rect();

        path = new Path();
        // Only the first character is measured, which gives the size of one CJK glyph as the
        // reference for the column width.
        paint.getTextBounds("正正", 0, 1, sizeBounds);
        descent = paint.getFontMetrics().descent;//获取到底线
        //获取文本内容
        updateText();
    }

    public final void updateText() {
        CharSequence textSeq = getText();
        if (textSeq == null) {
            return;
        }
        text = textSeq.toString().trim();
        textLength = text.length();

        // TextView's constructor calls setText before init() assigns paint, so this guard skips
        // that first call. Empty text leaves the old sizes unchanged; other text is measured again
        // on the next pass.
        if (paint != null && !TextUtils.isEmpty(text)) {
            paint.getTextBounds(text, 0, text.length(), textBounds);
            measuredWidth = 0;
            measuredHeight = 0;

            int width = textBounds.width();

            // Example: a reference glyph 40px wide gives a column 44px wide. If the text has
            // non-Chinese characters, the column widens to the text's height when that is larger,
            // because rotated glyphs lie across the column.
            contentWidth = (int) (sizeBounds.width() * 1.1f);

            boolean isContainNonChinese = containsNonChinese(text);

            if (isContainNonChinese) {
                contentWidth = Math.max(contentWidth, textBounds.height());
            }
            //内容长度+3dp余量
            contentHeight = width + DisplayUtil.INSTANCE.dpToPx(3.0f);
        }


    }

    /**
     * Besides ideographs, general punctuation, CJK punctuation and full-width forms also count, so
     * they are drawn upright rather than rotated.
     */
    public boolean isCjkChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.GENERAL_PUNCTUATION ||
                block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float scrollH = paddingTop;
        for (int i = 0; i < textLength; i++) {
            char c = text.charAt(i);
            float charWidth = paint.measureText(this.text, i, i + 1);
            String charStr = String.valueOf(c);
            if (scrollH > contentHeight) {
                return;//超过具体高度
            }
            // Upright characters advance first and then draw, because drawText's y is the
            // baseline. The second check drops a glyph whose baseline would pass the content
            // height. Rotated characters draw at the current offset along the path and advance
            // afterwards.
            if (isCjkChar(c)) {
                scrollH += charWidth;
                if (scrollH > contentHeight) {
                    return;//超过具体高度
                }
                canvas.drawText(charStr, textX, scrollH, paint);
            } else {
                canvas.drawTextOnPath(charStr, path, scrollH, -descent, paint);
                scrollH += charWidth;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The path runs straight down at the left padding, from y=0 to the content height plus
        // both vertical paddings. onDraw needs this path and textX before it draws.
        path.reset();
        path.moveTo(paddingStart, 0);
        // 内容高度累加上下padding
        int h = contentHeight + paddingTop + paddingBottom;
        path.lineTo(paddingStart, h);

        textX = paddingStart;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //宽高为内容尺寸+pd
        paddingStart = getPaddingLeft();
        paddingEnd = getPaddingRight();

        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        //只在文本变更后的首次测量时计算宽高
        if(measuredWidth == 0){
            measuredWidth = contentWidth + paddingStart + paddingEnd;
        }
        if(measuredHeight == 0) {
            measuredHeight = contentHeight + paddingTop + paddingBottom;
        }
        setMeasuredDimension(measuredWidth,measuredHeight);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        //这里已设置文本，立即生效
        updateText();
    }


}
