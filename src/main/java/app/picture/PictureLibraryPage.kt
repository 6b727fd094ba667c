/*
 * Once created, asks the view model for the tabs. When they arrive, it gives the pager a
 * GroupPagerAdapter over the view model, links the tab bar to the pager, and titles each tab from
 * the list.
 */
package app.picture

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.game.color.paint.core.ui.tab.TabInfo
import com.calrevex.color.animenumbercolor.databinding.FragmentPictureLibraryBinding
import com.calrevex.color.animenumbercolor.gape.ui.adapter.GroupPagerAdapter
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupTabsViewModel

/**
 * The Gallery tab: one tab a picture group, each page the group's picture list (or the album
 * list for the "Theme" tab).
 */
class PictureLibraryPage(
    private val viewModel: GroupTabsViewModel,
    private val fragmentManager: FragmentManager
) : BasePage<FragmentPictureLibraryBinding>() {

    override fun onPageCreated() {
        super.onPageCreated()
        viewModel.loadGroups { tabs -> showTabs(tabs) }
    }

    private fun showTabs(tabs: List<TabInfo?>?) {
        // The tabs can arrive after the page is destroyed, so a missing binding or a dead page
        // stops here.
        val binding = binding ?: return
        if (!isAlive) return
        binding.viewPager.adapter = GroupPagerAdapter(
            fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, viewModel
        )
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Titles are set by position, and an index with no matching tab is skipped. A null list
        // leaves the titles that setupWithViewPager took from the adapter.
        tabs?.forEachIndexed { i, tab -> binding.tabLayout.getTabAt(i)?.text = tab?.title }
    }
}
