/*
 * A count badge that flips into view, then pulses and shakes its icon while a circular progress
 * counts down. It reports when the count ends or when the badge is tapped. Only the two-argument
 * constructor inflates the layout and wires the listeners; the other two leave every view field
 * null. setCountType fills the badge from a CountInfo, and startCount then runs the chain:
 * progress start, flip, and, when the flip ends, pulse and shake. While started is true, both of
 * them return at once.
 */
package com.calrevex.color.animenumbercolor.gape.weivs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calrevex.color.animenumbercolor.R;
import com.calrevex.color.animenumbercolor.gape.bean.CountInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 旋转倒计时
 */
public class RotatingCountView extends ConstraintLayout {

    public ConstraintLayout container;
    public ImageView icon;
    public CircleProgressView progressView;
    public TextView countText;

    /**
     * Passed to the progress view on each startCount; 30 s by default.
     */
    public long durationMillis = 30000L;
    public ObjectAnimator shakeAnimator;
    /**
     * Set by startCount and cleared by cancelAnimations or setCountStart(false).
     */
    public boolean started = false;
    public AnimatorSet scaleSet;
    public int countType = 0;
    public ObjectAnimator flipAnimator;
    public CountInfo countInfo;

    public AnimFinishListener animFinishListener;

    public interface AnimFinishListener {
        void onFinish();

        void onCountClick(CountInfo countInfo);
    }

    public RotatingCountView(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RotatingCountView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.zx01667047118, this, true);
        // 初始化 View
        container = findViewById(R.id.constraintLayout);
        icon = findViewById(R.id.iv_dj);
        progressView = findViewById(R.id.circle_progress);
        countText = findViewById(R.id.tv_count);

