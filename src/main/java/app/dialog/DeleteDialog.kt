/*
 * Confirms that a picture should be deleted, on a transparent window that fills the screen. The
 * callback is set after construction and may be null. Delete debounces, reports and closes; cancel
 * debounces and closes.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.Zx505676092Binding
import common.callback.ResultCallback
import app.game.util.ClickDebouncer

/**
 * Asks before a finished picture is deleted. Delete reports to the callback and closes; cancel
 * only closes.
 */
class DeleteDialog(context: Context) : AnimatedDialog(context) {

    private lateinit var binding: Zx505676092Binding
    /**
     * Read only when Delete is tapped, so setCallback may run before or after show.
     */
    private var callback: ResultCallback<Any?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Zx505676092Binding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // A full-size window, so the dialog's layout covers the whole screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
        binding.tvCanel.setOnClickListener {
            // The debounce and the isShowing check together keep a double tap from dismissing
            // twice.
            if (!ClickDebouncer.isFastClick() && isShowing) dismiss()
        }
        binding.tvChoose.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            // Reports true while the dialog is still showing, then closes it.
            callback?.onResult(true)
            if (isShowing) dismiss()
        }
    }

    fun setCallback(callback: ResultCallback<Any?>?) {
        this.callback = callback
    }
}
