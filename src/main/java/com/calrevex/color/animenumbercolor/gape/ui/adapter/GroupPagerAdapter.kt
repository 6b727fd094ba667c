/*
 * Supplies one pager fragment for each group in GroupTabsViewModel.groupLiveData, so the page
 * count and page order follow that list's current value. A group whose id is -2 opens an
 * AlbumFragment. Every other group opens a NumberColorLibraryListFragment. Both kinds of fragment
 * receive the group's id and title.
 */
package com.calrevex.color.animenumbercolor.gape.ui.adapter

import android.os.Parcelable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.calrevex.color.animenumbercolor.gape.ui.fragment.AlbumFragment
import com.calrevex.color.animenumbercolor.page.ui.fragment.NumberColorLibraryListFragment
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupTabsViewModel

class GroupPagerAdapter(fm: FragmentManager, behavior: Int, val model: GroupTabsViewModel) :
    FragmentStatePagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return if (model.groupLiveData.value!!.isEmpty()) {
            0
        } else {
            val size = model.groupLiveData.value!!.size
            size
        }
    }

    override fun getItem(position: Int): Fragment {
        val group = model.groupLiveData.value?.get(position)
        return if (group?.id == -2) {
            return AlbumFragment.newInstance(group.id!!, group.title!!)
        } else {
            NumberColorLibraryListFragment.newInstance(group?.id!!, group.title!!)
        }
    }

    /**
     * Any exception thrown while the base class restores saved fragment state is printed and not
     * rethrown.
     */
    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        try {
            super.restoreState(state, loader)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
