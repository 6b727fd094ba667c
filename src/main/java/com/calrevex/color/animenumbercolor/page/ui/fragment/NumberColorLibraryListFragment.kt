/*
 * Shows one library's picture list. newInstance packs an id and a group name into the arguments,
 * and onCreate reads them back into a GroupPagingViewModel. onViewCreated builds a LibraryListPage
 * over that model and attaches it with the view binding, and onInvisible forwards to the page's
 * onPause.
 */
package com.calrevex.color.animenumbercolor.page.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrevex.color.animenumbercolor.databinding.Zx0824500529Binding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupPagingViewModel
import app.picture.LibraryListPage
import com.calrevex.color.animenumbercolor.gape.ui.fragment.BaseFragment

class NumberColorLibraryListFragment : BaseFragment() {

    var libraryId = 0
    /**
     * Set only in onCreate from the arguments, so a fragment created without arguments leaves it
     * unset and building the view model throws; create instances through newInstance.
     */
    lateinit var name: String
    lateinit var libraryListModel: GroupPagingViewModel
    lateinit var fragmentListLibrayBinding: Zx0824500529Binding
    lateinit var numberColorLibrayListPres: LibraryListPage

    companion object {
        @JvmStatic
        fun newInstance(id: Int, groupName: String): NumberColorLibraryListFragment {
            val fragment = NumberColorLibraryListFragment()
            val args = Bundle()
            args.putInt("_Id", id)
            args.putString("_Name", groupName)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        numberColorLibrayListPres.onPause()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            libraryId = it.getInt("_Id")
            // getString returns null for a missing key, and toString turns that into the text
            // "null" instead of failing.
            name = it.getString("_Name").toString()
        }
        libraryListModel = GroupPagingViewModel(libraryId, name)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Passing the container without attaching it lets the root's layout params resolve against
        // the parent.
        fragmentListLibrayBinding = Zx0824500529Binding.inflate(inflater, container, false)
        return fragmentListLibrayBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        numberColorLibrayListPres = LibraryListPage(libraryListModel)
        attachPresenter(fragmentListLibrayBinding, numberColorLibrayListPres)
    }

}
