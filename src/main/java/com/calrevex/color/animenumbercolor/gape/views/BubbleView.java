/*
 * Draws a rounded-rectangle speech bubble with an optional triangular pointer on its top or bottom
 * edge, stroked with an outline and filled with a background color. Shape settings first come from
 * XML attributes in init, and applyConfig can later replace them from a BubbleStyleConfig whose
 * coordinate string parseAnchorPoints turns into scaled anchor points. resolveTriangleType picks
 * the pointer side from those anchors and stores the points that onLayout needs. onLayout then
 * derives the content rectangle and rebuilds both paths, while onDraw only strokes and fills what
 * layout built, so any change must pass through layout before it shows.
 */
package com.calrevex.color.animenumbercolor.gape.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.beans.BubbleAnchor;
import com.calrevex.color.animenumbercolor.gape.beans.BubbleStyleConfig;

import app.game.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BubbleView extends View {

    /**
     * Pointer side: init sets it from the attribute value, applyConfig replaces it, and onLayout
     * and onDraw both branch on it.
     */
    public TriangleType triangleType;

    public Paint strokePaint;
    public int backgroundColor;
    public Path trianglePath;
    public Path bubblePath;
    public Path clipPath;
    public float cornerRadius;
    public List<BubbleAnchor> anchorPoints;

    /**
     * Stroke width from the attributes; onLayout insets the content by it, while applyConfig sets
     * the paint's width directly and leaves this field as it is.
     */
    public float outlineSize;


    public float contentRight;
    public float contentLeft;
    public float contentBottom;
    public float contentTop;
    public float triangleHeight;

    /**
     * Anchors 0, 2, 3 and 4 of the parsed list; they stay null until a config yields five anchors
     * and are kept, not cleared, when a later config yields fewer. onLayout reads only their x
     * values.
     */
    public PointF basePoint;
    public PointF peakPoint;
    public PointF tipPoint;
    public PointF endPoint;

    public RectF contentRect;


    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }
    public BubbleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public final void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Eiveniltuoelbbubrolocrebmunw);
        cornerRadius = a.getDimension(R.styleable.Eiveniltuoelbbubrolocrebmunw_cornerRadius, DisplayUtil.INSTANCE.dpToPx(10.0F));
        triangleHeight = a.getDimension(R.styleable.Eiveniltuoelbbubrolocrebmunw_triangleHeight, DisplayUtil.INSTANCE.dpToPx(20.0F));
        outlineSize = a.getDimension(R.styleable.Eiveniltuoelbbubrolocrebmunw_bubble_outlineSize, DisplayUtil.INSTANCE.dpToPx(2.0F));
        int outlineColor = a.getColor(com.calrevex.color.animenumbercolor.R.styleable.Eiveniltuoelbbubrolocrebmunw_bubble_outlineColor, Color.RED);
        int index = a.getInt(com.calrevex.color.animenumbercolor.R.styleable.Eiveniltuoelbbubrolocrebmunw_bubble_triangletype, 0);

        a.recycle();
        // Attribute value 0 means no pointer, 1 a top pointer and any other value a bottom
        // pointer, which does not follow the enum's declaration order.
        if (index == 0) {
            triangleType = TriangleType.NONE;
        }else if (index == 1) {
            triangleType = TriangleType.TOP;
        }else {
            triangleType = TriangleType.BOTTOM;
        }

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(outlineSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(outlineColor);

        bubblePath = new Path();
        trianglePath = new Path();
        clipPath = new Path();

        // drawColor with a transparent color leaves the canvas as it was, so until a config
        // supplies a color only the outline shows.
        backgroundColor = Color.TRANSPARENT;
    }

    /**
     * 应用外部配置
     */
    public void applyConfig(BubbleStyleConfig config, int height) {
        // Anchors are parsed from each config, so a reused view takes the new one's points.
        anchorPoints = parseAnchorPoints(config);
        // Used as pixels as given, unlike cornerRadius and the stroke width, which are converted
        // from dp; onMeasure reserves this height.
        triangleHeight = height;
        cornerRadius =  DisplayUtil.INSTANCE.dpToPx(config.daojiao);

        // If either color fails to parse, the background becomes transparent even when bgColor
        // alone was valid, and the stroke width keeps its old value because its line is never
        // reached.
        try {
            backgroundColor = Color.parseColor(config.bgColor);
            strokePaint.setColor(Color.parseColor(config.miaobianColor));
            strokePaint.setStrokeWidth(DisplayUtil.INSTANCE.dpToPx(config.miaobianSize));
        } catch (Exception ignored) {
            backgroundColor = Color.TRANSPARENT;
        }
        // This also sets the anchor points that onLayout reads; the paths are rebuilt there.
        triangleType = resolveTriangleType(config);
        // onMeasure and onLayout depend on triangleHeight and triangleType, so both must rerun
        // before the redraw shows the new shape.
        requestLayout();
        invalidate();
    }

    /**
     * Needs at least five anchors and never reads the second one. A tip above its peak on screen
     * means an upward pointer: peak y 50 and tip y 20 give TOP, while equal y values give BOTTOM.
     * It parses only when no list has been set yet.
     */
    public TriangleType resolveTriangleType(BubbleStyleConfig config) {
        if (anchorPoints == null) {
            anchorPoints = parseAnchorPoints(config);
        }
        TriangleType triangleType = TriangleType.NONE;
        if (!anchorPoints.isEmpty() && anchorPoints.size() >= 5) {
            basePoint = anchorPoints.get(0).pointF;
            peakPoint = anchorPoints.get(2).pointF;
            tipPoint = anchorPoints.get(3).pointF;
            endPoint = anchorPoints.get(4).pointF;
            if (peakPoint.y > tipPoint.y) {
                triangleType = TriangleType.TOP;
            }else {
                triangleType = TriangleType.BOTTOM;
            }
        }

        return triangleType;
    }

    /**
     * Returns an empty list for a null config or a blank string. Each number is scaled by screen
     * width and truncated to int; signs and decimals don't match the patterns.
     */
    public List<BubbleAnchor> parseAnchorPoints(BubbleStyleConfig config) {
        List<BubbleAnchor> anchorPoints = new ArrayList<>();
        if (config != null && !TextUtils.isEmpty(config.zuibiao)) {
            try {
                String anchors = config.zuibiao.replaceAll("\\s", "");
                // 匹配锚点和坐标的正则表达式
                Pattern anchorCoordPattern = Pattern.compile("\\((lt|rt|lb|rb),(\\d+),(\\d+)\\)");
                Pattern coordOnlyPattern = Pattern.compile("\\((\\d+),(\\d+)\\)");

                // 先匹配带锚点的坐标
                Matcher anchorMatcher = anchorCoordPattern.matcher(anchors);
                while (anchorMatcher.find()) {
                    if (anchorMatcher.group(1) != null && 
                        anchorMatcher.group(2) != null && 
                        anchorMatcher.group(3) != null) {
                        int x = Integer.parseInt(anchorMatcher.group(2));
                        int y = Integer.parseInt(anchorMatcher.group(3));
                        // 缩放后的坐标
                        int scaledX = (int) DisplayUtil.INSTANCE.scaleByScreenWidth(x);
                        int scaledY = (int) DisplayUtil.INSTANCE.scaleByScreenWidth(y);
                        
                        // 判断是否为底部锚点（lb或rb）
                        boolean isBottom = "lb".equals(anchorMatcher.group(1)) || "rb".equals(anchorMatcher.group(1));
                        anchorPoints.add(new BubbleAnchor(new PointF(scaledX, scaledY), isBottom));
                    }
                }

                // 再匹配只有坐标的情况
                Matcher coordMatcher = coordOnlyPattern.matcher(anchors);
                // Labelled groups can't match here because a letter follows their parenthesis, so
                // bare points land after all labelled ones whatever their order in the string, and
                // resolveTriangleType's indexes rely on that order.
                while (coordMatcher.find()) {
                    if (coordMatcher.group(1) != null && coordMatcher.group(2) != null) {
                        int x = Integer.parseInt(coordMatcher.group(1));
                        int y = Integer.parseInt(coordMatcher.group(2));
                        // 缩放后的坐标
                        int scaledX = (int) DisplayUtil.INSTANCE.scaleByScreenWidth(x);
                        int scaledY = (int) DisplayUtil.INSTANCE.scaleByScreenWidth(y);
                        
                        // 如果字符串中包含lb或rb锚点，则认为坐标为底部锚点
                        boolean isBottom = anchors.contains("lb") || anchors.contains("rb");
                        anchorPoints.add(new BubbleAnchor(new PointF(scaledX, scaledY), isBottom));
                    }
                }
            } catch (Exception ignored) {
            }
        }
        // A number too big for int throws and ends parsing, and the anchors added before it are
        // kept.
        return anchorPoints;
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        if (triangleType != TriangleType.NONE) {
            // op overwrites clipPath with its result, so the path doesn't accumulate across draws.
            clipPath.op(trianglePath, bubblePath, Path.Op.XOR);
            canvas.drawPath(clipPath, strokePaint);
            canvas.clipPath(clipPath);
        }else {
            canvas.drawPath(bubblePath, strokePaint);
            canvas.clipPath(bubblePath);
        }
        // The fill is drawn after the stroke, so a visible background covers the stroke's inner
        // half while its outer half stays in view.
        canvas.drawColor(backgroundColor);
        canvas.restore();
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The stroke straddles its path, so a half-width inset keeps it inside the view on the
        // left and top. For example, width 200, outline 2 and no padding give left 1 and right
        // 196; a TOP bubble 100 high with triangleHeight 20 spans 21 to 96.
        contentLeft = getPaddingLeft() + outlineSize / 2;
        if (triangleType == TriangleType.TOP) {
            contentTop = triangleHeight + getPaddingTop() + outlineSize / 2;
            contentBottom = getHeight() - getPaddingBottom() - 2 * outlineSize;
        } else if (triangleType == TriangleType.BOTTOM) {
            contentTop = getPaddingTop() + outlineSize / 2;
            contentBottom = getHeight() - getPaddingBottom() - 2 * outlineSize - triangleHeight;
        } else {
            contentTop = getPaddingTop() + outlineSize / 2;
            contentBottom = getHeight() - getPaddingBottom() - 2 * outlineSize;
        }
        contentRight = getWidth() - getPaddingRight() - 2 * outlineSize;
        contentRect = new RectF(contentLeft, contentTop, contentRight, contentBottom);
        float peakX, peakY, tipX, tipY, endX, endY;
        // Reset so that repeated layouts don't stack shapes; with no pointer it stays empty.
        trianglePath.reset();
        // TOP and BOTTOM require basePoint, peakPoint, tipPoint and endPoint, which only
        // resolveTriangleType sets; a pointer type from the layout waits for a config. Pointer x
        // values are anchor offsets from basePoint, shifted onto contentLeft. For example, base x
        // 10, tip x 40 and contentLeft 1 put the tip at 31.
        if (triangleType != TriangleType.NONE && basePoint != null){
            if (triangleType == TriangleType.TOP) {
                peakX = contentLeft + peakPoint.x - basePoint.x;
                peakY = contentTop;

                tipX = contentLeft + tipPoint.x - basePoint.x;
                tipY = contentTop - triangleHeight;

                endX = contentLeft + endPoint.x - basePoint.x;
                endY = contentTop;

                trianglePath.moveTo(peakX, peakY);
                trianglePath.lineTo(tipX, tipY);
                trianglePath.lineTo(endX, endY);

            } else {
                peakX = contentLeft + peakPoint.x - basePoint.x;
                peakY = contentBottom;

                tipX = contentLeft + tipPoint.x - basePoint.x;
                tipY = contentBottom + triangleHeight;

                endX = contentLeft + endPoint.x - basePoint.x;
                endY = contentBottom;

                trianglePath.moveTo(peakX, peakY);
                trianglePath.lineTo(tipX, tipY);
                trianglePath.lineTo(endX, endY);
            }
            trianglePath.close();
        }
        bubblePath.reset();
        bubblePath.addRoundRect(contentRect, cornerRadius, cornerRadius, Path.Direction.CW);
        bubblePath.close();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int paddingX = getPaddingLeft() + getPaddingRight();
        // resolveSize gives the spec size for an exact spec, the smaller value for at-most, and
        // the wanted value otherwise. Under wrap_content with room to spare, the height is padding
        // plus triangleHeight, so 8, 8 and 20 give 36.
        final int paddingY = (int) (triangleHeight + getPaddingTop() + getPaddingBottom());
        final int viewWidth = View.resolveSize(paddingX, widthMeasureSpec);
        final int viewHeight = View.resolveSize(paddingY, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    public enum TriangleType {
        TOP, BOTTOM, NONE
    }

}
