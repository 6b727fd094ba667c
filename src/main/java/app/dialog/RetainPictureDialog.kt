/*
 * Shows one material in a full-screen transparent dialog. The close icon and the cancel text only
 * dismiss it, while the start-colour text dismisses it and opens the colouring screen for that
 * material through NavigationHelper. The static show builds the dialog on whichever activity
 * BaseApp reports as current.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import app.game.util.ClickDebouncer
import app.game.util.NavigationHelper
import com.calrevex.color.animenumbercolor.databinding.Zx0881263679Binding
import com.model.base.BaseApp
import data.bean.MaterialEntity

/**
 * Asked when the recommended picture is closed: colour it after all, or leave it.
 */
class RetainPictureDialog(context: Context, private val materialEntity: MaterialEntity) :
    AnimatedDialog(context) {

    private lateinit var binding: Zx0881263679Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Zx0881263679Binding.inflate(LayoutInflater.from(context))
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        binding.closeIcon.setOnClickListener { dismiss() }
        binding.cancelText.setOnClickListener { dismiss() }
        binding.startColorText.setOnClickListener {
            // Fast repeat taps are ignored, so one press opens the colouring screen at most once.
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            // Dismissing before navigating means the dialog is already closed when the colouring
            // screen opens.
            dismiss()
            NavigationHelper.navigateToColorIn(materialEntity, "retain_picture_box", false)
        }
    }

    companion object {
        /** Without a current activity nothing is shown. */
        @JvmStatic
        fun show(entity: MaterialEntity) {
            val activity = BaseApp.getActivity() ?: return
            // The activity is used as the context because a dialog needs an activity window to
            // appear in.
            RetainPictureDialog(activity, entity).show()
        }
    }
}
