/*
 * Shows one picture group's detail page: a cover image, the group's title and introduction, a
 * progress bar of pictures done, and a two-column grid of its pictures. The picture list is built
 * once, 300 ms after creation. The cover, title texts, app-bar listener and back buttons are
 * rebound on every resume, and an EventBus subscription is held only between resume and pause.
 * While subscribed, a FloatingMessageEvent fades in a floating banner and hides it six seconds
 * later. Leaving through either back button navigates up, then shows a reward ad when a group
 * entity is present.
 */
package app.picture

import android.animation.ObjectAnimator
import android.view.View
import com.google.android.material.appbar.AppBarLayout
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.FragmentGroupDetailBinding
import com.calrevex.color.animenumbercolor.gape.beans.FloatingMessageEvent
import com.calrevex.color.animenumbercolor.gape.naebs.ShowNewPicturesEvent
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.SelectedGroupViewModel
import com.calrevex.color.animenumbercolor.gape.ui.adapter.MaterialAdapter
import com.calrevex.color.animenumbercolor.gape.weivs.SpacingItemDecoration
import app.game.SourceTipHelper
import app.game.util.ClickDebouncer
import app.game.util.CommentPrompt
import app.game.util.Downloader
import app.game.util.DisplayUtil
import app.game.util.ImageLoader
import app.game.util.NavigationHelper
import app.game.util.ResourceUtil
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import app.analytics.AnalyticsTracker
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import tada.entity.MaterialParentEntity
import data.bean.MaterialEntity

/**
 * The view model may be null, and every read through it is null-safe, so a missing group leaves
 * the views unfilled instead of failing.
 */
class GroupDetailFragment(var selectImageCollectionViewModel: SelectedGroupViewModel?) : BasePage<FragmentGroupDetailBinding>() {

    var materialAdapter: MaterialAdapter? = null
    /**
     * Kept in a field so the listener added on the previous resume can be removed before a new one
     * is added.
     */
    private var offsetListener: AppBarLayout.OnOffsetChangedListener? = null
    var groupList: MutableList<MaterialParentEntity>? = null

