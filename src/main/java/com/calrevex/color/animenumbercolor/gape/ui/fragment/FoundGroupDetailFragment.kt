package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.FragmentFoundGroupDetailBinding
import com.calrevex.color.animenumbercolor.gape.ui.presenter.FoundGroupDetailPresenter
import core.coloring.app.main.game.page.model.FoundGroupModel
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import tada.entity.MaterialParentEntity

class FoundGroupDetailFragment : BaseFragment() {
    private lateinit var fragmentFoundGroupDetailBinding: FragmentFoundGroupDetailBinding
    private lateinit var pres: FoundGroupDetailPresenter
    private lateinit var foundGroupModel: FoundGroupModel
    private var groupEntity: MaterialParentEntity? = null

    /**
     * Requires onViewCreated to have run; pres is lateinit.
     */
    override fun release() {
        super.release()
        pres.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // Missing arguments or a missing key leave groupEntity null; the model is still built
            // with it.
            groupEntity = requireArguments().getSerializable("entity") as MaterialParentEntity?
        }
        foundGroupModel = FoundGroupModel(groupEntity)
        // The generic event is always sent; the group name is tracked too, but only when an entity
        // was passed.
        ThreadUtils.trackPage("themeView")
        if (groupEntity != null) {
            ThreadUtils.trackPage(groupEntity?.groupName)
        }
        // Sent on every fragment creation, not per view.
        RewardAdManager.getInstance().trackEvent(BaseApp.getActivity(), "enterAlbum")
        // Back is handed to the presenter rather than popping here. pres is assigned in
        // onViewCreated, which precedes onStart, so the callback is never enabled before pres
        // exists.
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
        fragmentFoundGroupDetailBinding = FragmentFoundGroupDetailBinding.inflate(inflater)
        return fragmentFoundGroupDetailBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pres = FoundGroupDetailPresenter(foundGroupModel)
        bindPresenter(fragmentFoundGroupDetailBinding, pres)
    }

    companion object

}
