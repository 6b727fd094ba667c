/*
 * Hosts the My Work tab. The fragment inflates its layout and hands the binding to a MyWorkPage
 * presenter, which builds its pages in this fragment's child fragment manager.
 */
package com.calrevex.color.animenumbercolor.page.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrevex.color.animenumbercolor.databinding.Zx121112326Binding
import com.calrevex.color.animenumbercolor.game.ui.page.MyWorkPage
import com.calrevex.color.animenumbercolor.gape.ui.fragment.BaseFragment
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.TabViewModel

/**
 * The My Work tab: pictures in progress and finished ones on two pages.
 */
class NumberColorMyWorkFragment : BaseFragment() {
    /**
     * Created once for each fragment instance in onCreate, so every view the fragment inflates
     * reuses the same model.
     */
    private lateinit var tabViewModel: TabViewModel
    private lateinit var binding: Zx121112326Binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabViewModel = TabViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, because the fragment system attaches the returned root.
        binding = Zx121112326Binding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindPresenter(binding, MyWorkPage(tabViewModel, childFragmentManager))
    }
}
