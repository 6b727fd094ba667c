/*
 * Shows the explore page. onCreate creates a MaterialListViewModel and calls ThreadUtils.trackPage
 * with "Explore". onViewCreated wraps that model in a new FoundPage presenter and binds it to the
 * inflated FragmentFoundBinding. release destroys the presenter.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrevex.color.animenumbercolor.databinding.FragmentFoundBinding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.MaterialListViewModel
import core.coloring.app.main.game.page.presenter.FoundPage
import core.util.ThreadUtils

class FoundFragment : BaseFragment() {
    private lateinit var fragmentFoundBinding: FragmentFoundBinding
    private lateinit var foundViewModel: MaterialListViewModel
    private lateinit var pres: FoundPage
    override fun release() {
        super.release()
        pres.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        foundViewModel = MaterialListViewModel()
        // This call sits in onCreate, so it runs once per fragment instance and is not repeated
        // when only the view is rebuilt.
        ThreadUtils.trackPage("Explore")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentFoundBinding = FragmentFoundBinding.inflate(inflater)
        return fragmentFoundBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pres = FoundPage(foundViewModel)
        bindPresenter(fragmentFoundBinding, pres)
    }
}
