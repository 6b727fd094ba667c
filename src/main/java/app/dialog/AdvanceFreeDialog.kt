/*
 * Shows a full-screen dialog offering early access to one MaterialEntity through a reward video.
 * onCreate first reads two flags from ColorTaskManager in loadUnlockState, then builds the preview
 * and the buttons. Tapping the main button goes through requestAdUnlock. A picture already pushed
 * today opens at once; otherwise a reward video runs and onAdResult handles its outcome. After a
 * successful ad, useCallbackOnly decides whether the caller is answered directly or a follow-up
 * AdUnlockDialog is shown with the same callback. Close and cancel only dismiss, so the caller
 * hears nothing in those cases.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.ColorTaskManager
import app.game.util.ClickDebouncer
import app.game.util.DisplayUtil
import app.game.util.GameHelper
import app.game.util.NavigationHelper
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.Zx449033882Binding
import com.calrevex.color.animenumbercolor.page.bean.ColorUnlockEvent
import core.util.ThreadUtils
import common.callback.ResultCallback
import lib.base.util.ToastHelper
import org.greenrobot.eventbus.EventBus
import data.bean.MaterialEntity

/**
 * “提前领取”弹窗。
 * 用户尚未解锁的图片可在此提前观看广告领取。
 */
class AdvanceFreeDialog : AnimatedDialog {

    private lateinit var dialogAdvanceFreeBinding: Zx449033882Binding
    private var materialEntity: MaterialEntity
    private var unlockCallback: ResultCallback<Boolean>?

    // 为 false 时广告成功后再弹出 AdUnlockDialog，否则直接回调
    private var useCallbackOnly = true
    /**
     * Set from isPushedToday in loadUnlockState and set to true after a successful ad; while true,
     * the main button skips the ad.
     */
    private var unlocked = false

    companion object {
        @JvmStatic
        fun showDialog(materialEntity: MaterialEntity, callback: ResultCallback<Boolean>?) {
            // With no current activity, nothing is shown and the callback never fires.
            if (BaseApp.getActivity() == null) return
            val advanceFreeDialog = AdvanceFreeDialog(BaseApp.getActivity(), materialEntity, callback)
            advanceFreeDialog.show()
        }
    }

    constructor(context: Context, materialEntity: MaterialEntity, callback: ResultCallback<Boolean>?) : super(context) {
        this.materialEntity = materialEntity
        this.unlockCallback = callback
    }

