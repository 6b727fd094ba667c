/*
 * Shows one group's materials as a paged list run by a MaterialListController, with the pages held
 * in the view model. onShow registers for EventBus and schedules controller setup at 200 ms and
 * the comment prompt at 500 ms, while onPreload schedules the first load at 300 ms. Load results
 * are moved to the UI thread: a reload rebuilds the whole list, and a load-more result is
 * appended. On pause the controller's state goes into viewModel.savedState, which is handed back
 * to setData on the next rebuild. EventBus events prepend added materials, schedule tomorrow's
 * item, scroll to the top or start the finger guide.
 */
package app.picture

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import app.audio.DailyTaskManager
import app.audio.TomorrowMaterialManager
import app.coloring.base.NumberColorBase
import app.game.MaterialListController
import app.game.util.CommentPrompt
import app.game.util.DisplayUtil
import app.analytics.AnalyticsTracker
import com.calrevex.color.animenumbercolor.databinding.Zx0824500529Binding
import com.calrevex.color.animenumbercolor.feature.bean.AddSourceEvent
import app.event.RefreshEvent
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupPagingViewModel
import common.util.PreferenceHelper
import core.util.ThreadUtils
import data.bean.MaterialEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

// List page for a picture library group. Handles paging, the in-page loading hint image
// and the guide finger animation.
class LibraryListPage(private val viewModel: GroupPagingViewModel) :
    BasePage<Zx0824500529Binding>() {

    /**
     * Null until setupAdapter runs; every path that fills the list does nothing while it is null.
     */
    private var adapter: MaterialListController? = null
    /**
     * The running finger animation, kept so that a new run or onHide can cancel it.
     */
    private var animatorSet: AnimatorSet? = null

    override fun onShow() {
        super.onShow()
        EventBus.getDefault().register(this)
        handler?.postDelayed({ setupAdapter() }, 200L)
        handler?.postDelayed({ refreshAd() }, 500L)
    }

    override fun onHide() {
        EventBus.getDefault().unregister(this)
        if (isAlive()) {
            adapter?.disable()
        }
        animatorSet?.cancel()
        releaseView()
        super.onHide()
    }

    override fun onPreload() {
        super.onPreload()
        handler?.postDelayed({ refreshData() }, 300L)
    }

    override fun onPause() {
        super.onPause()
        adapter?.let {
            viewModel.savedState = it.saveState()
        }
    }

    private fun setupAdapter() {
        if (!isAlive() || binding == null) return
        adapter = MaterialListController(
            viewModel.groupName,
            viewModel.groupId,
        )
        binding?.categoryList?.let { adapter?.setup(it) }
        adapter?.setOnLoadMoreListener { loadMore() }
    }

    private fun loadMore() {
        // Same request as loadMaterials; only the callback differs, appending this page instead of
        // rebuilding the list.
        viewModel.loadMore(387, viewModel.groupId) { onLoadMoreResult(it.orEmpty().filterNotNull()) }
    }

    private fun onLoadMoreResult(items: List<MaterialEntity>) {
        ThreadUtils.runOnUiThread { appendResult(items) }
    }

    private fun appendResult(items: List<MaterialEntity>) {
        adapter?.appendItems(items)
    }

    private fun refreshData() {
        if (!isAlive()) return
        loadMaterials()
        // Tomorrow's materials are loaded here only while isTomorrowEnabled() returns false.
        if (!AnalyticsTracker.isTomorrowEnabled()) {
            TomorrowMaterialManager.getInstance()?.loadMaterials()
        }
    }

    fun loadMaterials() {
        viewModel.loadMore(387, viewModel.groupId) { reloadList(it.orEmpty().filterNotNull()) }
    }

    private fun reloadList(items: List<MaterialEntity>) {
        // The rebuild reads every page from viewModel.collectAllItems(), not only the items passed
        // in.
        ThreadUtils.runOnUiThread { refreshList() }
    }

    private fun refreshList() {
        hideMaterialHint()
    }

    fun hideMaterialHint() {
        // Does nothing until setupAdapter has created the controller.
        if (!isAlive() || adapter == null) return
        val allLoaded = viewModel.collectAllItems()
        val updated = adapter!!.setData(allLoaded?.filterNotNull(), viewModel.savedState, true)
        // The page tries the free pack and hides the loading image only when setData reports a
        // change. Once the image is GONE, the ad ticket event can start the finger guide.
        if (updated) {
            // A new user is offered the first picture of the list once (new-user free pack).
            DailyTaskManager.getInstance().tryGrantFreePack(allLoaded?.firstOrNull())
            val loadingImage = binding?.loadingImage
            if (loadingImage?.visibility == View.VISIBLE) {
                loadingImage.visibility = View.GONE
            }
        }
    }

    private fun refreshAd() {
        if (!isAlive()) return
        CommentPrompt.showCommentOnce()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddSourceEvent(event: AddSourceEvent?) {
        if (event == null || !isAlive()) return
        // Events for other groups and empty lists are ignored. Otherwise the materials go to the
        // front of the view model's first page and into the controller, and the first one's
        // sourceImg is reported.
        if (event.getGroupId() != viewModel.groupId) return
        val items = event.materialEntities ?: return
        if (items.isEmpty()) return
        viewModel.prependToFirstPage(event.materialEntities)
        adapter?.addDataDelayed(event.materialEntities)
        AnalyticsTracker.reportSourceImage(event.materialEntities[0].sourceImg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFreshCurrentList(event: RefreshEvent?) {
        if (event == null || !isAlive()) return
        // Type 2 acts only for group 605 once tomorrow's pictures are loaded; type 3 scrolls to the
        // top on the next frame.
        if (event.type == 2 && AnalyticsTracker.isTomorrowEnabled() && viewModel.groupId == 605) {
            // Posting on the list view means nothing runs when the list view is null; event types
            // other than 2 and 3 are ignored.
            binding?.categoryList?.postDelayed({ autoLoadMore() }, 500L)
        }
        else if (event.type == 3) {
            binding?.categoryList?.post { scrollToTop() }
        }
    }

    private fun autoLoadMore() {
        if (isAlive()) {
            adapter?.scheduleTomorrowItem()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetSendAdTicketMessage(message: NumberColorBase?) {
        if (message == null || !isAlive()) return
        if (binding?.loadingImage?.visibility == View.GONE) {
            tryShowFingerGuide()
        }
    }

    fun tryShowFingerGuide() {
        // The guide is skipped when shouldShowFingerGuide() returns true; otherwise it starts 1 s
        // later.
        if (DailyTaskManager.getInstance().shouldShowFingerGuide()) {
            return
        }
        binding?.categoryList?.postDelayed({ showFingerGuide() }, 1000L)
    }

    private fun showFingerGuide() {
        if (!isAlive()) return
        // The flag is written before the animation plays, so it is set even if the animation is
        // cancelled.
        PreferenceHelper.getInstance()
            .putBoolean("NEW_USER_HAD_SHOW_FINGER_GUILD", true)
        val guideView = binding?.guildIcon
        guideView?.setVisibility(View.VISIBLE)
        guideView?.let {
            playFingerAnimation(it, object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                // Both ending paths hide the guide 2 s later. A cancelled AnimatorSet also calls
                // onAnimationEnd, so a cancel posts two hides, and the second finds the view
                // already gone.
                override fun onAnimationEnd(animation: Animator) {
                    hideGuideView(it)
                }

                override fun onAnimationCancel(animation: Animator) {
                    hideGuideView(it)
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
        }
    }

    private fun hideGuideView(fingerImageView: AppCompatImageView) {
        hideAfterDelay(fingerImageView)
    }

    fun hideAfterDelay(view: AppCompatImageView) {
        handler!!.postDelayed({ hideView(view) }, 2000L)
    }

    private fun hideView(guideView: AppCompatImageView) {
        if (!isAlive()) return
        guideView.visibility = View.GONE
    }

    fun releaseView() {
        try {
            val recyclerView = binding?.categoryList
            if (recyclerView != null) {
                // If the list has no parent, the cast throws and the catch below ends the method
                // before the adapter is cleared.
                val parent = recyclerView.parent as ViewGroup
                parent.removeView(recyclerView)
            }
            binding?.categoryList?.adapter = null
        } catch (_: Exception) {
        }
    }

    // The finger animation used on the category page.
    // Moves the view right and up together, reversing, repeated 3 times; the listener gets all animation events.
    fun playFingerAnimation(animationView: View, listener: Animator.AnimatorListener?) {
        // Cancelling an older run first keeps one animation at a time; the cancel also fires that
        // run's listener.
        if (animatorSet != null) {
            animatorSet!!.cancel()
            animatorSet = null
        }
        val directionXTotal = DisplayUtil.dpToPxFloat(50f)
        val directionYTotal = DisplayUtil.dpToPxFloat(50f)
        val oneWay = 700L
        val repeat = 3
        val objectAnimatorX =
            ObjectAnimator.ofFloat(animationView, View.TRANSLATION_X, directionXTotal)
        val objectAnimatorY =
            ObjectAnimator.ofFloat(animationView, View.TRANSLATION_Y, -directionYTotal)
        objectAnimatorX.duration = oneWay
        // A repeat count of 3 with REVERSE gives four 700 ms passes: out, back, out, back. The
        // finger moves 50 dp right and 50 dp up twice and ends where it started after 2800 ms.
        objectAnimatorX.repeatCount = repeat
        objectAnimatorX.repeatMode = ObjectAnimator.REVERSE
        objectAnimatorY.duration = oneWay
        objectAnimatorY.repeatCount = repeat
        objectAnimatorY.repeatMode = ObjectAnimator.REVERSE
        animatorSet = AnimatorSet()
        animatorSet!!.playTogether(objectAnimatorX, objectAnimatorY)
        if (listener != null) {
            animatorSet!!.addListener(listener)
        }
        animatorSet!!.start()
    }

    private fun scrollToTop() {
        binding?.categoryList?.smoothScrollToPosition(0)
    }
}