    /**
     * Shows the "exitAlbum" reward ad, but only when a group entity is loaded; closePage calls it
     * after navigating up.
     */
    fun trackExitAlbum() {
        if (selectImageCollectionViewModel?.entity != null) {
            RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "exitAlbum")
        }
    }

    /**
     * Always makes floatingLayout visible, whichever view is passed, then animates the passed
     * view's alpha.
     */
    fun fadeInOutView(view: View?) {
        if (view == null) {
            return
        }
        binding?.floatingLayout?.visibility = View.VISIBLE
        val animatorFadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        animatorFadeIn.duration = 1000
        animatorFadeIn.start()

        // Both animators start together: the fade-in runs 0–1 s, and the fade-out waits 5 s and
        // runs 5–6 s.
        val animatorFadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f)
        animatorFadeOut.duration = 1000
        animatorFadeOut.startDelay = 5000 // Display for 5 seconds before fading out
        animatorFadeOut.start()
    }

    fun showFloatingMessageView() {
        if (binding?.floatingLayout != null) {
            fadeInOutView(binding?.floatingLayout)
            binding?.floatingLayout?.setTagBg(AnalyticsTracker.getTagBg())
            // Tapping the banner posts ShowNewPicturesEvent(0) for another subscriber to handle.
            binding?.floatingLayout?.setCallback {
                EventBus.getDefault().post(ShowNewPicturesEvent(0))
            }
            SourceTipHelper.getInstance().markTipShown()

            // 6000 ms matches the end of the fade-out (5000 ms delay plus 1000 ms duration), so
            // the view is removed once it is fully transparent.
            handler?.postDelayed({
                if (isPageActive()) {
                    binding?.floatingLayout?.visibility = View.GONE
                }
            }, 6000)
        }
    }

    override fun onFragmentResume() {
        super.onFragmentResume()
        // EventBus rejects registering the same subscriber twice, so this must stay paired with
        // the unregister in onFragmentPause.
        EventBus.getDefault().register(this)

        selectImageCollectionViewModel?.entity?.let {
            ThreadUtils.logGroupName(it.groupName)
        }

        schedulePageReport()
        bindGroupInfo()
    }

    override fun onFragmentPause() {
        EventBus.getDefault().unregister(this)
        super.onFragmentPause()
    }

    override fun onFragmentCreate() {
        super.onFragmentCreate()
        groupList = ArrayList()
        // Deferred 300 ms and guarded by isPageActive, so a page closed within that time builds
        // nothing.
        handler?.postDelayed({
            if (isPageActive()) {
                val materialInfoList = selectImageCollectionViewModel?.entity?.materialInfoDOList
                setupMaterialList(materialInfoList)
                updateProgress()
            }
        }, 300)
    }

    fun closePage() {
        NavigationHelper.navigateUp()
        trackExitAlbum()
    }

    /**
     * After 500 ms on an active page, asks for the comment prompt; showCommentOnce decides whether
     * it actually appears.
     */
    fun schedulePageReport() {
        handler?.postDelayed({
            if (isPageActive()) {
                CommentPrompt.showCommentOnce()
            }
        }, 500)
    }

    fun updateProgress() {
        val imgNum = selectImageCollectionViewModel?.materialCount
        val materialInfoDOList = selectImageCollectionViewModel?.entity?.materialInfoDOList

        // Skipped when the list is null or empty, or the count is unknown. For example, a count of
        // 3 with 10 pictures gives max 10, progress 3 and the text "3/10".
        if (!materialInfoDOList.isNullOrEmpty() && imgNum != null) {
            binding?.progressBar?.max = materialInfoDOList.size
            binding?.progressBar?.progress = imgNum
            binding?.progressText?.text = "$imgNum/${materialInfoDOList.size}"
        }
    }

    /**
     * A null or empty list returns early, leaving the grid without an adapter.
     */
    fun setupMaterialList(materialInfoList: ArrayList<MaterialEntity>?) {

        if (materialInfoList == null || materialInfoList.isEmpty()) {
            return
        }

        materialAdapter = MaterialAdapter(materialInfoList)
        // Taps open the tapped picture from this same list, tagged with the source "themeView".
        materialAdapter?.listener = MaterialAdapter.openOnTap(materialInfoList, "themeView")

        // Two columns stacked vertically, with a 1 dp gap from the decoration below.
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        binding?.recyclerView?.layoutManager = staggeredGridLayoutManager

        val spacingInPixels = DisplayUtil.dpToPx(1f)
        binding?.recyclerView?.addItemDecoration(SpacingItemDecoration(spacingInPixels))

        binding?.recyclerView?.adapter = materialAdapter
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered, between resume and
     * pause.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFloatingMessage(event: FloatingMessageEvent?) {
        if (event != null) {
            showFloatingMessageView()
        }
    }

    fun bindGroupInfo() {
        // 设置封面图片
        if (binding?.coverImage != null) {
            val materialImg = selectImageCollectionViewModel?.entity?.groupMaterialImg
            val url = Downloader.resolveUrl(materialImg)

            ImageLoader.loadCover(binding?.coverImage, url, R.mipmap.cover_default)
        }

        // The listener of the resume before is taken off first.
        binding?.appBar?.removeOnOffsetChangedListener(offsetListener)
        // verticalOffset is 0 when the bar is expanded and falls to -totalScrollRange when it is
        // fully collapsed. For a range of 400, an offset of -400 gives 400 - 400 = 0, the
        // collapsed case.
        offsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            if (!isPageActive()) return@OnOffsetChangedListener

            if (binding?.appBar != null && -verticalOffset - binding?.appBar!!.getTotalScrollRange() == 0) {  // collapse
                if (binding?.topLayout?.getVisibility() == View.GONE) {
                    binding?.topLayout?.setVisibility(View.VISIBLE)
                }
                if (binding?.bottomLayout?.getVisibility() == View.GONE) {
                    binding?.bottomLayout?.setVisibility(View.VISIBLE)
                }
            } else {
                // In every position except fully collapsed, the top bar is hidden and the bottom
                // bar stays shown.
                binding?.bottomLayout?.setVisibility(View.VISIBLE)
                binding?.topLayout?.setVisibility(View.GONE)
            }
        }
        binding?.appBar?.addOnOffsetChangedListener(offsetListener)

        // Both buttons share the debounce check, so a quick double tap triggers closePage once.
        binding?.backButton?.setOnClickListener {
            if (!ClickDebouncer.isFastClick()) {
                closePage()
            }
        }
        binding?.closeButton?.setOnClickListener {
            if (!ClickDebouncer.isFastClick()) {
                closePage()
            }
        }

        binding?.groupNameText?.text = selectImageCollectionViewModel?.entity?.groupName
        binding?.groupNameSmall?.text = selectImageCollectionViewModel?.entity?.groupName

        // The large title is then set from the string resource named by groupNameKey, while
        // groupNameSmall keeps the plain groupName.
        val groupNameKey = selectImageCollectionViewModel?.entity?.manHuaRootBean?.groupNameKey
        binding?.groupNameText?.text = ResourceUtil.getStringByName(groupNameKey)

        val groupIntroductionKey = selectImageCollectionViewModel?.entity?.manHuaRootBean?.groupIntroductionKey
        binding?.introText?.text = ResourceUtil.getStringByName(groupIntroductionKey)
    }
}
