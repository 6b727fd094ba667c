/*
 * Shows a full-screen confirm/cancel dialog whose result goes to a callback supplied through
 * setCallback. Confirm passes true to the callback and then dismisses. Cancel, or a tap outside,
 * only dismisses and never calls the callback. onCreate inflates the binding, sizes the window,
 * wires both buttons and logs an analytics event.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.DialogRedrawBinding
import common.analytics.EventTracker
import common.callback.ResultCallback
import app.game.util.ClickDebouncer

class RedrawDialog(context: Context) : AnimatedDialog(context) {

    private lateinit var dialogRedrawBinding: DialogRedrawBinding
    /**
     * Stays null unless setCallback is called, and then confirm only dismisses.
     */
    private var callback: ResultCallback<Any?>?=null

    private fun onCancelClick(view: View?) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (isShowing) {
            dismiss()
        }
    }

    private fun onConfirmClick(view: View?) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        // The callback runs while the dialog is still showing, before dismiss.
        callback?.onResult(true)

        if (isShowing) {
            dismiss()
        }
    }

    private fun setupClickListeners() {
        dialogRedrawBinding.cancelView.setOnClickListener { view: View? -> onCancelClick(view) }
        dialogRedrawBinding.confirmView.setOnClickListener { view: View? -> onConfirmClick(view) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        dialogRedrawBinding = DialogRedrawBinding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(dialogRedrawBinding.root)
        setCanceledOnTouchOutside(true)


        window?.let { window ->
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }


        setupClickListeners()


        // Logged each time onCreate runs.
        EventTracker.track("Olaidwarderg")
    }

    fun setCallback(callback: ResultCallback<Any?>?) {
        this.callback = callback
    }
}
