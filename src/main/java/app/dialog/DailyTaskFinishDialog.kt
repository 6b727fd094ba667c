/*
 * Shows a full-screen dialog with daily task progress read from DailyTaskManager, where dialogType
 * 1, 2 or 3 picks which views appear. The buttons first dismiss, then depending on type call the
 * ResultCallback with true or post a CreateModeEvent on EventBus. The companion's show builds the
 * dialog on the current BaseApp activity and does nothing when there is none.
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
import app.audio.DailyTaskManager
import app.coloring.base.CreateModeEvent
import app.game.util.ClickDebouncer
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.DialogFinishDailyTaskBinding
import core.util.ThreadUtils
import common.callback.ResultCallback
import org.greenrobot.eventbus.EventBus
import tada.model.TaskInfo
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 每日任务完成弹框
 * 3种模式：dialogType = 1 / 2 / 3，各自显示不同的视图
 */
class DailyTaskFinishDialog @JvmOverloads constructor(
    context: Context,
    var taskInfo: TaskInfo?,
    var dialogType: Int,
    var callback: ResultCallback<Boolean>?
) : AnimatedDialog(context) {

    private lateinit var binding: DialogFinishDailyTaskBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogFinishDailyTaskBinding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        fillContent()
        setupClicks()
    }

    // ====== 填充内容 ======
    private fun fillContent() {
        // The bar's max is dailyAdCard and its progress finishColorCount, so 3 colored with 5
        // cards shows 3/5.
        binding.progressText.text = DailyTaskManager.getInstance().getProgressText()
        binding.progressBar.max = DailyTaskManager.getInstance().dailyAdCard
        binding.progressBar.progress = DailyTaskManager.getInstance().finishColorCount
        binding.colorCountText.text = BaseApp.app().getString(R.string.number_color_123, DailyTaskManager.getInstance().finishColorCount)
        binding.adCardText.text = BaseApp.app().getString(R.string.number_color_124, DailyTaskManager.getInstance().dailyAdCard)
        binding.cardCountText.text = BaseApp.app().getString(R.string.number_color_126, DailyTaskManager.getInstance().dailyAdCard)

        // Type 1 replaces the count text set above with a fixed string; types outside 1 to 3
        // change no visibility and keep the layout's defaults.
        if (dialogType == 1) {
            binding.adModeGroup.visibility = View.VISIBLE
            binding.adModeHint.visibility = View.VISIBLE
            binding.tipView.visibility = View.VISIBLE
            binding.colorCountText.visibility = View.VISIBLE
            binding.colorCountText.text = BaseApp.app().getString(R.string.number_color_141)
            binding.actionButton.text = BaseApp.app().getString(R.string.number_color_42)
            binding.actionButton.visibility = View.VISIBLE
        } else if (dialogType == 2) {
            binding.colorCountText.visibility = View.VISIBLE
            binding.tipView.visibility = View.VISIBLE
            binding.actionButton.visibility = View.VISIBLE
        } else if (dialogType == 3) {
            // The show is reported only for type 3, once per dialog creation.
            ThreadUtils.reportShow("ad_picture_confirm_box")
            binding.pictureView.visibility = View.VISIBLE
            binding.confirmHint.visibility = View.VISIBLE
            binding.okButton.visibility = View.VISIBLE
            binding.cardCountText.visibility = View.VISIBLE
            // Anchors the content group's top under pictureView so it sits below the picture; the
            // cast throws if the parent is not a ConstraintLayout.
            val layoutParams = binding.contentGroup.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = binding.pictureView.id
            binding.contentGroup.layoutParams = layoutParams
        }
    }

    // ====== 点击事件 ======
    private fun setupClicks() {
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.actionButton.setOnClickListener { onActionClick(it) }
        binding.okButton.setOnClickListener { onOkClick(it) }
    }

    private fun onConfirmClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        // Dismisses before the callback, so the callback runs with the dialog already closing.
        if (isShowing) dismiss()
        // Confirm reports success only for type 1; for types 2 and 3 it only closes.
        if (dialogType == 1) {
            callback?.onResult(true)
        }
    }

    private fun onActionClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        if (isShowing) dismiss()
        // Type 2 posts a CreateModeEvent through EventBus instead of calling back. For type 3, this
        // button only dismisses.
        if (dialogType == 2) {
            EventBus.getDefault().post(CreateModeEvent(""))
        } else if (dialogType == 1) {
            callback?.onResult(true)
        }
    }

    private fun onOkClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        if (isShowing) dismiss()
        // Unlike the other buttons, OK reports true for every dialogType.
        callback?.onResult(true)
    }

    // ====== 静态工具方法 ======
    companion object DialogLauncher {
        @JvmStatic
        fun show(taskInfo: TaskInfo?, dialogType: Int, callback: ResultCallback<Boolean>?) {
            // With no current activity the dialog is silently skipped and the callback never
            // fires.
            if (BaseApp.getActivity() == null) return
            DailyTaskFinishDialog(BaseApp.getActivity() as Context, taskInfo, dialogType, callback).show()
        }
    }
}
