/*
 * Drives a two-column staggered RecyclerView of MaterialEntity items for one group. setup must run
 * first: it creates the list, adapter and layout manager that every other method reaches through
 * nullable fields, so earlier calls change nothing. The controller and the adapter share one
 * ArrayList, so each method mutates items and then notifies the adapter. In the tomorrow group, an
 * entry labelled "TomorrowData" from TomorrowMaterialManager is kept at the head, and new batches
 * are inserted after it.
 */
package app.game

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Parcelable
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.analytics.AnalyticsTracker
import app.audio.TomorrowMaterialManager
import app.game.util.DisplayUtil
import app.game.util.GameHelper
import app.game.util.NavigationHelper
import com.calrevex.color.animenumbercolor.gape.ui.adapter.MaterialAdapter
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView
import com.calrevex.color.animenumbercolor.gape.weivs.SpacingItemDecoration
import me.jingbin.library.ByRecyclerView
import data.bean.MaterialEntity

class MaterialListController(
    private val groupName: String,
    var groupId: Int
) {
    private var recyclerView: CategoryListView? = null
    private var adapter: MaterialAdapter? = null
    private var layoutManager: StaggeredGridLayoutManager? = null
    /**
     * This is the same object MaterialAdapter receives in setup, so any change here shows only
     * after a notify call.
     */
    private var items: ArrayList<MaterialEntity>? = null
    /**
     * Once true, addTomorrowItem and prependItems do nothing; setData and appendItems ignore it.
     */
    var disabled: Boolean = false

    fun scheduleTomorrowItem() {
        // Runs 300 ms later on the view's queue. Without a view, nothing is scheduled. The
        // conditions are checked when it fires, not now.
        recyclerView?.postDelayed({ addTomorrowItem() }, 300L)
    }

    fun addTomorrowItem() {
        // The hasTomorrowItem check means a repeated call adds no second tomorrow entry.
        if (!disabled && AnalyticsTracker.isTomorrowEnabled() && isTomorrowGroup() && hasTomorrowItem().not()) {
            val manager = TomorrowMaterialManager.getInstance()
            // With stored materials this is the manager's own first object, so the label is also
            // written into its list. With none, a blank entity is labelled and inserted.
            val material = manager?.getFirstMaterial()
            material?.materialLabel = "TomorrowData"
            material?.let { items?.add(0, it) }
            items?.let {
                adapter?.notifyDataSetChanged()
                recyclerView?.smoothScrollToPosition(0)
            }
        }
    }

    fun prependItems(addData: List<MaterialEntity>) {
        if (!disabled) {
            // start tracks where the batch lands, so the insert notice has the right positions.
            // Example: with [T, a, b] and two new items, they go to indexes 1 and 2 and the call
            // is notifyItemRangeInserted(1, 2); without T it is (0, 2).
            var start = 0
            items?.let { list ->
                if (isTomorrowGroup() && hasTomorrowItem() && list.size > 0) {
                    start = 1
                    list.addAll(1, addData)
                } else {
                    list.addAll(0, addData)
                }
            }
            adapter?.notifyItemRangeInserted(start, addData.size)
            recyclerView?.smoothScrollToPosition(0)
        }
    }

    fun addDataDelayed(addData: List<MaterialEntity>) {
        recyclerView?.postDelayed({ prependItems(addData) }, 300L)
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun setData(dataList: List<MaterialEntity>?, savedState: Parcelable?, canAddTomorrow: Boolean): Boolean {
        if (recyclerView == null || adapter == null || layoutManager == null) {
            return false
        }

        // Clearing also removes an earlier tomorrow entry, so the check below sees an empty list
        // and adds it again when allowed.
        items?.clear()
        
        // Add tomorrow item if needed
        if (isTomorrowGroup() && canAddTomorrow && AnalyticsTracker.isTomorrowEnabled() && hasTomorrowItem().not()) {
            val manager = TomorrowMaterialManager.getInstance()
            manager?.getFirstMaterial()?.let { material ->
                material.materialLabel = "TomorrowData"
                items?.add(0, material)
            }
        }

        // Add the rest of the data
        if (dataList != null) {
            items?.addAll(dataList)
        }
        adapter?.notifyDataSetChanged()

        // Restore scroll position if provided
        if (savedState != null) {
            layoutManager?.onRestoreInstanceState(savedState)
        }

        // Fade in animation
        val alphaAnimator = ObjectAnimator.ofFloat(recyclerView, "alpha", 0.0f, 1.0f)
        alphaAnimator.duration = 300L
        alphaAnimator.startDelay = 200L
        alphaAnimator.start()

        return true
    }

    @SuppressLint("NotifyDataSetChanged")
    fun appendItems(result: List<MaterialEntity>) {
        // Load-more is marked complete for every page, empty ones included; only a non-empty page
        // touches the list.
        recyclerView?.loadMoreComplete()
        if (result.isNotEmpty()) {
            items?.addAll(result)
            adapter?.notifyDataSetChanged()
        }
    }

    fun hasTomorrowItem(): Boolean {
        // Searches the whole list, not only index 0. A null list counts as false.
        return items?.any { 
            it.materialLabel == "TomorrowData" 
        } ?: false
    }

    fun setup(recyclerViewRef: CategoryListView) {
        recyclerView = recyclerViewRef
        recyclerViewRef.alpha = 0.0f
        
        val newItems = ArrayList<MaterialEntity>()
        items = newItems
        adapter = MaterialAdapter(newItems)
        
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        
        val spacing = DisplayUtil.dpToPx(1.0f)
        recyclerView?.addItemDecoration(SpacingItemDecoration(spacing))
        
        adapter?.listener = object : MaterialAdapter.OnMaterialClickListener {
            override fun onTomorrowClick() {
                TomorrowMaterialManager.getInstance()?.showDialog()
            }

            override fun onItemClick(position: Int) {
                items!!.let { itemList ->
                    if (position < itemList.size) {
                        val clickedItem = itemList[position]
                        // Only the group named exactly "myFinshed" opens the finished view, using
                        // GameHelper's directory for the item id; every other group opens the
                        // entity from "PictureLibrary".
                        if ("myFinshed".contentEquals(groupName)) {
                            val colorId = clickedItem.id
                            NavigationHelper.navigateToColorFinish(clickedItem, GameHelper.getFreeDir(colorId.toString()))
                        } else {
                            NavigationHelper.openColorEntity(clickedItem, "PictureLibrary", false)
                        }
                    }
                }
            }

            override fun onLongClick(position: Int) {
            }
        }
    }

    fun setOnLoadMoreListener(listener: ByRecyclerView.OnLoadMoreListener?) {
        // A null listener turns load-more off; a non-null one is set without calling
        // setLoadMoreEnabled.
        if (listener == null) {
            recyclerView?.setLoadMoreEnabled(false)
        } else {
            recyclerView?.setOnLoadMoreListener(listener)
        }
    }

    fun isItemsEmpty(): Boolean {
        return items.isNullOrEmpty()
    }

    fun isTomorrowGroup(): Boolean {
        // This is the same 605 that TomorrowMaterialManager.loadMaterials requests.
        return groupId == 605
    }

    fun finishLoading() {
        recyclerView?.loadMoreComplete()
    }

    fun disable() {
        disabled = true
    }

    /**
     * Pass this to setData later to restore the scroll position; it is null before setup.
     */
    fun saveState(): Parcelable? {
        return layoutManager?.onSaveInstanceState()
    }

    fun setVisibility(visibility: Int) {
        recyclerView?.visibility = visibility
    }
}
