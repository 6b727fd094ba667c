/*
 * Shows the user's own pictures as one list, either in progress or finished, chosen by
 * getListType() returning 0 or not. Each resume builds a fresh MaterialListController for the
 * matching list, attaches it to the recycler view and fills it. The empty-state panel or the list
 * is then shown depending on whether any items loaded. Pause detaches the adapter, and creation
 * makes one extra refresh after 300 ms.
 */
package app.picture

import android.view.View
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.Zx175019527Binding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.PageViewModel
import app.coloring.base.CreateModeEvent
import app.game.MaterialListController
import app.game.util.ClickDebouncer
import core.util.ThreadUtils
import org.greenrobot.eventbus.EventBus

class MyWorkFragment(var myWorkListViewModel: PageViewModel) : BasePage<Zx175019527Binding>() {

    /**
     * Replaced on every resume; the delayed refresh from onFragmentCreate assumes a resume has
     * already assigned it.
     */
    lateinit var rvHelper: MaterialListController

    override fun onFragmentResume() {
        super.onFragmentResume()

        rvHelper = MaterialListController(if (myWorkListViewModel.getListType() == 0) "myCreating" else "myFinshed", 0)

        binding?.rvCategory?.let { rvHelper.setup(it) }

        // Load-more ends at once, so only the data given to setData is shown and nothing is paged
        // in.
        rvHelper.setOnLoadMoreListener{
            rvHelper.finishLoading()
        }

        if (myWorkListViewModel.getListType() == 0) {
            binding?.tvNoData?.text = BaseApp.app().resources.getString(R.string.number_color_24)
        } else {
            binding?.tvNoData?.text = BaseApp.app().resources.getString(R.string.number_color_10)
        }

        // Debounced; posts CreateModeEvent("Picture") for another subscriber to open create mode.
        binding?.tvCreate?.setOnClickListener {
            if (!ClickDebouncer.isFastClick()) {
                ThreadUtils.logEvent("myWorkPage", "goCreate")
                EventBus.getDefault().post(CreateModeEvent("Picture"))
            }
        }
        // The new controller shows the page's pictures (onFragmentCreate runs only the first time).
        hideEmptyImage()
        updateListVisibility()
    }

    /**
     * Detaching the adapter here is undone on the next resume, when the new controller's setup
     * attaches its own.
     */
    override fun onFragmentPause() {
        clearAdapter()
        super.onFragmentPause()
    }

    override fun onFragmentCreate() {
        super.onFragmentCreate()

        handler?.postDelayed({
            if (isPageActive()) {
                hideEmptyImage()
                updateListVisibility()
            }
        }, 300)
    }

    fun hideEmptyImage() {
        if (!isPageActive()) {
            return
        }
        // The loading image is hidden only when setData returns true and the image is currently
        // visible.
        if (rvHelper.setData(myWorkListViewModel.loadPage()?.filterNotNull(), null, false)
            && binding?.loadingIv != null && binding?.loadingIv?.getVisibility() == View.VISIBLE
        ) {
            binding?.loadingIv?.setVisibility(View.GONE)
        }
    }

    /**
     * Exceptions while detaching are swallowed so that pause always reaches
     * super.onFragmentPause().
     */
    fun clearAdapter() {
        try {
            binding?.rvCategory?.setAdapter(null)
        } catch (e: Exception) {
            // Ignore cleanup exceptions
        }
    }

    /**
     * The empty panel and the list are mutually exclusive: exactly one of the two is made visible.
     */
    fun updateListVisibility() {
        if (!isPageActive()) {
            return
        }
        if (rvHelper.isItemsEmpty()) {
            binding?.consEmpty?.setVisibility(View.VISIBLE)
            rvHelper.setVisibility(View.GONE)
        } else {
            binding?.consEmpty?.setVisibility(View.GONE)
            rvHelper.setVisibility(View.VISIBLE)
        }
    }
}
