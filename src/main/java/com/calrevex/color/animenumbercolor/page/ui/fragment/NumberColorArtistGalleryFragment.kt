/*
 * Hosts an artist gallery screen. onCreate reads a serialized MaterialParentEntity from the
 * arguments and wraps it in a GroupEntityViewModel, then logs, requests an "enterAlbum" reward ad
 * and hooks the back button. onViewCreated builds an ArtistGalleryFragment from that view model
 * and attaches it with the view binding.
 */
package com.calrevex.color.animenumbercolor.page.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.ArtistGalleryPageBinding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupEntityViewModel
import tada.entity.MaterialParentEntity
import app.picture.ArtistGalleryFragment
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import com.calrevex.color.animenumbercolor.gape.ui.fragment.BaseFragment

class NumberColorArtistGalleryFragment : BaseFragment() {

    /**
     * Null when there are no arguments or no "entity" key, and the view model is then built with
     * null.
     */
    var entity: MaterialParentEntity? = null
    lateinit var fragmentAristGalleryBinding: ArtistGalleryPageBinding
    var viewModel: GroupEntityViewModel? = null
    /**
     * Assigned only in onViewCreated, so onInvisible and the back callback need the view to exist
     * first; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pres: ArtistGalleryFragment

    companion object {}

    override fun onInvisible() {
        super.onInvisible()
        pres.onPageCreated()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entity = requireArguments().getSerializable("entity") as MaterialParentEntity?
        }
        viewModel = GroupEntityViewModel(entity)
        ThreadUtils.log("themeView")
        // Runs on every onCreate, so a re-created fragment requests the ad again.
        RewardAdManager.getInstance().showAd(
            BaseApp.getActivity(),
            "enterAlbum"
        )
        // Registered with this fragment as lifecycle owner, so it takes back presses only while
        // the fragment is started and is removed on destroy.
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                pres.onExitClick()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentAristGalleryBinding = ArtistGalleryPageBinding.inflate(inflater)
        return fragmentAristGalleryBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pres = ArtistGalleryFragment(viewModel)
        attachPresenter(fragmentAristGalleryBinding, pres)
    }


}