    // 关闭弹窗
    private fun onCloseClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        if (isShowing) dismiss()
    }

    // 点击取消
    private fun onCancelClick(view: View) {
        // Behaves exactly like onCloseClick; neither sends any result to unlockCallback.
        if (ClickDebouncer.isFastClick()) return
        if (isShowing) dismiss()
    }

    // 触发广告解锁
    private fun onUnlockClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        requestAdUnlock()
    }

    /**
     * 渲染壁纸或普通图片的预览图。
     * 壁纸与普通图片的尺寸比例不同，需要走不同的布局分支。
     */
    private fun bindViews() {
        // Wallpapers use a 102 by 183 dp preview in coverWallpaper, and other pictures a 168 by
        // 168 dp one in cover.
        val isWallpaper = GameHelper.isWallpaper(materialEntity)
        if (isWallpaper) {
            val layoutParams = dialogAdvanceFreeBinding.btnBg.layoutParams as ConstraintLayout.LayoutParams
            dialogAdvanceFreeBinding.cover.visibility = View.GONE
            // 壁纸比例跟普通图片不一样，所以布局不一样
            dialogAdvanceFreeBinding.coverWallpaper.visibility = View.VISIBLE
            // btnBg is re-anchored below the wallpaper preview, and the params must be assigned
            // back for the change to take effect. The other branch keeps the constraint from the
            // layout file.
            layoutParams.topToBottom = dialogAdvanceFreeBinding.coverWallpaper.id
            dialogAdvanceFreeBinding.btnBg.layoutParams = layoutParams
            dialogAdvanceFreeBinding.coverWallpaper.bindTomorrowItem(materialEntity,
                null,
                DisplayUtil.dpToPx(102f),
                DisplayUtil.dpToPx(183f))
            dialogAdvanceFreeBinding.coverWallpaper.hideTomorrowImage()
        } else {
            dialogAdvanceFreeBinding.cover.visibility = View.VISIBLE
            dialogAdvanceFreeBinding.coverWallpaper.visibility = View.GONE
            dialogAdvanceFreeBinding.cover.bindTomorrowItem(materialEntity,
                null,
                DisplayUtil.dpToPx(168f),
                DisplayUtil.dpToPx(168f))
            dialogAdvanceFreeBinding.cover.hideTomorrowImage()
        }
    }

    // 查询解锁状态
    private fun loadUnlockState() {
        // unlockType 为 2 时查询该图片是否已解锁
        if (materialEntity.unlockType == 2) {
            // useCallbackOnly is replaced only for unlockType 2. An already unlocked picture keeps
            // the direct path, and a locked one gets the AdUnlockDialog follow-up after the ad.
            // Every other type keeps the default of true.
            useCallbackOnly = ColorTaskManager.getInstance().isUnlocked(materialEntity.id)
        }

        // 检查今日是否领取过此图片
        val isUnlocked = ColorTaskManager.getInstance().isPushedToday(materialEntity.id, materialEntity.pushDay)
        // Both flags are read once, when this instance is created; changes made elsewhere while it
        // is open are not picked up.
        unlocked = isUnlocked
    }

    // 绑定点击事件
    private fun bindListeners() {
        // 关闭按钮
        dialogAdvanceFreeBinding.ivClose.setOnClickListener {
            onCloseClick(it)
        }
        // 取消按钮
        dialogAdvanceFreeBinding.tvUnlockDesc.setOnClickListener {
            onCancelClick(it)
        }
        // 领取按钮
        dialogAdvanceFreeBinding.btnBg.setOnClickListener {
            onUnlockClick(it)
        }
    }

    /**
     * 弹出激励视频发起解锁。
     * 已解锁的图片直接关闭弹窗并回调成功；未解锁的展示广告，广告成功后交由 [onAdResult] 处理跳转。
     */
    private fun requestAdUnlock() {
        val unlockKey = "get_ahead_picture"
        // For a picture already pushed today, no ad is shown. The dialog closes, the caller gets
        // true, the unlock is marked, and the picture opens with source get_ahead_confirmed_box
        // rather than unlockKey.
        if (unlocked) {
            if (isShowing) {
                dismiss()
            }
            unlockCallback?.onResult(true)
            ColorTaskManager.getInstance().markUnlocked(materialEntity.id)
            NavigationHelper.instance.openColorEntity(materialEntity, "get_ahead_confirmed_box", false)
            return
        }
        NavigationHelper.instance.showRewardVideo(unlockKey) { result ->
            onAdResult(unlockKey, result)
        }
    }

    // 监听激励视频结果，成功后根据场景跳转或回传解锁状态
    private fun onAdResult(unlockKey: String, result: Int) {
        // A result arriving after the dialog was dismissed is ignored, with no recording and no
        // callback.
        if (!isShowing) return
        if (result == 1 || result == 3) {
            if (isShowing) {
                dismiss()
            }
            // This path calls recordAdUnlock, not markUnlocked; markUnlocked only happens later if
            // the follow-up AdUnlockDialog succeeds.
            unlocked = true

            // 记录广告解锁
            ColorTaskManager.getInstance().recordAdUnlock(materialEntity.id)

            // With useCallbackOnly false, the callback is handed to AdUnlockDialog, so the caller
            // hears true or false only from that second dialog. For example, a picture with
            // unlockType 2 that is not yet unlocked ends up here.
            if(!useCallbackOnly) {
                AdUnlockDialog.showDialog(materialEntity, unlockCallback)
            }else {
                unlockCallback?.onResult(true)
                // With 1, a ColorUnlockEvent is posted for an EventBus subscriber to navigate;
                // with 3, the picture opens directly. Both use get_ahead_picture as the source.
                if(result == 1) {
                    EventBus.getDefault().post(
                        ColorUnlockEvent(System.currentTimeMillis(),
                            materialEntity,
                            unlockKey,
                            isPurchased = false,
                            isAdUnlock = true,
                            navigationId = R.id.action_global_toColorInFragment)
                    )
                }else {
                    NavigationHelper.instance.openColorEntity(materialEntity, unlockKey, false)
                }
            }
        } else {
            // Any other result keeps the dialog open and shows a toast.
            ToastHelper.getInstance().showToast(BaseApp.getActivity(),
                BaseApp.app().getString(R.string.number_color_29))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialogAdvanceFreeBinding = Zx449033882Binding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(dialogAdvanceFreeBinding.root)

        setCanceledOnTouchOutside(true)
        window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)
            dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // loadUnlockState runs before bindListeners, so both flags are set before any tap can
        // reach requestAdUnlock or onAdResult. The binding is inflated first because the helpers
        // read the lateinit field.
        loadUnlockState()
        bindViews()
        bindListeners()

        // 记录弹窗展示埋点
        ThreadUtils.logEvent("get_ahead_confirmed_box")
    }
}
