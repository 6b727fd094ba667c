/*
 * Shows a full-screen dialog recommending one MaterialEntity and offers two exits. The color-in
 * button marks the picture finished in ColorTaskManager, navigates into coloring and reports true.
 * The close button opens RetainPictureDialog for the same entity and reports false. updateViews
 * picks a tall wallpaper card or a square card, and the shared animatorSet pulses the color-in
 * button until dismiss cancels it.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.DialogForceColorBinding
import common.analytics.EventTracker
import common.callback.ResultCallback
import app.audio.ColorTaskManager
import app.audio.DailyTaskManager
import app.game.util.ClickDebouncer
import app.game.util.DisplayUtil
import app.game.util.GameHelper
import app.game.util.NavigationHelper
import data.bean.MaterialEntity

class ForceColorDialog(
    context: Context,
    private var materialEntity: MaterialEntity,
    private var callback: ResultCallback<Boolean>?
) : AnimatedDialog(context) {

    private lateinit var dialogForceColorBinding: DialogForceColorBinding
    /**
     * Holds the running pulse on tvColorIn and is null before it starts.
     */
    private var animatorSet: AnimatorSet?=null

    private fun onCloseClick(view: View?) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (isShowing) {
            dismiss()
        }
        
        // Shows the follow-up dialog after this one is dismissed, then reports false.
        RetainPictureDialog.show(materialEntity)
        callback?.onResult(false)
    }

    private fun onDetailClick(view: View?) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (isShowing) {
            dismiss()
        }
        // Marks the picture finished before navigating, and "recommend_picture_box" is passed as
        // the navigation source.
        ColorTaskManager.getInstance().markColorFinish(materialEntity.id)
        NavigationHelper.navigateToColorIn(
            materialEntity,
            "recommend_picture_box",
            false
        )
        callback?.onResult(true)
    }

    private fun updateViews() {
        // Only one card stays visible; the other is GONE.
        if (GameHelper.isWallpaper(materialEntity)) {

            dialogForceColorBinding.normalItemView.visibility = View.GONE
            dialogForceColorBinding.forceItemView.visibility = View.VISIBLE
            // With normalItemView gone, bottomView's top is re-anchored to the bottom of
            // forceItemView; the layoutParams are set again so the change takes effect.
            val constraintLayoutParams = dialogForceColorBinding.bottomView.layoutParams as ConstraintLayout.LayoutParams
            constraintLayoutParams.topToBottom = dialogForceColorBinding.forceItemView.id
            dialogForceColorBinding.bottomView.layoutParams = constraintLayoutParams

            val forceItemView = dialogForceColorBinding.forceItemView
            // The wallpaper card is bound at 200 x 356 dp.
            forceItemView.bindUnlockItem(
                materialEntity,
                null,
                DisplayUtil.dpToPx(200f),
                DisplayUtil.dpToPx(356f)
            )
            forceItemView.hideTomorrowImage()
        } else {

            dialogForceColorBinding.normalItemView.visibility = View.VISIBLE
            dialogForceColorBinding.forceItemView.visibility = View.GONE


            val normalItemView = dialogForceColorBinding.normalItemView
            // The normal card is bound at a square 220 x 220 dp.
            normalItemView.bindUnlockItem(
                materialEntity,
                null,
                DisplayUtil.dpToPx(220f),
                DisplayUtil.dpToPx(220f)
            )
            normalItemView.hideTomorrowImage()
        }


        // When this returns true the close button is hidden, which leaves the color-in button or
        // an outside tap; an outside tap dismisses without calling the callback.
        if (DailyTaskManager.getInstance().isDailyChannelTwo()) {
            dialogForceColorBinding.closeView.visibility = View.GONE
        }
    }

    private fun setupClickListeners() {

        // The pulse starts before updateViews binds the cards; neither step depends on the other.
        startPulseAnimation(dialogForceColorBinding.tvColorIn, null)
        dialogForceColorBinding.closeView.setOnClickListener { view: View? -> onCloseClick(view) }
        dialogForceColorBinding.tvColorIn.setOnClickListener { view: View? -> onDetailClick(view) }
    }

    override fun dismiss() {
        // Cancels the pulse so its animators stop along with the dialog.
        animatorSet?.cancel()
        super.dismiss()
    }

    // Back does nothing while the dialog is showing
    override fun onBackPressed() {
        if (isShowing) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogForceColorBinding = DialogForceColorBinding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(dialogForceColorBinding.root)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        setupClickListeners()
        // Runs after setContentView because it reads the lateinit binding.
        updateViews()

        EventTracker.track("recommend_picture_box")
    }
    private fun startPulseAnimation(
        view: View,
        listener: Animator.AnimatorListener?
    ) {
        animatorSet?.cancel()
        animatorSet = null


        // Same pattern as the scale: 1 → 1.2 → 1 per 1000 ms, repeated 1000 times in REVERSE,
        // while alpha fades in once over the first second.
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f)
        scaleX.duration = 1000
        scaleX.repeatCount = 1000
        scaleX.repeatMode = ValueAnimator.REVERSE

        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f)
        scaleY.duration = 1000
        scaleY.repeatCount = 1000
        scaleY.repeatMode = ValueAnimator.REVERSE


        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        alpha.duration = 1000


        animatorSet = AnimatorSet()
        animatorSet?.playTogether(scaleX, scaleY, alpha)

        listener?.let { animatorSet?.addListener(it) }

        animatorSet?.start()
    }

    companion object {
        @JvmStatic
        fun show(
            materialEntity: MaterialEntity,
            callback: ResultCallback<Boolean>?
        ) {
            // With no top activity nothing is shown and the callback is not invoked.
            val topActivity = BaseApp.getActivity() ?: return

            val dialog = ForceColorDialog(topActivity, materialEntity, callback)
            dialog.show()
        }
    }
}
