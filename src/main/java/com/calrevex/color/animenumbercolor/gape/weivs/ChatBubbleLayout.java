/*
 * Hosts a line bubble and a message text. setData asks BubbleView for anchor points and a triangle
 * direction, turns them into spacer heights, margins and the bubble's width, then fills in the
 * message. init must run first so the four child views are found before setData uses them.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.beans.BubbleAnchor;
import com.calrevex.color.animenumbercolor.gape.beans.BubbleStyleConfig;
import com.calrevex.color.animenumbercolor.gape.views.BubbleView;

import app.game.util.DisplayUtil;
import app.game.util.ResourceUtil;

import java.util.List;

/**
 * 对话气泡布局容器，内部的气泡View，用于展示提示语气泡
 */
public class ChatBubbleLayout extends ConstraintLayout {

    /**
     * 使用空白占位，用作竖向气泡的间距作用
     */
    public View topSpace,bottomSpace;
    /**
     * 对话语文本
     */
    public TextView messageView;

    /**
     * Supplies anchor parsing, triangle type and style drawing; setData does nothing while it is
     * null.
     */
    public BubbleView lineBubble;


    public ChatBubbleLayout(Context context) {
        this(context, null);
    }

    public ChatBubbleLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public ChatBubbleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    /**
     * The layout is inflated attached to this container, so the returned view is this layout
     * itself and the children are looked up inside it.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.f0);
        typedArray.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.zx02037212853, this, true);
        messageView = view.findViewById(R.id.tv_user_msg);
        topSpace = view.findViewById(R.id.top_space);
        bottomSpace = view.findViewById(R.id.bottom_space);
        lineBubble = view.findViewById(R.id.line_bubble);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 设置气泡显示
     * @param bubbleStyleConfig 气泡样式配置
     */
    public void setData(BubbleStyleConfig bubbleStyleConfig){
        if (lineBubble == null || bubbleStyleConfig == null){
            return;
        }
        // Anchor 0 is the vertex whose coordinates become the line bubble's margins, anchor 1
        // gives its horizontal extent, and anchors 2 and 3 give the triangle height. An empty list
        // leaves every view unchanged.
        List<BubbleAnchor> bubbleAnchors = lineBubble.parseAnchorPoints(bubbleStyleConfig);
        if (bubbleAnchors.isEmpty()){
            return;
        }
        BubbleAnchor vertexAnchor = bubbleAnchors.get(0);
        PointF vertexAnchorPoint = vertexAnchor.pointF;
        BubbleView.TriangleType triangleType = lineBubble.resolveTriangleType(bubbleStyleConfig);

        //Layout布局参数
        ConstraintLayout.LayoutParams lp1 = (LayoutParams) topSpace.getLayoutParams();
        ConstraintLayout.LayoutParams lp2 = (LayoutParams) bottomSpace.getLayoutParams();
        ConstraintLayout.LayoutParams lp3 = (LayoutParams) messageView.getLayoutParams();

        int messageHeight = 0;
        if (bubbleAnchors.size() > 1){
            PointF point2 = bubbleAnchors.get(1).pointF;
            // Example: anchor 0 at x=40 and anchor 1 at x=240 give the line bubble a width of 200.
            // With a single anchor the width stays 0.
            messageHeight = (int) Math.abs(point2.x - vertexAnchorPoint.x);
        }
        int triangleHeight = 0; //三角高度
        // Any triangle type other than NONE needs at least four anchors. Example: anchor 2 at
        // y=200 and anchor 3 at y=216 give a triangle height of 16.
        if (triangleType != BubbleView.TriangleType.NONE){
            if (triangleType == BubbleView.TriangleType.TOP){
                PointF point2 = bubbleAnchors.get(2).pointF;
                PointF point3 = bubbleAnchors.get(3).pointF;
                triangleHeight = (int) Math.abs(point3.y - point2.y);
            }else{
                PointF point2 = bubbleAnchors.get(2).pointF;
                PointF point3 = bubbleAnchors.get(3).pointF;
                triangleHeight = (int) Math.abs(point3.y - point2.y);

            }
        }

        lineBubble.applyConfig(bubbleStyleConfig,triangleHeight);
        // The spacer on the triangle's side takes the full triangle height, and the other spacer
        // keeps a 0.5dp sliver. For TOP the message is pushed down by the same height so it clears
        // the triangle.
        if (triangleType == BubbleView.TriangleType.TOP){
            //气泡朝上
            lp1.height = triangleHeight;
            lp2.height = DisplayUtil.INSTANCE.dpToPx(0.5f);
            lp3.topMargin = triangleHeight;
        } else if (triangleType == BubbleView.TriangleType.BOTTOM) {
            //气泡朝下
            lp1.height = DisplayUtil.INSTANCE.dpToPx(0.5f);
            lp2.height = triangleHeight;
            lp3.topMargin = DisplayUtil.INSTANCE.dpToPx(0.5f);
        }else{
            lp1.height = DisplayUtil.INSTANCE.dpToPx(0.5f);
            lp2.height = DisplayUtil.INSTANCE.dpToPx(0.5f);
            lp3.topMargin = DisplayUtil.INSTANCE.dpToPx(0.5f);
        }

        topSpace.setLayoutParams(lp1);
        bottomSpace.setLayoutParams(lp2);
        messageView.setLayoutParams(lp3);



        ConstraintLayout.LayoutParams lp4 = (LayoutParams) lineBubble.getLayoutParams();
        lp4.width = messageHeight;
        lp4.leftMargin = (int) vertexAnchorPoint.x;
        if (triangleType == BubbleView.TriangleType.TOP){
            // Example: a vertex at y=200 with a triangle height of 16 puts the bubble's top at
            // 184, so the triangle sits above the vertex.
            lp4.topMargin = (int) vertexAnchorPoint.y - triangleHeight;
        }else{//气泡朝下 或者 无气泡
           // Anchors flagged as measured from the bottom are raised by a fixed 50dp.
           if (vertexAnchor.isFromBottom){
               lp4.topMargin = (int) vertexAnchorPoint.y - DisplayUtil.INSTANCE.dpToPx(50f);
           }else{
               lp4.topMargin = (int) vertexAnchorPoint.y;
           }
        }
        lineBubble.setLayoutParams(lp4);


        // Literal dialogue text wins; otherwise the string resource named by the language key is
        // shown.
        if (!TextUtils.isEmpty(bubbleStyleConfig.duihua)) {
            messageView.setText(bubbleStyleConfig.duihua);
        }else{
            String stringByName = ResourceUtil.INSTANCE.getStringByName(bubbleStyleConfig.duihuaLanguageKey);
            messageView.setText(stringByName);
        }
        invalidate();
    }


}
