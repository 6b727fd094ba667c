/*
 * Hosts a selected group's detail screen. onCreate reads a serialized MaterialParentEntity from
 * the arguments into a SelectedGroupViewModel, logs, requests an "enterAlbum" reward ad and routes
 * the back button to closePage. onViewCreated builds a GroupDetailFragment over the view model and
 * attaches it with the view binding.
 */
package com.calrevex.color.animenumbercolor.page.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.FragmentGroupDetailBinding
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.SelectedGroupViewModel
import tada.entity.MaterialParentEntity
import app.picture.GroupDetailFragment
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import com.calrevex.color.animenumbercolor.gape.ui.fragment.BaseFragment

class NumberColorSelectImageCollectionFragment : BaseFragment() {

    /**
     * Null without arguments or an "entity" key, and the view model is then built with null.
     */
    var entity: MaterialParentEntity? = null
    lateinit var fragmentSelectImageCollectionBinding: FragmentGroupDetailBinding
    var viewModel: SelectedGroupViewModel? = null
    /**
     * Assigned only in onViewCreated, so onInvisible and the back callback need the view to exist
     * first; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pres: GroupDetailFragment

    companion object {}

    override fun onInvisible() {
        super.onInvisible()
        pres.onFragmentCreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entity = requireArguments().getSerializable("entity") as MaterialParentEntity?
        }
        viewModel = SelectedGroupViewModel(entity)
        ThreadUtils.log("themeView")
        // Runs on each onCreate, so a fragment re-created by the system requests the ad again.
        RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "enterAlbum")

        // Tied to this fragment's lifecycle, so it takes back presses only while the fragment is
        // started and is dropped on destroy.
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                pres.closePage()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentSelectImageCollectionBinding = FragmentGroupDetailBinding.inflate(inflater)
        return fragmentSelectImageCollectionBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pres = GroupDetailFragment(viewModel)
        attachPresenter(fragmentSelectImageCollectionBinding, pres)
    }


}
