/*
 * Shows the invitation full width on a transparent window, and a touch outside closes it. Both
 * buttons go through one handler that drops fast repeat taps, closes the dialog, opens the mail
 * for yes, and then reports the choice.
 */
package app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.callback.BooleanCallback
import app.game.util.ClickDebouncer
import app.game.util.GameHelper
import com.calrevex.color.animenumbercolor.R

/**
 * Invites the user to send pictures of their own. Yes opens a mail to the feedback address; the
 * callback gets the choice.
 */
class ContributeDialog(
    private val activity: Activity,
    private val callback: BooleanCallback<Boolean>?
) : AnimatedDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_contribute)
        // A touch outside closes the dialog without a choice, so in that case the callback never
        // hears anything.
        setCanceledOnTouchOutside(true)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<View>(R.id.contribute_yes).setOnClickListener { choose(true) }
        findViewById<View>(R.id.contribute_no).setOnClickListener { choose(false) }
    }

    private fun choose(contribute: Boolean) {
        // A fast repeat tap is dropped before anything happens, so a double tap reports one
        // choice.
        if (ClickDebouncer.isFastClick()) return
        dismiss()
        if (contribute) {
            // The recipient and subject come from string resources, and the body is null.
            GameHelper.sendEmail(activity.getString(R.string.feedback_email), activity.getString(R.string.settings_contribute), null)
        }
        // Runs after dismiss, so the dialog is already closing; a null callback is skipped.
        callback?.onResult(contribute)
    }
}
