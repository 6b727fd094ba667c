/*
 * Shows a full-screen confirmation dialog that previews one MaterialEntity and lets the user
 * unlock it by watching a reward video. showDialog builds it on the current activity, and onCreate
 * inflates the binding, wires the buttons and fills the preview. A tap on unlock calls
 * requestAdUnlock, and the ad's outcome lands in onAdResult. On success it records the unlock,
 * reports true to the caller and opens the picture. The cancel button reports false instead, and
 * the caller's ResultCallback is the only channel back.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.audio.ColorTaskManager
import app.game.util.ClickDebouncer
import app.game.util.DisplayUtil
import app.game.util.GameHelper
import app.game.util.NavigationHelper
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.Zx161563425Binding
import com.calrevex.color.animenumbercolor.page.bean.ColorUnlockEvent
import core.util.ThreadUtils
import common.callback.ResultCallback
import lib.base.util.ToastHelper
import org.greenrobot.eventbus.EventBus
import data.bean.MaterialEntity

/**
 * “广告解锁”弹窗（激励视频解锁确认弹窗）。
 * 预览用户即将解锁的图片，由用户决定是否观看广告领取。
 */
class AdUnlockDialog : AnimatedDialog {

    private var materialEntity: MaterialEntity
    private lateinit var dialogAdUnlockBinding: Zx161563425Binding
    private var unlockCallback: ResultCallback<Boolean>?

    companion object {
        @JvmStatic
        fun showDialog(materialEntity: MaterialEntity, callback: ResultCallback<Boolean>?) {
            // With no current activity, nothing is shown and the callback is never invoked, so a
            // caller waiting on it gets no answer.
            if (BaseApp.getActivity() == null) return
            val unlockDialog = AdUnlockDialog(BaseApp.getActivity(), materialEntity, callback)
            unlockDialog.show()
        }
    }

    /**
     * Only stores the arguments; views are built later in onCreate, when the dialog is shown.
     */
    constructor(context: Context, materialEntity: MaterialEntity, callback: ResultCallback<Boolean>?) : super(context) {
        this.materialEntity = materialEntity
        this.unlockCallback = callback
    }

    // 点击取消：关闭弹窗并回调 false
    private fun onNotNowClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        // Dismisses only if the dialog is still visible, but the false result is delivered either
        // way.
        if (isShowing) dismiss()
        unlockCallback?.onResult(false)
    }

    // 点击解锁按钮：走广告解锁链路
    private fun onUnlockClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        requestAdUnlock()
    }

    // 依据壁纸/普通图片切换不同尺寸的预览布局
    private fun bindViews() {
        // Wallpapers get a tall 160 by 287 dp preview in coverWallpaper, and other pictures a
        // square 200 by 200 dp one in cover; exactly one of the two views stays visible.
        val isWallpaper = GameHelper.isWallpaper(materialEntity)
        if (isWallpaper) {
            dialogAdUnlockBinding.cover.visibility = View.GONE
            dialogAdUnlockBinding.coverWallpaper.visibility = View.VISIBLE
            dialogAdUnlockBinding.coverWallpaper.bindTomorrowItem(materialEntity,
                null,
                DisplayUtil.dpToPx(160f),
                DisplayUtil.dpToPx(287f))
            dialogAdUnlockBinding.coverWallpaper.hideTomorrowImage()
        } else {
            dialogAdUnlockBinding.cover.visibility = View.VISIBLE
            dialogAdUnlockBinding.coverWallpaper.visibility = View.GONE
            dialogAdUnlockBinding.cover.bindTomorrowItem(materialEntity,
                null,
                DisplayUtil.dpToPx(200f),
                DisplayUtil.dpToPx(200f))
            dialogAdUnlockBinding.cover.hideTomorrowImage()
        }
    }

    private fun bindListeners() {
        dialogAdUnlockBinding.tvCancel.setOnClickListener {
            onNotNowClick(it)
        }
        dialogAdUnlockBinding.tvUnlock.setOnClickListener {
            onUnlockClick(it)
        }
    }

    // 通过激励视频进行免费领取，成功后交由 onAdResult 处理跳转
    private fun requestAdUnlock() {
        val unlockKey = "unlock_source"
        // The same unlockKey is passed on through onAdResult as the source for the event or
        // navigation, so the ad and the opening report one origin.
        NavigationHelper.instance.showRewardVideo(unlockKey) { result ->
            onAdResult(unlockKey, result)
        }
    }

    // 激励视频回调结果：成功则记录解锁并按结果跳转，否则弹出提示
    private fun onAdResult(unlockKey: String, result: Int) {
        // If the dialog was closed before the ad finished, the result is dropped entirely: nothing
        // is marked unlocked and the callback is not called.
        if (!isShowing) return
        // Both 1 and 3 count as success; they differ only in how the picture is opened below.
        if (result == 1 || result == 3) {
            if (isShowing) {
                dismiss()
            }
            // 记录解锁
            ColorTaskManager.getInstance().markUnlocked(materialEntity.id)
            unlockCallback?.onResult(true)

            // With 1, opening is left to whoever handles ColorUnlockEvent on EventBus, which
            // carries the action_global_toColorInFragment destination; with 3, NavigationHelper
            // opens the picture directly.
            if(result == 1) {
                // 发送事件跳转到上色页面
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

        } else {
            // Any other result leaves the dialog open with a toast, so the user can retry or
            // cancel.
            ToastHelper.getInstance().showToast(BaseApp.getActivity(),
                BaseApp.app().getString(R.string.number_color_29))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before bindListeners and bindViews run, because both read the
        // lateinit field and would throw if it were unset.
        dialogAdUnlockBinding = Zx161563425Binding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(dialogAdUnlockBinding.root)

        setCanceledOnTouchOutside(true)
        // A transparent window filling the screen with the fullscreen flag lets the layout draw
        // its own backdrop over the whole display.
        window?.let { dialogWindow ->
            dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT)
            dialogWindow.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        bindListeners()
        bindViews()

        // 记录弹窗展示埋点
        ThreadUtils.logEvent("get_ahead_box")
    }
}
