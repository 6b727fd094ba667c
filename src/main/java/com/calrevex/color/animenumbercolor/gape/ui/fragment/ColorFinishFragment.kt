/*
 * Hosts a ColorPageView presenter for one MaterialEntity. onCreate copies the entity, a zip path
 * and a boolean flag out of the arguments and registers a back handler. onViewCreated then builds
 * the presenter from those values and binds it to the inflated layout, but only when both the
 * entity and the path are present. Back presses go through exitIfFinished, and release destroys
 * the presenter when one exists.
 */
package com.calrevex.color.animenumbercolor.gape.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import com.calrevex.color.animenumbercolor.databinding.Zx01744724936Binding
import app.game.util.NavigationHelper
import app.picture.ColorPageView
import data.bean.MaterialEntity

class ColorFinishFragment : BaseFragment() {

    private lateinit var fragmentColorFinshBinding: Zx01744724936Binding
    private var imageData: MaterialEntity? = null
    private var zipPath: String? = null
    private var finishPresenter: ColorPageView? = null
    private var fromColorIn = false

    /**
     * Argument keys that callers put into this fragment's Bundle; onCreate reads the same strings
     * back.
     */
    companion object {
        val IMAGE_DATA_KEY = "imageData"
        val ZIP_PATH_KEY = "zippath"
        val FROM_COLOR_KEY = "FROM_COLOR_IN"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            imageData = requireArguments().getSerializable(IMAGE_DATA_KEY) as MaterialEntity?
            zipPath = requireArguments().getString(ZIP_PATH_KEY)
            fromColorIn = requireArguments().getBoolean(FROM_COLOR_KEY)
        }

        // The callback is enabled from the start and tied to this fragment's lifecycle, so it
        // replaces default back handling only while the fragment is at least started.
        requireActivity().onBackPressedDispatcher.addCallback(this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    exitIfFinished()
                }
            })
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        fragmentColorFinshBinding = Zx01744724936Binding.inflate(inflater)
        return fragmentColorFinshBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The values are copied into locals so the null checks smart-cast; if either is null,
        // finishPresenter stays null and nothing is bound to the layout.
        val path = zipPath
        val data = imageData
        finishPresenter = if (path != null && data != null) {
            ColorPageView(data, path, 0, fromColorIn)
        } else {
            null
        }
        if (finishPresenter != null) {
            bindPresenter(fragmentColorFinshBinding, finishPresenter!!)
        }
    }

    override fun release() {
        super.release()
        finishPresenter?.onDestroy()
    }

    // Leaves the page unless the presenter handled the back press itself.
    fun exitIfFinished() {
        if (finishPresenter != null) {
            val showInfo = finishPresenter!!.hideGroupIfVisible()
            if (!showInfo) {
                exitFlow()
            }
        } else {
            exitFlow()
        }
    }
    private fun exitFlow() {
        NavigationHelper.instance.popToKnownFragment()
    }


}
