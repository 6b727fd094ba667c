/*
 * Builds one list fragment per entry in the view model's default tab list, passing only the page
 * index to the fragment. The tab list is read once at construction, and a null list becomes empty,
 * which gives zero pages.
 */
package com.calrevex.color.animenumbercolor.game.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.TabViewModel
import com.calrevex.color.animenumbercolor.page.ui.fragment.NumberColorMyWorkListFragment

/**
 * The two My Work pages: pictures in progress (0) and finished ones (1).
 */
class MyWorkPagerAdapter(fm: FragmentManager, behavior: Int, private val model: TabViewModel) :
    FragmentStatePagerAdapter(fm, behavior) {

    private val tabs = model.createDefaultTabs().orEmpty()

    override fun getCount(): Int = tabs.size

    override fun getItem(position: Int): Fragment = NumberColorMyWorkListFragment.newInstance(position)

    override fun getPageTitle(position: Int): CharSequence? = tabs[position]?.title
}
