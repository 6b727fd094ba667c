/*
 * Base dialog that applies a theme and a window enter/exit animation. In onCreate it keeps the
 * window unfocusable until it is shown, and it hides the navigation bar with sticky immersive
 * flags. Those flags are reapplied on every system UI visibility change. Subclasses must call
 * super.onCreate for any of this to happen.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.calrevex.color.animenumbercolor.R

open class AnimatedDialog @JvmOverloads constructor(context: Context, themeResId: Int = R.style.Theme_Light_NoTitle_Dialog) : Dialog(context, themeResId) {

    private fun applyWindowAnimation(window: Window) {
        window.setWindowAnimations(R.style.dialog_in_out_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.let { applyWindowAnimation(it) }
        // setupDialog sits in the companion and accepts any Dialog, so it does not depend on this
        // subclass.
        setupDialog(this)
    }

    companion object {
        fun setupDialog(dialog: Dialog) {
            val window = dialog.window ?: return
            if (window.decorView == null) return
            // Unfocusable until the dialog is shown
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            // Replaces any OnShowListener set earlier, and once shown the window can take focus
            // again.
            dialog.setOnShowListener { clearFlagOnShow(window, it) }
            hideSystemUi(dialog)

            // When the system bars reappear, for example after a swipe, the hide flags are ORed
            // back in.
            window.decorView.setOnSystemUiVisibilityChangeListener {
                reapplyOnUiChange(dialog, it)
            }
        }

        private fun clearFlagOnShow(window: Window, di: DialogInterface) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        private fun reapplyOnUiChange(dialog: Dialog, visibility: Int) {
            hideSystemUi(dialog)
        }

        /**
         * ORs into the current flags, so bits that are already set stay set.
         */
        private fun hideSystemUi(dialog: Dialog) {
            dialog.window?.let {
                @Suppress("DEPRECATION")
                it.decorView.systemUiVisibility = (it.decorView.systemUiVisibility
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
    }
}
