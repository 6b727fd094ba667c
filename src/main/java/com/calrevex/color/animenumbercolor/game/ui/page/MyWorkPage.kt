/*
 * Runs the page that holds a tabbed ViewPager of works, a settings button and, when daily tasks
 * are on, a ticket counter. Each onResume rewires the pager and tabs, logs a page view, and posts
 * a delayed claim of the daily finish, which refreshes the counter if the page is still active.
 * Tapping the counter fades a hint in and out, and the animating flag makes a tap during that fade
 * do nothing.
 */
package com.calrevex.color.animenumbercolor.game.ui.page

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.analytics.logClick
import app.analytics.logPageShow
import app.audio.DailyTaskManager
import app.game.util.ClickDebouncer
import app.game.util.NavigationHelper
import app.picture.BasePage
import app.game.color.paint.core.ui.tab.TabInfo
import com.calrevex.color.animenumbercolor.databinding.Zx121112326Binding
import com.calrevex.color.animenumbercolor.game.ui.adapter.MyWorkPagerAdapter
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.TabViewModel

class MyWorkPage(
    var myWorkViewModel: TabViewModel,
    private var fragmentManager: FragmentManager
) :
    BasePage<Zx121112326Binding?>() {

    /**
     * The whole setup runs on every resume, so the pager adapter and page-change listeners are
     * replaced rather than stacked.
     */
    override fun onResume() {
        super.onResume()
        "myWorkPage".logPageShow()
        setupViews()
    }

    fun setupViews() {
        binding?.settingIcon?.setOnClickListener(this::onSettingClick)
        setupViewPager()
        scheduleDelayedStart()
        bindHintView()
    }

    fun bindHintView() {
        // When daily tasks are off, the counter keeps the visibility the layout gives it and gets
        // no click handler.
        if (DailyTaskManager.getInstance().isDailyEnabled()) {
            binding?.ticketCount?.visibility = View.VISIBLE
            binding?.ticketCount?.text = DailyTaskManager.getInstance().getAdTicketCount().toString()
            binding?.ticketCount?.setOnClickListener(this::onHintClick)
        }
    }

    fun setupViewPager() {
        // Both listeners (this one and the tab layout's) are added again below on each resume.
        binding?.myWorkPager?.clearOnPageChangeListeners()
        binding?.myWorkPager?.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                myWorkViewModel.selectedIndex = position
            }
        })
        // A new adapter replaces the previous one on each resume; the tabs are bound only when
        // createDefaultTabs returns a non-empty list.
        val adapter = MyWorkPagerAdapter(fragmentManager, 1, myWorkViewModel)
        binding?.myWorkPager?.adapter = adapter
        if (myWorkViewModel.createDefaultTabs() != null && myWorkViewModel.createDefaultTabs()!!.isNotEmpty()) {
            binding?.myWorkTabLayout?.bindPager(
                binding?.myWorkPager,
                myWorkViewModel.createDefaultTabs() as MutableList<TabInfo>
            )
        }
    }


    private fun onSettingClick(view: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        "myWorkPage".logClick("clickSetting")
        NavigationHelper.navigateToSetting()
    }

    fun scheduleDelayedStart() {
        // With no handler nothing is scheduled; otherwise the claim runs 200 ms after resume.
        handler?.postDelayed({
            onDelayedStart()
        }, 200)
    }

    private fun onDelayedStart() {
        // The page may have been left during the 200 ms wait, and then the claim is skipped.
        if (!isActive) {
            return
        }
        DailyTaskManager.getInstance().tryClaimDailyFinish()
        // The claim may have added a ticket: the counter shows the count after it.
        bindHintView()
    }

    /**
     * Set from the fade-in's updates and cleared only when the fade-out ends or is cancelled.
     */
    private var animating = false

    fun showHintAnimated() {
        if (animating) {
            return
        }

        // The hint is made visible before the post, and the fade-in then starts it from alpha 0.
        binding!!.ticketDesc.visibility = View.VISIBLE

        handler!!.post { this.startHintAnim() }
    }

    private fun startHintAnim() {
        if (!isActive) {
            return
        }
        // Fade the hint in, then fade it out again after a pause.
        val fadeInAnimator = ObjectAnimator.ofFloat(binding!!.ticketDesc, "alpha", 0f, 1f)
        fadeInAnimator.duration = 1000
        fadeInAnimator.start()
        fadeInAnimator.addUpdateListener { valueAnimator -> this.syncAnimating(fadeInAnimator, valueAnimator) }

        val fadeOutAnimator = ObjectAnimator.ofFloat(binding!!.ticketDesc, "alpha", 1f, 0f)
        fadeOutAnimator.duration = 1000
        // Both animators start together, so the 4000 ms delay keeps the hint fully shown from
        // about 1 s to 4 s, and it is gone at 5 s.
        fadeOutAnimator.startDelay = 4000
        fadeOutAnimator.start()
        fadeOutAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                this@MyWorkPage.setAnimating(false)
            }

            override fun onAnimationCancel(animation: Animator) {
                this@MyWorkPage.setAnimating(false)
            }

            override fun onAnimationRepeat(animation: Animator) {}
        })
    }

    private fun syncAnimating(animator: ObjectAnimator, valueAnimator: ValueAnimator) {
        // The fade-in's final update still sees it running, so the flag stays true through the
        // pause until the fade-out's listener clears it.
        animating = animator.isRunning
    }

    private fun setAnimating(value: Boolean) {
        animating = value
    }

    /**
     * Debounced like the settings button, so a double tap on the counter starts the hint only
     * once.
     */
    private fun onHintClick(view: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        showHintAnimated()
    }
}
