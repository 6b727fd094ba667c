/*
 * Runs the coloring game screen. onCreate turns the arguments (a MaterialEntity, an old UI name
 * and a repaint flag) into a ColoringSession, routes the back button to the presenter, records the
 * entry and may request a "gameStart" reward ad. onViewCreated builds a NumberColorMainPresenter
 * over that session, and onInvisible and onDestroy pass pause and teardown to it. onDestroyView
 * clears the download cache.
 */
package com.calrevex.color.animenumbercolor.page.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.FragmentNumberColorMainBinding
import com.calrevex.color.animenumbercolor.page.ui.presenter.NumberColorMainPresenter
import data.bean.MaterialEntity
import app.game.util.Downloader
import app.coloring.paint.ColoringSession
import lib.core.util.report.RewardAdManager
import com.calrevex.color.animenumbercolor.gape.ui.fragment.BaseFragment

class NumberColorMainFragment : BaseFragment() {

    var entity: MaterialEntity? = null
    /**
     * Copied from the entity so onDestroyView can decide on cache clearing; null when there is no
     * entity.
     */
    var sourceUrl: String? = null
    var oldUiName: String? = null
    var rePaint = false
    var gameInfo: ColoringSession? = null
    var presenter: NumberColorMainPresenter? = null
    lateinit var fragmentNumberColorMainBinding: FragmentNumberColorMainBinding

    companion object {}

    override fun onInvisible() {
        super.onInvisible()
        presenter?.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entity = requireArguments().getSerializable("entity") as MaterialEntity?
            oldUiName = requireArguments().getString("oldUiName")
            rePaint = requireArguments().getBoolean("rePaint")
            sourceUrl = entity?.sourceUrl
            // Stays null without arguments, so the entry record and the ad check below are skipped
            // and the presenter receives null.
            gameInfo = ColoringSession(entity, oldUiName, rePaint, sourceUrl)
        }
        val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                presenter?.onBackPressed()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        gameInfo?.recordEnterGame()
        // Comparing with true turns a null session into false, so no arguments means no ad.
        val isNeedShowAd = ( gameInfo?.isReachedEnterLimit() == true)
        if (isNeedShowAd) {
            RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "gameStart")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        fragmentNumberColorMainBinding = FragmentNumberColorMainBinding.inflate(inflater)
        return fragmentNumberColorMainBinding.root
    }

    override fun onDestroy() {
        // Presenter teardown runs before the base fragment's own onDestroy.
        presenter?.onDestroy()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // isEmpty treats both null and "" as empty, so the cache is cleared only when the entity
        // carried a source URL.
        if (!TextUtils.isEmpty(sourceUrl)) {
            Downloader.clearCache()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = NumberColorMainPresenter(gameInfo)
        // The !! cannot fail here because presenter was assigned on the line above.
        attachPresenter(fragmentNumberColorMainBinding, presenter!!)
    }


}