        // 设置 CircleProgressView 颜色
        progressView.setProgressColor(Color.parseColor("#FF9300"));
        // When the progress reports type 1 with zero time left, the owner is told first, then the
        // pulse and shake are stopped; the flip is not touched here.
        progressView.setOnProgressListener(1, (type, timeMillis) -> {
            if (type == 1) {
                if (timeMillis == 0) {
                    if (animFinishListener != null) {
                        animFinishListener.onFinish();
                    }
                    if (scaleSet != null && scaleSet.isRunning()) {
                        // Listeners are removed before cancel so no end callback runs for a
                        // cancelled animator.
                        scaleSet.removeAllListeners();
                        scaleSet.cancel();
                    }
                    if (shakeAnimator != null && shakeAnimator.isStarted()) {
                        shakeAnimator.removeAllListeners();
                        shakeAnimator.cancel();
                    }
                }
            }
        });
        // A tap on the inner container hands back the CountInfo last passed to setCountType, which
        // is null if none was set.
        container.setOnClickListener(v -> {
            if (animFinishListener != null) {
                animFinishListener.onCountClick(countInfo);
            }
        });
    }

    public RotatingCountView(@NonNull Context context) {
        super(context);
    }

    public void cancelAnimations() {
        if (progressView != null) {
            progressView.stopProgress();
        }
        // 停止所有动画
        if (flipAnimator != null && flipAnimator.isRunning()) {
            // Android calls onAnimationEnd on cancel, so removing the listener first keeps a
            // cancelled flip from starting the pulse and shake.
            flipAnimator.removeAllListeners();
            flipAnimator.cancel();
        }
        if (scaleSet != null && scaleSet.isRunning()) {
            scaleSet.removeAllListeners();
            scaleSet.cancel();
        }
        // isStarted also covers the shake's start delay.
        if (shakeAnimator != null && shakeAnimator.isStarted()) {
            shakeAnimator.removeAllListeners();
            shakeAnimator.cancel();
        }
        // Lets startCount and setCountType run again.
        started = false;
    }

    public int getCountType() {
        return countType;
    }

    public final void resetTransform() {
        // 重置缩放
        setScaleX(1f);
        setScaleY(1f);
        // 重置旋转
        setRotationY(0f);
    }

    public void startCount() {
        if (started) {
            return;
        }
        started = true;
        // 设置30秒倒计时
        progressView.setTimeMillis(durationMillis);
        // 启动动画
        progressView.startProgress();

        // Clears scale and rotation that a cancelled earlier run may have left on this view.
        resetTransform();

        playFlip();
    }

    public void playScalePulse() {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.2f, 1f);
        // Repeats until the progress listener or cancelAnimations cancels scaleSet.
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.2f, 1f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX, scaleY);
        // Each 1 → 1.2 → 1 cycle lasts 3000 ms on both axes.
        scaleSet.setDuration(3000);
        scaleSet.start();
    }

    public void playFlip() {
        ObjectAnimator flipAnimator = ObjectAnimator.ofFloat(this, "rotationY", -90f, 0f);
        this.flipAnimator = flipAnimator;
        flipAnimator.setDuration(500L);
        flipAnimator.start();

        // The listener is added after start, but its end callback only fires once the 500 ms flip
        // ends.
        flipAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                playScalePulse();
                // Shakes the icon, not the whole badge, with 6° swings and a 1000 ms cycle.
                playShake(icon, 0.9f, 1f, 6f, 1000);
            }
        });
    }

    public final void playShake(final View target, final float maxScaleY, final float minScaleY, final float rotateAngle,
                                final long delayTime) {
        if (null == target) {
            return;
        }
        // Scale goes from 1 at the start to maxScaleY at a quarter, holds minScaleY from half to
        // three quarters, then returns to 1. With the playFlip call, that is a dip to 0.9 and
        // back.
        PropertyValuesHolder sx = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.25f, maxScaleY), Keyframe.ofFloat(0.5f, minScaleY), Keyframe.ofFloat(0.75f,
                        minScaleY),
                Keyframe.ofFloat(1, 1));

        PropertyValuesHolder sy = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0, 1),
                Keyframe.ofFloat(0.25f, maxScaleY), Keyframe.ofFloat(0.5f, minScaleY), Keyframe.ofFloat(0.75f,
                        minScaleY),
                Keyframe.ofFloat(1, 1));

        // 晃动角度从 -rotateAngle -> rotateAngle -> -rotateAngle -> rotateAngle -> ... -> 0
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -rotateAngle), Keyframe.ofFloat(0.2f, rotateAngle),
                Keyframe.ofFloat(0.3f, -rotateAngle), Keyframe.ofFloat(0.4f, rotateAngle),
                Keyframe.ofFloat(0.5f, -rotateAngle), Keyframe.ofFloat(0.6f, rotateAngle),
                Keyframe.ofFloat(0.7f, -rotateAngle), Keyframe.ofFloat(0.8f, rotateAngle),
                Keyframe.ofFloat(0.9f, -rotateAngle), Keyframe.ofFloat(1.0f, 0f));

        // Scale and rotation share one animator so they stay in step.
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(target, sx, sy, rotate);
        // delayTime sets the length of one cycle, while the start delay is fixed at 300 ms.
        shakeAnimator.setDuration(delayTime);
        // Two repeats mean three cycles, which is 3000 ms in all for a 1000 ms cycle.
        shakeAnimator.setRepeatCount(2);
        shakeAnimator.setStartDelay(300);
        shakeAnimator.start();
    }

    /**
     * Sets the flag directly, without touching the progress or any animation.
     */
    public void setCountStart(boolean started) {
        this.started = started;
    }

    public void setCountType(CountInfo countInfo) {
        if (started) {
            return;
        }
        this.countInfo = countInfo;
        // For example, a count of 5 shows as +5.
        countText.setText("+" + this.countInfo.getCount());
        countType = countInfo.getType();
        icon.setImageResource(R.mipmap.zx1128348664);
        // Only the text and countType come from the CountInfo; the icon and counting-back progress
        // type are the same for every call.
        progressView.setProgressType(CircleProgressView.ProgressType.COUNT_BACK);
    }

    public void setOnAllAnimFinish(AnimFinishListener animFinishListener) {
        this.animFinishListener = animFinishListener;
    }

}
