/*
 * Shows a full-screen dialog for a locked comic group and lets the user either unlock it by
 * watching rewarded videos or go to coloring through the listener. Each successful reward reads
 * the count saved under the id and groupNumberkey, adds one and writes it back. At two, the key is
 * appended to the stored group-name string, the group is marked unlocked in ManHuaUnlockManager
 * and the listener's onUnlockDismiss runs. The close button is revealed after two seconds; closing
 * dismisses, navigates up and may show an ad.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.ManHuaUnlockManager
import app.game.util.ClickDebouncer
import app.game.util.DisplayUtil
import app.game.util.NavigationHelper
import app.listener.UnlockListener
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.DialogUnlockManHuaGroupBinding
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import common.util.PreferenceHelper
import lib.base.util.ToastHelper
import kotlin.jvm.JvmOverloads

/**
 * 漫画锁定弹框
 * 提供两个选项：
 *   1. 解锁漫画分组（看2次激励广告后解锁）
 *   2. 跳转填色作品
 */
class ComicUnlockDialog @JvmOverloads constructor(
    context: Context,
    private var groupNumberkey: String,
    private var currentGroupIndex: Int? = null,
    private var id: Int? = null
) : AnimatedDialog(context) {

    private lateinit var binding: DialogUnlockManHuaGroupBinding

    /**
     * Mirrors the stored per-group counter for display; onAdWatched reloads it before
     * incrementing, so this copy is never the source of truth.
     */
    private var unlockAdCount = 0

    private var countView: TextView? = null

    /**
     * Read once in initViews and used as the prefix when a newly unlocked key is appended, e.g.
     * stored "x" plus key "5" gives "x_5".
     */
    private var unlockedGroupName: String? = null

    private var layoutParams: ConstraintLayout.LayoutParams? = null

    private var listener: UnlockListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with the application context from BaseApp rather than the dialog's own context.
        binding = DialogUnlockManHuaGroupBinding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        initViews()
        ThreadUtils.reportShow("comicLockBox")
    }

    // ====== 初始化视图 ======
    private fun initViews() {
        binding.unlockButton.setOnClickListener { onUnlockClick(it) }
        binding.colorButton.setOnClickListener { onColorClick(it) }
        // The count is stored per theme and chapter key (themes share chapter keys), so progress
        // survives closing and reopening this dialog. It starts at 0 when nothing is stored.
        unlockAdCount = PreferenceHelper.getInstance().getInt("MAN_HUA_UNLOCK_AD_COUNT_GROUP_${id}_$groupNumberkey", 0)
        unlockedGroupName = PreferenceHelper.getInstance().getStringOrDefault("MAN_HUA_GROUP_$id", "SP_KEY_All_UNLOCK_MANHUA_GROUP_NMAE_KEY", "")
        countView = binding.countText
        countView?.setText("$unlockAdCount/2")

        // Runs two seconds after setup; revealButton checks isShowing, so a dialog dismissed
        // earlier leaves the button alone.
        binding.closeButton.postDelayed({ revealButton() }, 2000)
        binding.closeButton.setOnClickListener { onCloseClick(it) }
        val statusBarHeight = DisplayUtil.statusBarHeight
        layoutParams = binding.closeButton.getLayoutParams() as ConstraintLayout.LayoutParams?
        val dpToPx = DisplayUtil.dpToPx(53f)
        // Places the close button 53dp from the top minus the status bar, e.g. 159px at density 3
        // minus a 72px bar gives 87px.
        layoutParams?.topMargin = dpToPx - statusBarHeight
        binding.closeButton.setLayoutParams(layoutParams)
    }

    // ====== 解锁按钮（看2次激励广告） ======
    private fun onUnlockClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        ThreadUtils.reportClick("comicLockBox", "goUnlock")
        showUnlockAd()
    }

    // ====== 跳转填色按钮 ======
    private fun onColorClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        ThreadUtils.reportClick("comicLockBox", "goColor")
        listener?.onUnlockSuccess()
    }

    // ====== 显示关闭按钮（2秒延迟） ======
    private fun revealButton() {
        if (isShowing) {
            binding.closeButton.visibility = View.VISIBLE
        }
    }

    // ====== 广告投放 ======
    private fun showUnlockAd() {
        // Only index 2 uses "unlockRead_03"; index 1, any other value and null all use
        // "unlockRead_02".
        val adScene = if (currentGroupIndex == 2) "unlockRead_03" else "unlockRead_02"
        NavigationHelper.showRewardVideo(adScene) { reward ->
            onAdWatched(reward)
        }
    }

    // ====== 广告回调 ======
    private fun onAdWatched(reward: Int) {
        // A reward arriving after the dialog was dismissed is dropped, so the watch is not
        // counted.
        if (!isShowing) return
        // Only reward codes 1 and 3 count; any other value shows the toast and leaves the count
        // unchanged.
        val isSuccess = (reward == 1 || reward == 3)
        if (isSuccess) {
            unlockAdCount = PreferenceHelper.getInstance().getInt("MAN_HUA_UNLOCK_AD_COUNT_GROUP_${id}_$groupNumberkey", 0)
            val count = unlockAdCount + 1
            PreferenceHelper.getInstance().putInt("MAN_HUA_UNLOCK_AD_COUNT_GROUP_${id}_$groupNumberkey", count)

            // At two or more views the group is unlocked, but the dialog does not dismiss itself;
            // the text still updates to e.g. "2/2".
            if (count >= 2) {
                PreferenceHelper.getInstance().putGroupString("MAN_HUA_GROUP_$id", "SP_KEY_All_UNLOCK_MANHUA_GROUP_NMAE_KEY", "${unlockedGroupName}_$groupNumberkey")
                val manager = ManHuaUnlockManager.getInstance()
                if (manager != null) {
                    manager.markGroupUnlocked(groupNumberkey, id)
                }
                listener?.onUnlockDismiss()

                // Success is reported only for group index 1 or 2; other indexes unlock without a
                // report.
                if (currentGroupIndex == 1) {
                    ThreadUtils.reportClick("comicLockBox", "unlockSuccessAd_02")
                } else if (currentGroupIndex == 2) {
                    ThreadUtils.reportClick("comicLockBox", "unlockSuccessAd_03")
                }
            }

            countView?.text = "$count/2"
        } else {
            ToastHelper.getInstance().show(BaseApp.getActivity(), BaseApp.app().getString(R.string.number_color_29))
        }
    }

    // ====== 关闭按钮 ======
    private fun onCloseClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        if (isShowing) {
            dismiss()
        }
        // Navigation and the close-time ad run even when the dialog was already hidden.
        closeDialog()
    }

    private fun closeDialog() {
        NavigationHelper.navigateUp()
        reportBackClose()
    }

    // ====== 关闭时的广告场景 ======
    private fun reportBackClose() {
        if (id != null) {
            RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "unLockGroupBack")
        }
    }

    override fun onBackPressed() {
        // While the dialog is showing, back does nothing, so only the close button or an outside
        // touch closes it.
        if (isShowing) return
        super.onBackPressed()
    }

    fun setListener(listener: UnlockListener?) {
        this.listener = listener
    }
}
