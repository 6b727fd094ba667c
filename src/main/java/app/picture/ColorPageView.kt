/*
 * Shows a finished coloring picture and lets the user replay its coloring animation, save or share
 * the finished image, redraw it, or delete its progress. onEnter wires the views through
 * setupViews and builds an AnimGlView from the stored coloring info. onPrepare, onResume and
 * onExit then start, resume or pause that view's playback. Delayed tasks and dialog callbacks
 * check isAlive first because they may run after the page has gone. Visibility of f, p, q and d is
 * handed back and forth between click handlers and the animation listener, so these toggles must
 * stay paired.
 */
package app.picture

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.anim.render.AnimGlView
import app.anim.render.AnimListener
import app.audio.ColoringProgressManager
import app.audio.PaintProgressManager
import app.audio.UserInfoHolder
import app.dialog.DeleteDialog
import app.dialog.RedrawDialog
import app.game.util.AnalyticsReporter
import app.game.util.ClickDebouncer
import app.game.util.CommentPrompt
import app.game.util.DisplayUtil
import app.game.util.GameHelper
import app.game.util.ImageLoader
import app.game.util.NavigationHelper
import app.game.util.PathUtils
import app.game.util.AnimationHelper
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.databinding.Zx01744724936Binding
import common.share.ShareHelper
import data.bean.MaterialEntity
import core.util.ThreadUtils

/**
 * Holds the picture entity and its unpacked resource folder. onLazyInitCount sets the flag passed
 * to AnimGlView (true when 1 or more) and decides whether onPrepare loops or stops the animation.
 * fromColorIn delays hiding e.
 */
