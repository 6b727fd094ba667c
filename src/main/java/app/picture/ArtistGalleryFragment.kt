/*
 * Shows one group's gallery: a cover header with a collapsing app bar, a two-column grid of the
 * group's materials, and two subscribe buttons that always match. All data comes from the view
 * model's entity. The grid and subscribe state are filled 300 ms after creation, while the header,
 * badge and page name are rebound each time the page is shown. While shown, the page is registered
 * on the default EventBus, so a FloatingMessageEvent brings up a fading banner, and tapping it
 * posts ShowNewPicturesEvent(0).
 */
package app.picture

import android.animation.ObjectAnimator
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.ArtistGalleryPageBinding
import com.calrevex.color.animenumbercolor.gape.beans.FloatingMessageEvent
import com.calrevex.color.animenumbercolor.gape.naebs.ShowNewPicturesEvent
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupEntityViewModel
import com.calrevex.color.animenumbercolor.gape.ui.adapter.MaterialAdapter
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.gape.weivs.SpacingItemDecoration
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import app.audio.ManHuaUnlockManager
import app.game.SourceTipHelper
import app.game.util.ClickDebouncer
import app.game.util.CommentPrompt
import app.game.util.Downloader
import app.game.util.DisplayUtil
import app.game.util.ImageLoader
import app.game.util.NavigationHelper
import app.game.util.ResourceUtil
import app.analytics.AnalyticsTracker
import app.dialog.UnsubscribeDialog
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import data.bean.MaterialEntity
import tada.entity.MaterialParentEntity

/**
 * The view model may be null; every read of it and its entity goes through safe calls.
 */
