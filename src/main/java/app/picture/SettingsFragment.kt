/*
 * Builds the settings page. Each time the page is shown it logs a page view, sets the beep and
 * vibration switches from GameHelper's stored values and wires the buttons. Switch changes are
 * written straight back through GameHelper. Button taps go to companion handlers that first drop
 * fast repeat clicks via ClickDebouncer, then pass control to ThreadUtils, NavigationHelper or a
 * dialog built on BaseApp's current activity. All view access goes through the nullable binding,
 * so nothing happens when it is absent.
 */
package app.picture

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.SettingsPageBinding
import app.dialog.ContributeDialog
import app.dialog.FeedbackDialog
import app.game.util.ClickDebouncer
import app.game.util.GameHelper
import app.game.util.NavigationHelper
import core.util.ThreadUtils
import app.callback.BooleanCallback

class SettingsFragment : BasePage<SettingsPageBinding>() {

    /**
     * Runs on every showing, so the switches are re-read from stored settings and every listener
     * is replaced each time.
     */
    override fun onPageShown() {
        super.onPageShown()

        ThreadUtils.trackPage("settingsPage")

        // Setup switches with current states
        setupSwitchesAndClicks()
    }

    fun setupHeaderViews() {
        // This only ever makes the four premium views visible; for non-premium users they keep the
        // visibility the layout gives them.
        if (ThreadUtils.isPremium()) {
            mViewBinding?.premiumIcon?.visibility = View.VISIBLE
            mViewBinding?.premiumText?.visibility = View.VISIBLE
            mViewBinding?.premiumBadge?.visibility = View.VISIBLE
            mViewBinding?.premiumButton?.visibility = View.VISIBLE
        }
        // The premium button's listener is attached whether or not the user is premium.
        mViewBinding?.premiumButton?.setOnClickListener { view ->
            onPremiumClicked(view)
        }
    }

    fun setupSwitchesAndClicks() {
        // Set switches to current states
        mViewBinding?.beepSoundSwitch?.isChecked = GameHelper.isBeepSoundEnabled()
        // The checked state is assigned before this listener is attached, so that initial
        // assignment is not reported to the new listener as a user change.
        mViewBinding?.beepSoundSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onFirstSwitchChanged(buttonView, isChecked)
        }

        mViewBinding?.vibrationSwitch?.isChecked = GameHelper.isVibrationEnabled()
        mViewBinding?.vibrationSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
            onSecondSwitchChanged(buttonView, isChecked)
        }

        // Setup click listeners with debouncing
        mViewBinding?.backButton?.setOnClickListener { shareScreenshot(this, it) }
        // Unlike the switches, each of these buttons goes through a handler that first checks
        // ClickDebouncer.
        mViewBinding?.shareAppButton?.setOnClickListener { shareApp(it) }
        mViewBinding?.feedbackButton?.setOnClickListener { openFeedback(it) }
        mViewBinding?.privacyButton?.setOnClickListener { openPrivacyPolicy(it) }
        mViewBinding?.termsButton?.setOnClickListener { openTerms(it) }
        mViewBinding?.privacyDialogButton?.setOnClickListener {
            showPrivacyDialog(it)
        }
        mViewBinding?.contributeButton?.setOnClickListener {
            showChoiceDialog(it)
        }
        setupHeaderViews()
    }

    companion object {
        // Passes the page's root view to the navigation helper
        private fun shareScreenshot(fragment: SettingsFragment, it: View?) {
            if (ClickDebouncer.isFastClick()) return
            // Navigates up from the page's root view. The clicked view is not used, and nothing
            // happens if the binding is null.
            fragment.mViewBinding?.root?.let { view ->
                NavigationHelper.instance.navigateUpFromView(view)
            }
        }

        // Handle share app
        private fun shareApp(it: View?) {
            if (ClickDebouncer.isFastClick()) return

            // Use ThreadUtils to share text
            val shareText =
                "Join the colorful adventure, unleash your creativity"
            // Uses the application object from BaseApp.app() rather than the current activity,
            // which the other handlers use.
            ThreadUtils.shareText(BaseApp.app(), shareText)
        }

        // Open feedback/contact
        private fun openFeedback(it: View?) {
            if (ClickDebouncer.isFastClick()) return
            ThreadUtils.openFeedback(BaseApp.getActivity())
        }

        // Open privacy policy
        private fun openPrivacyPolicy(it: View?) {
            if (ClickDebouncer.isFastClick()) return
            ThreadUtils.openPrivacyPolicy(BaseApp.getActivity())
        }

        // Open terms of service
        private fun openTerms(it: View?) {
            if (ClickDebouncer.isFastClick()) return
            ThreadUtils.openTerms(BaseApp.getActivity())
        }

        // Show privacy dialog
        private fun showPrivacyDialog(it: View?) {
            if (ClickDebouncer.isFastClick()) return

            FeedbackDialog(BaseApp.getActivity() as Activity).show()
        }

        // Show choice dialog
        private fun showChoiceDialog(it: View?) {
            if (ClickDebouncer.isFastClick()) return

            // The dialog's boolean result goes to ignoreResult, which discards it, so this page
            // keeps no state from the dialog.
            ContributeDialog(
                BaseApp.getActivity() as Activity,
                BooleanCallback<Boolean> { isChecked -> ignoreResult(isChecked) }
            ).show()
        }

        // Handle premium upgrade
        private fun onPremiumClicked(it: View?) {
            if (ClickDebouncer.isFastClick()) return
            ThreadUtils.openPremium(BaseApp.getActivity())
        }

        // Update beep sound state when switched
        private fun onFirstSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            // Switch changes are not debounced, so every toggle is written at once.
            GameHelper.setBeepSound(isChecked)
        }

        // Update vibration state when switched
        private fun onSecondSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            GameHelper.setVibrationEnabled(isChecked)
        }

        private fun ignoreResult(isChecked: Boolean?) {
            // The dialog result is not used here
        }
    }
}
