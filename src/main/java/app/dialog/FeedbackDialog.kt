/*
 * Shows the feedback layout in a frameless window that is full width and as tall as its content,
 * and an outside tap cancels it. The send button reads the text box, passes the feedback_email
 * string, the app name and the text to GameHelper.sendEmail, then closes the dialog.
 */
package app.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.widget.EditText
import app.game.util.ClickDebouncer
import app.game.util.GameHelper
import com.calrevex.color.animenumbercolor.R

/**
 * A text box whose words go to the feedback address as a mail draft.
 */
class FeedbackDialog(private val activity: Activity) : AnimatedDialog(activity) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_feedback)
        setCanceledOnTouchOutside(true)
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        findViewById<android.view.View>(R.id.feedback_send).setOnClickListener {
            // Taps in quick succession are dropped, so one press cannot hand over two messages.
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            // The text is passed on exactly as typed, even when the box is empty.
            val text = findViewById<EditText>(R.id.feedback_text).text.toString()
            GameHelper.sendEmail(activity.getString(R.string.feedback_email), activity.getString(R.string.app_name), text)
            dismiss()
        }
    }
}
