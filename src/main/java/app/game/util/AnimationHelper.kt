/*
 * Builds ObjectAnimators for alpha, scale and translation on a View and plays them in parallel as
 * AnimatorSets. Most builders attach a listener that puts the property back when the animation
 * ends or is cancelled: alpha and scale go to 1, and position goes to where the view was when the
 * animator was built. createFadeAnimator attaches no listener, so its end value stays.
 * playHideAnimation keeps its set in the shared currentAnimatorSet and cancels the previous one
 * before building new animators, so only one hide set runs at a time; playScaleAndFade never
 * touches that field.
 */
package app.game.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View

object AnimationHelper {

    // 当前播放中的动画集合
    private var currentAnimatorSet: AnimatorSet? = null

    /**
     * 创建透明度动画
     */
    fun createAlphaAnimator(view: View, from: Float = 0f, to: Float = 1f, duration: Long = 500L): ObjectAnimator {
        val holder = PropertyValuesHolder.ofFloat(View.ALPHA, from, to)
        return ObjectAnimator.ofPropertyValuesHolder(view, holder).apply {
            setDuration(duration)
            // Both end and cancel set alpha to 1 whatever `to` was, so a 1 to 0 run, as in
            // playHideAnimation, leaves the view opaque afterwards.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    view.alpha = 1f
                }
                override fun onAnimationCancel(animation: Animator) {
                    view.alpha = 1f
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * 创建淡入淡出动画
     */
    fun createFadeAnimator(view: View, from: Float, to: Float, duration: Long): ObjectAnimator {
        val holder = PropertyValuesHolder.ofFloat(View.ALPHA, from, to)
        // With no listener attached, the view keeps alpha `to` after the run, unlike with
        // createAlphaAnimator.
        return ObjectAnimator.ofPropertyValuesHolder(view, holder).apply {
            this.duration = duration
            this.repeatCount = 0
        }
    }

    /**
     * 创建X轴缩放动画
     */
    fun createScaleXAnimator(view: View, fromScale: Float, toScale: Float): ValueAnimator {
        // Duration is fixed at 500 ms, and on end or cancel scaleX returns to 1, not to fromScale.
        return ObjectAnimator.ofFloat(view, View.SCALE_X, fromScale, toScale).apply {
            this.duration = 500L
            this.repeatCount = 0
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    view.scaleX = 1f
                }
                override fun onAnimationCancel(animation: Animator) {
                    view.scaleX = 1f
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * 创建Y轴缩放动画
     */
    fun createScaleYAnimator(view: View, fromScale: Float, toScale: Float): ValueAnimator {
        // Same rules as the X variant: 500 ms, and scaleY returns to 1 on end or cancel.
        return ObjectAnimator.ofFloat(view, View.SCALE_Y, fromScale, toScale).apply {
            this.duration = 500L
            this.repeatCount = 0
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    view.scaleY = 1f
                }
                override fun onAnimationCancel(animation: Animator) {
                    view.scaleY = 1f
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * 创建X轴平移动画
     */
    fun createTranslationXAnimator(view: View, toX: Float): ValueAnimator {
        // Given a single value, the animator starts from the view's current translationX and moves
        // it to toX.
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, toX).apply {
            this.duration = 500L
            this.repeatCount = 0
            // view.x is left plus translationX and is read when the animator is built, not when it
            // starts; e.g. left 100 and translationX 20 give x 120, an animation to 300 shows x
            // 400, and the listener then writes x 120 so translationX is 20 again.
            val originalX = view.x // 动画结束或取消时恢复到此位置
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    view.x = originalX
                }
                override fun onAnimationCancel(animation: Animator) {
                    view.x = originalX
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * 创建Y轴平移动画
     */
    fun createTranslationYAnimator(view: View, toY: Float): ValueAnimator {
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, toY).apply {
            this.duration = 500L
            this.repeatCount = 0
            // As in the X variant, view.y is read at build time and written back on end or cancel,
            // restoring translationY.
            val originalY = view.y // 动画结束或取消时恢复到此位置
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    view.y = originalY
                }
                override fun onAnimationCancel(animation: Animator) {
                    view.y = originalY
                }
                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    /**
     * 播放缩放+淡入动画组合
     */
    fun playScaleAndFade(view: View, fromScaleX: Float, toScaleX: Float, fromScaleY: Float, toScaleY: Float, listener: AnimatorListenerAdapter?): AnimatorSet {
        // The set is started and returned but not stored in currentAnimatorSet, so a later
        // playHideAnimation call does not cancel it.
        return AnimatorSet().apply {
            playTogether(
                createScaleXAnimator(view, fromScaleX, toScaleX),
                createScaleYAnimator(view, fromScaleY, toScaleY),
                createAlphaAnimator(view)
            )
            listener?.let { addListener(it) }
            start()
        }
    }

    /**
     * 播放视图隐藏动画（缩小+平移+淡出）
     */
    fun playHideAnimation(view: View, translationX: Float, translationY: Float, listener: Animator.AnimatorListener?) {
        // 取消之前的动画
        currentAnimatorSet?.cancel()
        currentAnimatorSet = null

        // 创建单个属性动画
        val scaleXAnimator = createScaleXAnimator(view, 1f, 0.4f)
        val scaleYAnimator = createScaleYAnimator(view, 1f, 0.4f)
        // The earlier cancel must happen before this line, because its cancel listeners restore
        // position and this builder reads view.x now; in the other order it would capture a
        // mid-animation position.
        val translationXAnimator = createTranslationXAnimator(view, translationX)
        val translationYAnimator = createTranslationYAnimator(view, translationY)
        val alphaAnimator = createAlphaAnimator(view, 1f, 0f)

        // 创建并播放动画集合
        currentAnimatorSet = AnimatorSet().apply {
            playTogether(
                scaleXAnimator,
                scaleYAnimator,
                translationXAnimator,
                translationYAnimator,
                alphaAnimator
            )
            // This listener receives a cancel callback if a later playHideAnimation call replaces
            // this set.
            listener?.let { addListener(it) }
            start()
        }
    }
}
