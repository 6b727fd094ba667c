/*
 * Shows a full-screen star-rating dialog with a transparent background and logs a "review" event
 * when it is created. Each star tap passes a debounce check, fills that many stars and starts a
 * coroutine. After 100 ms, if the dialog is still showing, a rating of 4 or 5 opens the store
 * review and a lower one opens a FeedbackDialog. The dialog then dismisses itself.
 */
package com.calrevex.color.animenumbercolor.gape.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import core.util.ThreadUtils
import app.dialog.AnimatedDialog
import app.dialog.FeedbackDialog
import app.game.util.ClickDebouncer
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.DialogReviewBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class ReviewDialog @JvmOverloads constructor(context: Context) : AnimatedDialog(context) {

    /**
     * Assigned in onCreate, so calling updateStars, resetStars or bindClickListeners before then
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogReviewBinding
    /**
     * Most recent coroutine started by submitRating; dismiss cancels it.
     */
    var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogReviewBinding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        bindClickListeners()
        ThreadUtils.logEvent("review")
    }

    // 更新星星显示
    fun updateStars(stars: Int) {
        // All five stars are cleared first so that a lower rating also empties the higher stars.
        // For example, going from 4 to 2 leaves stars 3 and 4 empty. A value below 1 leaves all
        // five empty, and one above 5 fills all five.
        resetStars()
        if (stars >= 1) binding.star1.setImageResource(R.mipmap.ic_star_filled)
        if (stars >= 2) binding.star2.setImageResource(R.mipmap.ic_star_filled)
        if (stars >= 3) binding.star3.setImageResource(R.mipmap.ic_star_filled)
        if (stars >= 4) binding.star4.setImageResource(R.mipmap.ic_star_filled)
        if (stars >= 5) binding.star5.setImageResource(R.mipmap.ic_star_filled)
    }

    // 提交评分
    fun submitRating(rating: Int) {
        updateStars(rating) // 更新星星显示
        job = MainScope().launch {
            // Keeps the filled stars on screen for 100 ms. The isShowing and isActive checks then
            // skip both outcomes if the dialog closed or the job was cancelled in the meantime.
            delay(100)
            if (isShowing && isActive) {
                // 高分打开评价，低分弹出反馈对话框
                if (rating >= 4) {
                    ThreadUtils.openStoreReview(BaseApp.getActivity())
                } else {
                    FeedbackDialog(BaseApp.getActivity() as Activity).show()
                }
                dismiss()
            }
        }
    }

    // 设置点击事件
    fun bindClickListeners() {
        binding.star1.setOnClickListener {
            // Taps that ClickDebouncer reports as too close together are ignored.
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            submitRating(1) // 提交评分
        }
        binding.star2.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            submitRating(2) // 提交评分
        }
        binding.star3.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            submitRating(3) // 提交评分
        }
        binding.star4.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            submitRating(4) // 提交评分
        }
        binding.star5.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            submitRating(5) // 提交评分
        }
    }

    // 当评分对话框关闭时，取消后台任务
    override fun dismiss() {
        // A job still in its 100 ms delay ends there, so neither the store review nor the
        // FeedbackDialog opens.
        job?.cancel()
        super.dismiss()
    }

    // 重置所有星星为未选中状态
    fun resetStars() {
        val emptyStar = R.mipmap.ic_star_empty
        binding.star1.setImageResource(emptyStar)
        binding.star2.setImageResource(emptyStar)
        binding.star3.setImageResource(emptyStar)
        binding.star4.setImageResource(emptyStar)
        binding.star5.setImageResource(emptyStar)
    }
}
