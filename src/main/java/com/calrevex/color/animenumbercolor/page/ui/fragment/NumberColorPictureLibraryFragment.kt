/*
 * Shows the picture library. onCreate creates a GroupTabsViewModel that takes no input, and
 * onViewCreated builds a PictureLibraryPage from it and this fragment's child fragment manager,
 * then attaches it with the view binding. onInvisible forwards to the page's onPause.
 */
package com.calrevex.color.animenumbercolor.page.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calrevex.color.animenumbercolor.databinding.FragmentPictureLibraryBinding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupTabsViewModel
import app.picture.PictureLibraryPage
import com.calrevex.color.animenumbercolor.gape.ui.fragment.BaseFragment

class NumberColorPictureLibraryFragment : BaseFragment() {

    lateinit var pictureViewModel: GroupTabsViewModel
    lateinit var fragmentPictureLibraryBinding: FragmentPictureLibraryBinding

    lateinit var pres: PictureLibraryPage

    override fun onInvisible() {
        super.onInvisible()
        pres.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate rather than with the view, so it survives view re-creation within
        // one fragment instance.
        pictureViewModel = GroupTabsViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentPictureLibraryBinding = FragmentPictureLibraryBinding.inflate(inflater)
        return fragmentPictureLibraryBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // childFragmentManager ties any fragments the page adds to this fragment's lifecycle
        // instead of the activity's.
        pres = PictureLibraryPage(pictureViewModel, childFragmentManager)

        attachPresenter(fragmentPictureLibraryBinding, pres)
    }


}
