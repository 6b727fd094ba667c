/*
 * Shows one featured daily picture above a two-column grid of the other daily pictures. onPreload
 * schedules startAnimations 300 ms later, which fades in the toolbar and asks the view model for
 * items. The load callback sets unlock types, takes the first item out as currentItem for
 * bindItem, and gives the rest to a new DailyPageAdapter. bindItem sizes the featured layout by
 * the wallpaper check and wires its tap to onItemClick.
 */
package app.picture

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.audio.ColorDataStore
import app.game.util.AnimationHelper
import app.game.util.ClickDebouncer
import app.game.util.CommentPrompt
import app.game.util.DisplayUtil
import app.game.util.NavigationHelper
import com.calrevex.color.animenumbercolor.databinding.PageDailyBinding
import com.calrevex.color.animenumbercolor.gape.bean.DailyItem
import com.calrevex.color.animenumbercolor.feature.ui.adapter.DailyPageAdapter
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.SectionedListViewModel
import com.calrevex.color.animenumbercolor.gape.weivs.SpacingItemDecoration
import core.util.ThreadUtils

// Page showing the daily pictures.
class DailyPage(private val viewModel: SectionedListViewModel) :
    BasePage<PageDailyBinding>() {

    /**
     * Created anew by every load callback; null until the first one runs.
     */
    private var adapter: DailyPageAdapter? = null
    /**
     * After a load it holds the loaded items without nulls and without the featured first item; it
     * is cleared at the start of each load.
     */
    private var items: MutableList<DailyItem> = mutableListOf()
    private var currentItem: DailyItem? = null

    override fun onShow() {
        super.onShow()
        ThreadUtils.reportPage("DailyPage")
        reportExposure()
    }

    override fun onHide() {
        super.onHide()
    }

    override fun onPreload() {
        super.onPreload()
        // The delayed callback may run after the page has gone, which is why startAnimations
        // checks isAlive first.
        handler?.postDelayed({ startAnimations() }, 300L)
    }

    // Shows the comment prompt 500 ms later while the page is alive.
    private fun reportExposure() {
        handler?.postDelayed({ if (isAlive()) CommentPrompt.showCommentOnce() }, 500L)
    }

    // Fades in the toolbar and loads the daily items.
    private fun startAnimations() {
        if (!isAlive()) return

        // Toolbar fade-in animation
        val titleView = binding?.collapsingToolbar
        if (titleView != null) {
            AnimationHelper.createAlphaAnimator(titleView, 0f, 1f, 500L)?.start()
        }

        viewModel.loadItems { result: List<DailyItem?>? ->
            // Add loaded items.
            items.clear()
            // A null result counts as empty and null entries are dropped, so items holds only
            // non-null DailyItem values.
            items.addAll(result.orEmpty().filterNotNull())
            // The first item gets unlock type 0, the others 2; the first one is shown on its own.
            if (items.isNotEmpty()) {
                // Unlock types are set by position before the first item is removed. For example,
                // three items get 0, 2, 2, so the featured item gets 0 and both grid items get 2.
                // An item with no materialEntity is skipped and keeps its own value.
                for ((i, item) in items.withIndex()) {
                    if (item.materialEntity == null) continue
                    val unlockType =
                        if (i == 0) 0
                        else 2
                    item.materialEntity.unlockType = unlockType
                }
                currentItem = items.removeAt(0)
                bindItem(currentItem)
            }

            // Set adapter for the remaining items
            adapter = DailyPageAdapter(items)

            binding?.recyclerView?.layoutManager =
                StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            binding?.recyclerView?.layoutManager?.isAutoMeasureEnabled = false
            binding?.recyclerView?.addItemDecoration(
                SpacingItemDecoration(DisplayUtil.dpToPx(1f))
            )
            binding?.recyclerView?.adapter = adapter
        }
    }

    // Binds the first daily item to the item layout.
    private fun bindItem(item: DailyItem?) {
        if (!isAlive() || item == null) return
        if (item.materialEntity == null) return
        val layoutParams = binding?.itemLayout?.layoutParams as ConstraintLayout.LayoutParams
        // Wallpaper entities use a 16:9 ratio, others 1:1.
        val entity = item.materialEntity
        if (viewModel.isWallpaperEntity(entity)) {
            layoutParams.dimensionRatio = "w,16:9"
            layoutParams.width = DisplayUtil.dpToPx(168f)
        } else {
            layoutParams.dimensionRatio = "w,1:1"
            // Only the non-wallpaper branch sets a top margin; a wallpaper item keeps the margin
            // from the layout.
            layoutParams.topMargin = DisplayUtil.dpToPx(98f)
            layoutParams.width = DisplayUtil.dpToPx(200f)
        }
        // Assigning the params back is what applies the changed ratio, width and margin.
        binding?.itemLayout?.layoutParams = layoutParams
        binding?.coverImage?.visibility = View.VISIBLE
        binding?.maskImage?.visibility = View.VISIBLE
        val colorInfo = ColorDataStore.instance
            ?.getLatestColorInfo(item.materialEntity)
        // Bind the entity and its latest color info to the item layout.
        binding?.itemLayout?.bindItem(
            item.materialEntity,
            colorInfo,
            485,
            if (viewModel.isWallpaperEntity(item.materialEntity)) 862 else 485,
        )
        binding?.itemLayout?.setOnClickListener { onItemClick(item, it) }
    }

    fun onItemClick(item: DailyItem, v: View?) {
        if (ClickDebouncer.isFastClick()) return
        NavigationHelper.openColorEntity(item.materialEntity, "PictureLibrary", false)
    }
}
