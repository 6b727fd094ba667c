/*
 * Shows a full-screen dialog with a ticket count and a pulsing light, and on confirm closes it,
 * posts a NumberColorBase event to EventBus when confirmed is false, and passes true to the
 * callback. The companion show() builds it on BaseApp's current activity. onCreate inflates the
 * binding, sizes the window, wires the views and logs an analytics event. The single animatorSet
 * field is shared: startPulseAnimation replaces it and dismiss cancels it.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.DialogAdTicketBinding
import common.analytics.EventTracker
import common.callback.ResultCallback
import app.game.util.ClickDebouncer
import app.coloring.base.NumberColorBase
import org.greenrobot.eventbus.EventBus

/**
 * Only confirmed == false triggers the EventBus post; null and true behave alike.
 */
class AdTicketDialog(
    context: Context,
    private var ticketCount: Int,
    private var confirmed: Boolean?,
    private var callback: ResultCallback<Boolean>?
) : AnimatedDialog(context) {

    private lateinit var dialogAdTicketBinding: DialogAdTicketBinding
    /**
     * Null until the first pulse starts, so every use goes through a safe call.
     */
    private var animatorSet: AnimatorSet?=null

    private fun onConfirmClick(view: View?) {
        // A tap that ClickDebouncer reports as too fast returns here, so it neither dismisses nor
        // calls back.
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (isShowing) {
            dismiss()
        }
        
        if (confirmed == false) {
            EventBus.getDefault().post(NumberColorBase())
        }
        
        // Always reports true, whatever confirmed holds, and only after the dialog is dismissed.
        callback?.onResult(true)
    }

    private fun setupViews() {

        dialogAdTicketBinding.confirmView.setOnClickListener { view: View? -> onConfirmClick(view) }


        // A ticketCount of 3 shows as "x3".
        dialogAdTicketBinding.ticketText.text = "x$ticketCount"


        val lightAnimView = dialogAdTicketBinding.ivLight


        startPulseAnimation(lightAnimView, null)
    }

    override fun dismiss() {
        // Stops the pulse before the window goes; outside-touch cancellation also ends here, but
        // it never reaches the callback.
        animatorSet?.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogAdTicketBinding = DialogAdTicketBinding.inflate(LayoutInflater.from(BaseApp.app()))
        setContentView(dialogAdTicketBinding.root)
        setCanceledOnTouchOutside(true)

        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }

        // Must come after the binding is inflated, because setupViews reads the lateinit binding.
        setupViews()

        EventTracker.track("get_adticket_box")
    }

    private fun startPulseAnimation(
        view: View,
        listener: Animator.AnimatorListener?
    ) {
        // Cancelling the old set first keeps two sets from animating the same view.
        animatorSet?.cancel()
        animatorSet = null


        // Each run goes 1 → 1.2 → 1 in 1000 ms; repeatCount 1000 gives 1001 runs, about 1001
        // seconds, and REVERSE looks the same because the keyframes are symmetric.
        val scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.2f, 1f)
        scaleX.duration = 1000
        scaleX.repeatCount = 1000
        scaleX.repeatMode = ValueAnimator.REVERSE

        val scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.2f, 1f)
        scaleY.duration = 1000
        scaleY.repeatCount = 1000
        scaleY.repeatMode = ValueAnimator.REVERSE


        // The fade-in from 0 to 1 runs only once, over the first second, while scaling keeps
        // repeating.
        val alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f)
        alpha.duration = 1000


        animatorSet = AnimatorSet()
        animatorSet?.playTogether(scaleX, scaleY, alpha)

        listener?.let { animatorSet?.addListener(it) }

        animatorSet?.start()
    }

    companion object {
        @JvmStatic
        fun show(
            ticketCount: Int,
            confirmed: Boolean?,
            callback: ResultCallback<Boolean>?
        ) {
            // With no top activity it returns without showing anything, and the callback is never
            // called.
            val topActivity = BaseApp.getActivity() ?: return

            val dialog = AdTicketDialog(topActivity, ticketCount, confirmed, callback)
            dialog.show()
        }
    }
}
