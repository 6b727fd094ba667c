/*
 * Shows the detail view of one MaterialParentEntity group. onCreate reads the entity from the
 * "entity" argument, builds a ManHuaGroupDetailModel from it, calls trackPage and requests the
 * "enterAlbum" reward ad. It also sends back presses to the presenter. onViewCreated creates the
 * ManHuaGroupDetailPage over that model and binds it, and release destroys the page.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.Zx1952763767Binding
import com.calrevex.color.animenumbercolor.gape.ui.page.ManHuaGroupDetailPage
import core.app.color.number.main.ui.model.ManHuaGroupDetailModel
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import tada.entity.MaterialParentEntity

class FoundGroupDetailFragment : BaseFragment() {
    private lateinit var fragmentFoundGroupDetailBinding: Zx1952763767Binding
    private lateinit var pres: ManHuaGroupDetailPage
    private lateinit var foundGroupModel: ManHuaGroupDetailModel
    private var groupEntity: MaterialParentEntity? = null

    override fun release() {
        super.release()
        pres.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // This is null when there are no arguments or no "entity" key, and the model is still
            // built with that null.
            groupEntity = requireArguments().getSerializable("entity") as MaterialParentEntity?
        }
        foundGroupModel = ManHuaGroupDetailModel(groupEntity)
        ThreadUtils.trackPage("themeView")
        // The group name is passed to trackPage only when an entity exists; the "themeView" call
        // just above runs in every case.
        if (groupEntity != null) {
            ThreadUtils.trackPage(groupEntity?.groupName)
        }
        RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "enterAlbum")
        // Back handling goes entirely to closeDetail, and the default back action is suppressed
        // while the fragment is active. pres is assigned only in onViewCreated, so a back press
        // before then would hit an uninitialized lateinit.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    pres.closeDetail()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentFoundGroupDetailBinding = Zx1952763767Binding.inflate(inflater)
        return fragmentFoundGroupDetailBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pres = ManHuaGroupDetailPage(foundGroupModel)
        bindPresenter(fragmentFoundGroupDetailBinding, pres)
    }

    companion object

}
