/*
 * Shows one page of the user's works. newInstance stores a page index in the arguments, and
 * onCreate turns it into a PageViewModel. onViewCreated builds a MyWorkFragment over that model
 * and attaches it with the view binding, and onInvisible forwards to it.
 */
package com.calrevex.color.animenumbercolor.page.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrevex.color.animenumbercolor.databinding.Zx175019527Binding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.PageViewModel
import app.picture.MyWorkFragment
import com.calrevex.color.animenumbercolor.gape.ui.fragment.BaseFragment

class NumberColorMyWorkListFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(pageIndex: Int): NumberColorMyWorkListFragment {
            val fragment = NumberColorMyWorkListFragment()
            val args = Bundle()
            args.putInt("_pageIndex", pageIndex)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Stays 0 when there are no arguments or no "_pageIndex" key, because getInt falls back to 0.
     */
    var pageIndex = 0
    lateinit var myWorkListViewModel: PageViewModel
    lateinit var fragmentListMyworkBinding: Zx175019527Binding
    /**
     * Assigned only in onViewCreated, so onInvisible needs the view to exist first; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var numberColorMyWorkListPres: MyWorkFragment

    override fun onInvisible() {
        super.onInvisible()
        numberColorMyWorkListPres.onFragmentCreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pageIndex = it.getInt("_pageIndex")
        }
        myWorkListViewModel = PageViewModel(pageIndex)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentListMyworkBinding = Zx175019527Binding.inflate(inflater)
        return fragmentListMyworkBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new instance is built each time the view is created, over the same view model kept
        // from onCreate.
        numberColorMyWorkListPres = MyWorkFragment(myWorkListViewModel)
        attachPresenter(fragmentListMyworkBinding, numberColorMyWorkListPres)
    }


}