internal class ColorPageView(
    private val entity: MaterialEntity,
    private val zipResParentPath: String,
    private val onLazyInitCount: Int,
    private val fromColorIn: Boolean
) : BasePage<Zx01744724936Binding>() {

    /**
     * Null until initColoringView finds saved coloring info and a live activity; every later use
     * goes through a safe call, so with no info the playback calls do nothing.
     */
    private var coloringView: AnimGlView? = null

    private fun initHeaderView() {
        // When fromColorIn is set, e stays visible for 500 ms and is hidden only if the page is
        // still alive when the delayed task runs; otherwise it is hidden at once.
        if (fromColorIn) {
            handler()?.postDelayed({
                if (isAlive) {
                    binding?.e?.visibility = View.GONE
                }
            }, 500)
        } else {
            binding?.e?.visibility = View.GONE
        }
    }

    private fun bindShareButton() {
        binding?.n?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            // A view faded to alpha 0 or below still receives touches, so this guard keeps an
            // invisible button from acting.
            if (it.alpha <= 0) {
                return@setOnClickListener
            }
            NavigationHelper.popToKnownFragment()
        }
    }

    private fun adjustLayoutRatio() {
        // For wallpaper entities, l and m both get a 16:9 dimension ratio and l also gets 52 dp
        // start and end margins; other entities keep the layout's own sizes.
        val isWallpaper = GameHelper.isWallpaper(entity)
        if (isWallpaper) {
            val marginH = DisplayUtil.dpToPx(52f)
            val params = binding?.l?.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "w,16:9"
            params.marginStart = marginH
            params.marginEnd = marginH
            binding?.l?.layoutParams = params
            val pictureParams = binding?.m?.layoutParams as ConstraintLayout.LayoutParams
            pictureParams.dimensionRatio = ("w,16:9")
            binding?.m?.layoutParams = pictureParams
        }
        // The finished image comes from the path derived from zipResParentPath, the same path the
        // save and share handlers use.
        ImageLoader.loadSimple(binding?.m, PathUtils.getFinishPath(zipResParentPath))
        binding?.f?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }

            if (it.alpha <= 0) {
                return@setOnClickListener
            }

            // Clicking f swaps it for p; the p handler in initColoringView and hideGroupIfVisible
            // swap them back.
            binding?.f?.visibility = View.GONE

            binding?.p?.visibility = View.VISIBLE
        }
    }

    private fun bindHeaderClick() {
        binding?.h?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            if (it.alpha <= 0) {
                return@setOnClickListener
            }
            // Saves the finished image file through GameHelper's permission-aware save.
            val path = PathUtils.getFinishPath(zipResParentPath)
            GameHelper.saveImageWithPermission(path)
        }
    }

    private fun bindShareClick() {
        binding?.s?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            if (it.alpha <= 0) {
                return@setOnClickListener
            }
            val path = PathUtils.getFinishPath(zipResParentPath)
            // Shares the same finished image file as the save handler, with BaseApp's current
            // activity as context.
            ShareHelper.share(BaseApp.getActivity(), path)
        }
    }

    private fun initColoringView() {
        // Coloring info is looked up by the current user's id and the entity id as a string.
        // Without it, or without an activity, no animation view is built, but the q and p handlers
        // below are still bound.
        val data = ColoringProgressManager.getInstance()
            .getColoringInfo(UserInfoHolder.getInstance().userInfo.userId, entity.id.toString() + "")

        if (data != null && BaseApp.getActivity() != null) {
            coloringView = AnimGlView(
                BaseApp.getActivity()!!,
                (onLazyInitCount >= 1),
                entity.id.toString() + "",
                zipResParentPath,
                data,
                object : AnimListener {
                    override fun onAnimationStart() {

                    }

                    // When playback ends, q and p are shown so their handlers become reachable.
                    override fun onAnimationEnd() {
                        binding?.q?.visibility = View.VISIBLE
                        binding?.p?.visibility = View.VISIBLE
                    }
                })
            // The animation view fills d; d's visibility is set in onPrepare and by the q handler.
            binding?.d?.addView(
                coloringView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }

        binding?.q?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            if (it.alpha <= 0) {
                return@setOnClickListener
            }
            // Replay: q hides itself and d is shown before resumePlayback, which is a no-op when
            // no view was built.
            binding?.q?.visibility = View.GONE
            binding?.d?.visibility = View.VISIBLE
            coloringView?.resumePlayback()
        }

        binding?.p?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            if (it.alpha <= 0) {
                return@setOnClickListener
            }
            // Mirror of the f handler: p is hidden and f is shown, then f scales and fades from 0
            // to 1, with null as the last argument.
            binding?.p?.visibility = View.GONE
            binding?.f?.visibility = View.VISIBLE
            binding?.f?.let { group ->
                AnimationHelper.playScaleAndFade(
                    group, 0f, 1f,
                    0f, 1f, null
                )
            }
        }
    }

    private fun showFinishDialog() {
        val activity = BaseApp.getActivity()
        // Without an activity the dialog cannot be built, so the tap does nothing.
        if (activity == null) {
            return
        }
        val redrawDialog = RedrawDialog(activity)
        // The dialog's button is debounced already; a second check here would drop the confirm.
        redrawDialog.setCallback {
            // The dialog can outlive the page, so the callback does nothing once the page is no
            // longer alive.
            if (!this@ColorPageView.isAlive) {
                return@setCallback
            }
            // Logs the redraw and saves the entity's progress, then opens color-in for this entity
            // with this page's name as the source and the flag true.
            ThreadUtils.trackEvent("numberColorFinsh", "coloring_completed_again")
            AnalyticsReporter.trackRevive(entity)
            GameHelper.saveProgress(entity)
            NavigationHelper.navigateToColorIn(
                entity,
                "numberColorFinsh",
                true
            )
        }

        redrawDialog.show()
    }

    private fun bindCompleteClick() {
        // If the page is already dead at setup, binding is skipped and k gets no listener.
        if (!this.isAlive) {
            return
        }

        binding?.k?.setOnClickListener {
            this.showFinishDialog()
        }
    }

    private fun bindBackClick() {
        binding?.j?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            if (it.alpha <= 0) {
                return@setOnClickListener
            }
            this.showRestartDialog()
        }
    }

    private fun showRestartDialog() {
        val activity = BaseApp.getActivity()
        if (activity == null) {
            return
        }
        val deleteDialog = DeleteDialog(activity)

        deleteDialog.setCallback {
            if (!this@ColorPageView.isAlive) {
                return@setCallback
            }
            // Progress is saved first, then the entity is removed from the user's done paints, and
            // only then does the page pop back.
            val tileInfo = this@ColorPageView.entity
            app.game.util.GameHelper.saveProgress(tileInfo)

            PaintProgressManager.getInstance().removeDonePaint(
                UserInfoHolder.getInstance().userInfo.userId,
                tileInfo
            )

            app.game.util.NavigationHelper.popToKnownFragment()
        }

        deleteDialog.show()
    }

    private fun bindCloseClick() {
        binding?.g?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            if (it.alpha <= 0) {
                return@setOnClickListener
            }
            NavigationHelper.popToKnownFragment()
        }
    }

    // Shrinks the top space when the 16:9 picture and the bottom area would not fit on screen
    private fun adjustTopSpace() {
        if (BaseApp.getActivity() == null){
            return
        }
        val width = DisplayUtil.getScreenWidth(BaseApp.getActivity())
        val height = DisplayUtil.getScreenHeight(BaseApp.getActivity())
        // A zero or negative size from DisplayUtil leaves the layout as it is.
        if (width > 0 && height > 0) {
            val specialTopSpaceDP = 104f
            val bottomSpaceDp = 130f
            val contentHeightFactor = 0.15f
            // Example: on a 1080 x 1920 screen where dpToPx(104f) = 312 and dpToPx(130f) = 390,
            // the image needs (1080 - 312) * 16 / 9 ≈ 1365 px and the content needs 1920 * 0.15 +
            // 390 = 678 px. Since 2043 is not below 1920, b's percent height drops to 0.01.
            val imageHeight = (width - DisplayUtil.dpToPx(specialTopSpaceDP)) * 16 / 9f
            val contentHeight = (height * contentHeightFactor) + DisplayUtil.dpToPx(bottomSpaceDp)
            if (imageHeight + contentHeight < height) {
                return
            }
            val params = binding?.b?.layoutParams as ConstraintLayout.LayoutParams
            params.matchConstraintPercentHeight = 0.01f
            binding?.b?.layoutParams = params
        }
    }

    override fun onEnter() {
        super.onEnter()
        // The page is reported as started before any view is wired.
        ThreadUtils.startPage("numberColorFinsh")
        this.setupViews()
    }

    private fun setupViews() {
        this.initHeaderView()
        this.initColoringView()
        this.adjustLayoutRatio()
        this.bindBackClick()             
        this.bindShareButton()            
        this.bindHeaderClick()            
        this.bindShareClick()             
        this.bindCloseClick()             
        this.bindCompleteClick()          
        this.adjustTopSpace()     
        // Queues the comment prompt to run 500 ms later.
        this.scheduleCheck()              
    }

    private fun scheduleCheck() {
        handler()?.postDelayed({
            if (!isAlive) {
                return@postDelayed
            }
            // Reached only if the page is still alive once the 500 ms delay has passed.
            CommentPrompt.showCommentOnce()
        }, 500)
    }

    override fun onExit() {
        // Playback is paused before the base exit runs.
        coloringView?.pausePlayback()
        super.onExit()
    }

    override fun onPrepare() {
        super.onPrepare()

        // d is shown on every prepare, whatever state the q handler left it in.
        binding?.d?.visibility = View.VISIBLE

        // Runs 1000 ms after prepare. While the page is alive, a page with onLazyInitCount 0 loops
        // the animation and any other page stops it; otherwise the loop waits for the next resume.
        this.handler()?.postDelayed({
            if (isAlive) {
                if (onLazyInitCount == 0) {
                    coloringView?.startLoop()
                } else {
                    coloringView?.stopPlayback()
                }
            } else {
                if (onLazyInitCount == 0) {
                    coloringView?.markWaitAutoPlay()
                }
            }
        }, 1000)

    }

    override fun onResume() {
        super.onResume()
        // Picks up a loop that onPrepare's delayed task deferred through markWaitAutoPlay because
        // the page was not alive at that moment.
        if (coloringView?.isWaitAutoPlay() == true) {
            coloringView?.startLoop()
        }
    }

    // Returns true when the panel was visible and has been hidden
    fun hideGroupIfVisible(): Boolean {
        // Same swap as the f click handler, offered to callers outside this class.
        if (binding?.f?.visibility == View.VISIBLE) {
            binding?.f?.visibility = View.GONE
            binding?.p?.visibility = View.VISIBLE
            return true
        }
        return false
    }
}
