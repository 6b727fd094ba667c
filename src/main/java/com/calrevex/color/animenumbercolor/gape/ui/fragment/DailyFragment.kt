/*
 * Shows the daily page. A SectionedListViewModel is created once in onCreate, and each time the
 * view is created a new DailyPage presenter wraps that same model and is bound to the inflated
 * PageDailyBinding. release destroys whichever presenter is current.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrevex.color.animenumbercolor.databinding.PageDailyBinding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.SectionedListViewModel
import app.picture.DailyPage

class DailyFragment : BaseFragment() {
    private lateinit var fragmentDailyBinding: PageDailyBinding
    private lateinit var daliyViewModel: SectionedListViewModel
    private lateinit var pres: DailyPage
    /**
     * This relies on onViewCreated having assigned pres, because reading the lateinit field before
     * that throws.
     */
    override fun release() {
        super.release()
        pres.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The model is built in onCreate rather than with the view, so a rebuilt view gets a new
        // presenter over the same model.
        daliyViewModel = SectionedListViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        fragmentDailyBinding = PageDailyBinding.inflate(inflater)
        return fragmentDailyBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pres = DailyPage(daliyViewModel)
        bindPresenter(fragmentDailyBinding, pres)
    }
}
