/*
 * Shows a full-screen confirmation for unsubscribing, reusing the ad-unlock dialog's binding with
 * its picture views hidden and the main button relabelled. The caller constructs the dialog, may
 * set a ResultCallback with setUnlockCallback, and shows it. onCreate inflates the binding, and
 * bindViews fills the text and wires both buttons. Only the confirm button reports a result,
 * always true; cancelling just closes.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.game.util.ClickDebouncer
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.Zx161563425Binding
import core.util.ThreadUtils
import common.callback.ResultCallback

/**
 * 取消订阅确认弹窗。
 * [groupNameKey] 非空时，把分组名填入描述文案；为空时保留布局中的默认文案。
 */
class UnsubscribeDialog(context: Context, private val groupNameKey: String?) : AnimatedDialog(context) {

    private lateinit var dialogUnsubscribeBinding: Zx161563425Binding
    /**
     * Stays null until setUnlockCallback is called, so it must be set before the user confirms or
     * the confirmation gives no answer.
     */
    private var unlockCallback: ResultCallback<Boolean>? = null

    // 关闭弹窗
    private fun onCancelClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        if (isShowing) dismiss()
    }

    // 点击确认：关闭弹窗并回调 true
    private fun onConfirmClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        if (isShowing) dismiss()
        // The dialog is dismissed first and true is delivered after; with no callback set, the tap
        // only closes the dialog.
        unlockCallback?.onResult(true)
    }

    // 有分组名时填入描述文案，并绑定按钮点击
    private fun bindViews() {
        // TextUtils.isEmpty treats both null and "" as empty, so either one keeps the default
        // description from the layout.
        val hasGroupName = !TextUtils.isEmpty(groupNameKey)
        if (hasGroupName) {
            // String.format substitutes groupNameKey into the number_color_58 string resource.
            dialogUnsubscribeBinding.tvDesc.text = String.format(BaseApp.app().getString(R.string.number_color_58), groupNameKey)
        }

        // The layout is shared with the ad-unlock dialog, whose picture views have no use here.
        dialogUnsubscribeBinding.cover.visibility = View.GONE
        dialogUnsubscribeBinding.coverWallpaper.visibility = View.GONE
        dialogUnsubscribeBinding.ivLight.visibility = View.GONE
        // The confirm action reuses tvUnlock with the unsubscribe label, while tvCancel keeps its
        // layout text.
        dialogUnsubscribeBinding.tvUnlock.setText(R.string.unsubscribe)
        dialogUnsubscribeBinding.tvCancel.setOnClickListener {
            onCancelClick(it)
        }
        dialogUnsubscribeBinding.tvUnlock.setOnClickListener {
            onConfirmClick(it)
        }
    }

    // 设置确认结果回调
    fun setUnlockCallback(callback: ResultCallback<Boolean>?) {
        unlockCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is set before bindViews, which reads the lateinit field.
        dialogUnsubscribeBinding = Zx161563425Binding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(dialogUnsubscribeBinding.root)
        setCanceledOnTouchOutside(true)
        window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)
            dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        bindViews()

        // 记录弹窗展示埋点
        ThreadUtils.logEvent("unSubscribe")
    }
}
