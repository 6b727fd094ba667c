/*
 * Drives the colouring screen. onEnter downloads the session's material, and show builds the paint
 * surface and the palette, wiring palette taps to selectGroup. onNumberColorAction then runs for
 * every painted area: it updates progress, saves it, and either moves to another group or
 * finishes. The selected group lives in three places (the field, the surface and the task's
 * paintable items), and selectGroup keeps them in step. Progress is saved on every paint, on pause
 * and on back.
 */
package com.calrevex.color.animenumbercolor.page.ui.presenter

import android.view.View
import android.view.ViewGroup
import app.audio.AudioPlayer
import app.audio.ColoringProgressManager
import app.audio.PaintProgressManager
import app.audio.SoundPlayer
import app.audio.UserInfoHolder
import app.coloring.paint.ColoringSession
import app.game.util.GameHelper
import app.game.util.NavigationHelper
import app.picture.BasePage
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.FragmentNumberColorMainBinding
import com.calrevex.color.animenumbercolor.gape.entity.ColorPlateData
import com.calrevex.color.animenumbercolor.gape.views.ColorPlateLayout
import com.model.base.BaseApp
import opengl.paint.ActionCallback
import opengl.paint.ColoringTask
import opengl.paint.PaintSurfaceView

/**
 * The colour-in screen: opens the material, shows it on a PaintSurfaceView with its palette, and
 * paints a tapped area of the chosen colour; a material that can't be had leaves the screen.
 * Each painted area moves the session's progress on; the last one finishes the picture and opens
 * the finished screen. Back saves and leaves. A picture marked "christmas" plays a looping track
 * while the screen is in front.
 */
class NumberColorMainPresenter(private val session: ColoringSession?) :
    BasePage<FragmentNumberColorMainBinding>(), ActionCallback {

    /**
     * Null until the download has finished and show has built the surface; the lifecycle callbacks
     * skip it until then.
     */
    var surface: PaintSurfaceView? = null
        private set
    private var task: ColoringTask? = null
    private var groups = ArrayList<ColorPlateData>()
    /**
     * A 1-based colour group, so groups is indexed with selectedGroup - 1.
     */
    private var selectedGroup = 1

    override fun onEnter() {
        super.onEnter()
        // Without a session the screen stays as it is, with no back handler and no download.
        val session = session ?: return
        binding?.backButton?.setOnClickListener { onBackPressed() }
        // Recorded before the download starts; checkPaintProgress later receives
        // session.startTime.
        session.markStartTime()
        val material = session.material
        session.download(BaseApp.getActivity(), material, material.sourceUrl, null) { ready, task ->
            if (!isAlive) return@download
            // A result that arrives after the screen has been left is dropped. ready is compared
            // with true, so a null answer counts as a failure, just like a missing task.
            if (ready == true && task != null) {
                session.reportStart()
                show(task)
            } else {
                NavigationHelper.popToKnownFragment()
            }
        }
    }

    private fun show(task: ColoringTask) {
        val session = session ?: return
        val binding = binding ?: return
        this.task = task
        // The stored next group id plus one gives the 1-based group, so a stored 0 selects group
        // 1.
        selectedGroup = session.loadColorProgress().nextPaintGroupId + 1
        task.setNextItems(session.loadNextPaintItems(selectedGroup))
        groups = session.buildGroups()
        binding.loading.visibility = View.GONE
        // Created only here because it needs the downloaded task; this presenter receives its
        // paint callbacks.
        val view = PaintSurfaceView(binding.root.context, task)
        view.callback = this
        view.selectedGroup = selectedGroup
        surface = view
        binding.surfaceContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.colorPlate.setChangeable(true)
        binding.colorPlate.setIColorInViewClickListener(object : ColorPlateLayout.ColorPlateListener {
            override fun onItemCenter(x: Int, y: Int) {}

            override fun onSpecialGroup() {}

            // Palette taps go through selectGroup, the same path that is used after a group is
            // finished.
            override fun onItemSelected(group: Int, originColor: Int) = selectGroup(group)
        })
        binding.colorPlate.setPlateData(groups)
        showProgress()
        // A themed picture (the cards' music icon) plays its looping track while the sound is on.
        if (session.material.property?.contains("christmas") == true && GameHelper.isBeepSoundEnabled()) {
            AudioPlayer.getInstance().play(R.raw.christmas_track)
        }
    }

    /** The chosen colour (a 1-based group number): its unpainted areas become the paintable ones. */
    private fun selectGroup(group: Int) {
        val session = session ?: return
        // All three holders of the group change together; a surface that hasn't been built yet is
        // skipped.
        selectedGroup = group
        surface?.selectedGroup = group
        task?.setNextItems(session.loadNextPaintItems(group))
    }

    private fun showProgress() {
        // progress is a fraction from 0 to 1, and toInt drops the remainder, so 0.457 shows as 45;
        // with no session it shows 0.
        val progress = session?.loadColorProgress()?.progress ?: 0.0
        binding?.progressText?.text = BaseApp.app().getString(R.string.color_progress, (progress * 100).toInt())
    }

    override fun onNumberColorAction(groupId: Int, identify: Int, x: Float, y: Float, originColor: IntArray?) {
        val session = session ?: return
        // A paint callback that arrives after the screen is gone changes nothing.
        if (!isAlive) return
        val paintId = session.material.id.toString()
        // The order matters: the area is marked and its group's unpainted count lowered before
        // checkPaintProgress is asked, and everything is saved before the returned step is acted
        // on.
        ColoringProgressManager.getInstance().markPainted(paintId, identify)
        // groups is 0-based, so while group 3 is selected, groups[2] is lowered.
        session.decrementUnPaintSize(groups, selectedGroup - 1)
        if (GameHelper.isBeepSoundEnabled()) SoundPlayer.getInstance().loadAndPlay(R.raw.color_beep, false)
        GameHelper.vibrate()
        val step = session.checkPaintProgress(selectedGroup, session.startTime)
        session.saveProgress()
        binding?.colorPlate?.refreshPlate(true, selectedGroup, true)
        showProgress()
        // A step of -1 asks the renderer to save and opens the finished screen with the picture's
        // free directory. A step of 1 selects the group after the stored next group id. Any other
        // step stays on the current group.
        when (step) {
            -1 -> {
                surface?.renderer?.requestSave()
                NavigationHelper.navigateToColorFinish(session.material, GameHelper.getFreeDir(paintId), true)
            }
            1 -> selectGroup(session.loadColorProgress().nextPaintGroupId + 1)
        }
    }

    override fun onSelectStart(groupId: Int, identify: Int, scale: Float) {}

    override fun onItemSelected(identify: Int, x: Float, y: Float) {}

    override fun onColorPicked(groupId: Int, identify: Int, color: Int) {}

    override fun onAnimationEnd() {}

    override fun onResume() {
        super.onResume()
        surface?.onResume()
        AudioPlayer.getInstance().resume()
    }

    override fun onPause() {
        super.onPause()
        surface?.onPause()
        AudioPlayer.getInstance().pause()
        // Both the session's progress and the user's overall progress are saved, since the process
        // may be ended while the app is paused.
        session?.saveProgress()
        PaintProgressManager.getInstance().saveProgress(UserInfoHolder.getInstance().getUserInfo().userId)
    }

    /** The screen is left: its track stops. */
    override fun onLeave() {
        AudioPlayer.getInstance().stop()
    }

    /** Back keeps the progress and leaves the screen. */
    fun onBackPressed() {
        session?.saveProgress()
        NavigationHelper.popToKnownFragment()
    }
}