class ArtistGalleryFragment(var viewModel: GroupEntityViewModel?) : BasePage<ArtistGalleryPageBinding>() {
    /**
     * Kept in a field so bindHeaderViews can detach the earlier listener before adding a new one.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    var materialAdapter: MaterialAdapter? = null
    var loadJob: Job? = null
    var materialList: MutableList<MaterialParentEntity>? = null
    override fun onPageHidden() {
        // Cancels any running loadJob before leaving; this undoes the EventBus.getDefault().register(this) call made in
        // onPageShown.
        loadJob?.cancel()
        EventBus.getDefault().unregister(this)
        super.onPageHidden()
    }

    override fun onPageCreated() {
        super.onPageCreated()
        materialList = ArrayList()
        // The list is built after a 300 ms post rather than inline; refreshMaterials rechecks
        // isAttached because the page may have gone by the time the post runs.
        mainHandler?.postDelayed({ refreshMaterials() }, 300)
    }

    private fun refreshMaterials() {
        if (!isAttached()) return
        setupMaterialList(viewModel?.entity?.materialInfoDOList)
        refreshSubscribeState()
    }

    override fun onPageShown() {
        super.onPageShown()
        viewModel?.entity?.let { ThreadUtils.setPageName(it.groupName) }
        applyGroupIcon()
        scheduleAutoDismiss()
        // Pairs with the unregister in onPageHidden, so banners only appear while the page is
        // shown.
        EventBus.getDefault().register(this)
        bindHeaderViews()
    }

    fun bindHeaderViews() {
        if (binding?.headerImage != null) {
            ImageLoader.loadCover(
                binding?.headerImage,
                Downloader.resolveUrl(viewModel?.entity?.groupMaterialImg),
                R.mipmap.cover_placeholder
            )
        }
        // Runs on every onPageShown; the listener of the call before is taken off first.
        binding?.appBar?.removeOnOffsetChangedListener(offsetListener)
        offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onAppBarOffsetChanged(appBarLayout, i)
        }
        binding?.appBar?.addOnOffsetChangedListener(offsetListener)
        binding?.topBackButton?.setOnClickListener { view: View -> onTopBackClick(view) }
        binding?.bottomBackButton?.setOnClickListener { view: View -> onBottomBackClick(view) }
        binding?.titleText?.text = viewModel?.entity?.groupName
        binding?.bottomTitleText?.text = viewModel?.entity?.groupName
    }

    /**
     * offset is 0 when the bar is fully expanded and goes negative while it collapses. With
     * totalScrollRange 300, offset -300 counts as fully collapsed and shows both bars; offset -120
     * hides collapsedBar and keeps headerBar visible.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (!isAttached()) return
        // 完全折叠时显示折叠标题栏
        if (-offset == binding?.appBar?.totalScrollRange) {
            if (binding?.collapsedBar?.visibility == View.GONE) {
                binding?.collapsedBar?.visibility = View.VISIBLE
            }
            if (binding?.headerBar?.visibility == View.GONE) {
                binding?.headerBar?.visibility = View.VISIBLE
            }
        } else {
            binding?.headerBar?.visibility = View.VISIBLE
            binding?.collapsedBar?.visibility = View.GONE
        }
    }

    /**
     * Both back buttons are debounced through ClickDebouncer and then share onExitClick.
     */
    private fun onTopBackClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        onExitClick()
    }

    private fun onBottomBackClick(view: View) {
        if (ClickDebouncer.isFastClick()) return
        onExitClick()
    }

    /**
     * Navigation happens first. exitAlbum then asks for the "exitAlbum" ad on the current
     * activity, and only when the view model has an entity.
     */
    fun onExitClick() {
        NavigationHelper.navigateUp()
        exitAlbum()
    }

    fun exitAlbum() {
        val pictureEntity = viewModel?.entity
        if (pictureEntity != null) {
            RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "exitAlbum")
        }
    }

    /**
     * Both animators start at once. The fade-in runs from 0 to 1 s; the fade-out waits 5 s and
     * runs from 5 to 6 s, so the banner is fully opaque from 1 s to 5 s. A null view returns
     * before anything is made visible.
     */
    fun fadeBanner(view: View?) {
        if (view == null) return
        binding?.floatingNotification?.visibility = View.VISIBLE
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 1000
        }
        fadeIn.start()

        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 1000
            startDelay = 5000
        }
        fadeOut.start()
    }

    fun showFloatingMessage() {
        if (binding?.floatingNotification != null) {
            fadeBanner(binding?.floatingNotification)
            binding?.floatingNotification?.setTagBg(AnalyticsTracker.getTagBg())
            binding?.floatingNotification?.setCallback {
                postRefreshEvent()
            }
            SourceTipHelper.getInstance().markTipShown()
            // 6000 ms matches the end of the fade-out, so the already transparent banner is set to
            // GONE; hideFloatingLayout skips this if the page has detached meanwhile.
            mainHandler?.postDelayed({ hideFloatingLayout() }, 6000L)
        }
    }

    private fun postRefreshEvent() {
        EventBus.getDefault().post(ShowNewPicturesEvent(0))
    }

    private fun hideFloatingLayout() {
        if (isAttached()) binding?.floatingNotification?.visibility = View.GONE
    }

    fun scheduleAutoDismiss() {
        // The comment prompt is posted 500 ms after each show, and dismissProgress does nothing if
        // the page has detached by then.
        mainHandler?.postDelayed({ dismissProgress() }, 500L)
    }

    private fun dismissProgress() {
        if (!isAttached()) return
        CommentPrompt.showCommentOnce()
    }

    /**
     * A null or empty list returns early, leaving any earlier adapter in place. Otherwise it sets
     * a new adapter with a tap listener tagged "themeView", a two-column vertical staggered grid
     * and 1 dp item spacing.
     */
    fun setupMaterialList(picture: ArrayList<MaterialEntity>?) {
        if (picture == null) return
        if (picture.isEmpty()) return
        materialAdapter = MaterialAdapter(picture)
        materialAdapter?.listener = MaterialAdapter.openOnTap(picture, "themeView")
        binding?.materialRecycler?.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding?.materialRecycler?.addItemDecoration(SpacingItemDecoration(DisplayUtil.dpToPx(1f)))
        binding?.materialRecycler?.adapter = materialAdapter
    }

    /**
     * subscribed is read once and captured by both click listeners. Every subscribe and
     * unsubscribe path calls this method again, so the listeners are replaced with the current
     * state each time.
     */
    fun refreshSubscribeState() {
        val subscribed = ManHuaUnlockManager.getInstance()
            ?.isGroupSubscribed(viewModel?.entity?.id)

        if (subscribed == true) {
            binding?.subscribeButton?.setBackgroundResource(R.drawable.bg_subscribed)
            binding?.subscribeButton?.text = BaseApp.app().getString(R.string.number_color_57)
            binding?.bottomSubscribeButton?.setBackgroundResource(R.drawable.bg_subscribed)
            binding?.bottomSubscribeButton?.text = BaseApp.app().getString(R.string.number_color_57)
        } else {
            binding?.subscribeButton?.setBackgroundResource(R.drawable.bg_subscribe)
            binding?.subscribeButton?.text = BaseApp.app().getString(R.string.number_color_56)
            binding?.bottomSubscribeButton?.setBackgroundResource(R.drawable.bg_subscribe)
            binding?.bottomSubscribeButton?.text = BaseApp.app().getString(R.string.number_color_56)
        }

        binding?.titleText?.text = viewModel?.entity?.groupName
        binding?.descriptionText?.text = ResourceUtil.getStringByName(viewModel?.entity?.manHuaRootBean?.groupNameKey)
        binding?.hotText?.text = viewModel?.entity?.manHuaRootBean?.hotData + BaseApp.app().getString(R.string.number_color_56)
        binding?.subscribeButton?.setOnClickListener { v: View ->
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            onSubscribeClick(subscribed)
        }
        binding?.bottomSubscribeButton?.setOnClickListener { v: View ->
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            onSubscribeClick(subscribed)
        }
    }

    /**
     * A null or false state takes the subscribe path. That path tracks "Subscribe" with a label
     * such as "theme_42" for id 42, then adds the group and redraws the buttons. Unsubscribing
     * goes through UnsubscribeDialog, which needs BaseApp.getActivity() to be a HomeActivity for
     * the cast.
     */
    fun onSubscribeClick(subscribed: Boolean?) {
        if (subscribed == true) {
            // 取消订阅逻辑
            val dialog = UnsubscribeDialog(BaseApp.getActivity() as HomeActivity, viewModel?.entity?.groupName)
            // The group is removed and the buttons redrawn whenever the dialog invokes this
            // callback, whatever Boolean it passes; "subscribeNo" is tracked after the redraw.
            dialog.setUnlockCallback { unsubscribe: Boolean? ->
                ManHuaUnlockManager.getInstance()
                    ?.removeSubscribedGroup(viewModel?.entity?.id)
                refreshSubscribeState()

                // 取消订阅事件统计
                ThreadUtils.setGALoader("themeView", "subscribeNo", "theme_" + viewModel?.entity?.id)
            }
            dialog.show()
        } else {
            // 执行订阅操作
            ThreadUtils.setGALoader("themeView", "Subscribe", "theme_" + viewModel?.entity?.id)
            ManHuaUnlockManager.getInstance()
                ?.addSubscribedGroup(viewModel?.entity?.id)
            refreshSubscribeState()
        }
    }

    /**
     * Delivered on the main thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFloatingMessage(event: FloatingMessageEvent?) {
        if (event != null) {
            showFloatingMessage()
        }
    }

    fun applyGroupIcon() {
        // Only these three exact group names set a badge; any other name, or null, leaves the
        // badge image unchanged.
        when (viewModel?.entity?.groupName) {
            "Meyoco" -> binding?.artistBadge?.setImageResource(R.mipmap.artist_badge_meyoco)
            "Angela" -> binding?.artistBadge?.setImageResource(R.mipmap.artist_badge_angela)
            "Mika Pikazo" -> binding?.artistBadge?.setImageResource(R.mipmap.artist_badge_mika_pikazo)
        }
    }

}
