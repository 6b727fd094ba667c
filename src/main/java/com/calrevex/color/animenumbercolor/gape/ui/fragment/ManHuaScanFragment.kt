/*
 * Shows one ChapterEntity through a ManHuaScanPage. onCreate reads the chapter and an int id from
 * the arguments and wraps them in a ManHuaScanModel. onViewCreated builds the page over that model
 * and binds it. Back presses and release both go to the page.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.calrevex.color.animenumbercolor.databinding.Zx02080994984Binding
import com.calrevex.color.animenumbercolor.gape.bean.ChapterEntity
import com.calrevex.color.animenumbercolor.gape.ui.page.ManHuaScanPage
import app.game.color.number.comic.ui.model.ManHuaScanModel

class ManHuaScanFragment : BaseFragment() {
    private lateinit var fragmentScanManHuaBinding: Zx02080994984Binding
    private lateinit var pres: ManHuaScanPage
    private lateinit var manHuaScanModel: ManHuaScanModel
    private var manHuaEntity: ChapterEntity? = null
    private var scanId: Int? = null

    override fun release() {
        super.release()
        pres.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            manHuaEntity = requireArguments().getSerializable("entity") as ChapterEntity?
            scanId = requireArguments().getInt("id")
        }
        manHuaScanModel = ManHuaScanModel(manHuaEntity, scanId)
        // The page's onBackPressed decides what back does, and the default back action is
        // suppressed while this fragment is active. Because pres is lateinit, this needs
        // onViewCreated to have run first.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    pres.onBackPressed()
                }
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentScanManHuaBinding = Zx02080994984Binding.inflate(inflater)
        return fragmentScanManHuaBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pres = ManHuaScanPage(manHuaScanModel)
        bindPresenter(fragmentScanManHuaBinding, pres)
    }

    companion object

}
