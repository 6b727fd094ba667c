/*
 * Shows one comic channel's current chapter as a vertical list and lets the user move between
 * chapters, subscribe to the channel and step through a guide. On resume, after a 300 ms delay,
 * prepareChapter works out the chapter's index and unlock state and shows ComicUnlockDialog while
 * it is locked, then setupChapterList builds a fresh MaterialAdapter and restores the saved scroll
 * place. Every chapter switch goes through enterChapter, which resets the stored position, picks
 * the new chapter, writes it into scanModel and reruns the list, title, unlock and navigation
 * setup. Scroll position, last entered index, guide step and unlocked chapter names are kept in
 * PreferenceHelper under keys grouped by "MAN_HUA_GROUP_" plus the channel id.
 */
package com.calrevex.color.animenumbercolor.gape.ui.page

import android.animation.ObjectAnimator
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import common.util.PreferenceHelper
import app.listener.UnlockListener
import app.audio.ManHuaUnlockManager
import app.analytics.AnalyticsTracker
import app.game.SourceTipHelper
import app.picture.BasePage
import app.dialog.ComicUnlockDialog
import app.dialog.UnsubscribeDialog
import app.game.color.number.comic.ui.model.ManHuaScanModel
import app.game.util.ClickDebouncer
import app.game.util.CommentPrompt
import app.game.util.DisplayUtil
import app.game.util.NavigationHelper
import app.game.util.ResourceUtil
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.databinding.Zx02080994984Binding
import com.calrevex.color.animenumbercolor.gape.bean.ChapterEntity
import com.calrevex.color.animenumbercolor.gape.beans.FloatingMessageEvent
import com.calrevex.color.animenumbercolor.gape.naebs.ShowNewPicturesEvent
import com.calrevex.color.animenumbercolor.gape.bean.GroupUnlockInfo
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.gape.ui.adapter.MaterialAdapter
import com.calrevex.color.animenumbercolor.gape.view.DividerDecoration
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus

/**
 * Holds the mutable state of the shown chapter across callbacks; scanModel supplies the channel id
 * and current chapter, and only enterChapter replaces that chapter.
 */
class ManHuaScanPage(manHuaScanModel: ManHuaScanModel) : BasePage<Zx02080994984Binding>() {
    /**
     * Set by prepareChapter from indexOfGroup. Values 0, 1 and 2 choose the analytics tags in
     * showEntryGuide, onBackClick and recordUnlockSuccess, and null or -1 is never saved as the
     * last entered chapter.
     */
    var channelType: Int? = 0;
    /**
     * Unlock state fetched by the latest prepareChapter; onUnlockSuccess reads this field, not a
     * captured copy, so it always acts on the most recent chapter.
     */
    var unlockInfo: GroupUnlockInfo?=null;

    /**
     * Replaced on every prepareChapter; the old dialog is dismissed first, and enterChapter also
     * dismisses it before switching.
     */
    var unlockDialog: ComicUnlockDialog? = null;
    var adapter:MaterialAdapter? = null
    var clickCount=0

    var scanModel: ManHuaScanModel

    /**
     * Called from a post on binding.i so the new layout manager has been attached. With stored 3
     * and -40, item 3 is placed with its top 40 px above the list's top.
     */
    private fun restoreScrollPosition(lastPosition: Ref.IntRef, lastOffset: Ref.IntRef) {
        val layoutManager = binding?.i?.layoutManager as LinearLayoutManager?
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(lastPosition.element, lastOffset.element)
        }
    }

    /**
     * Bound to binding.d and enters the chapter from getNextGroup. The null unlockInfo makes
     * enterChapter store position 0, so the new list opens at its top.
     */
    fun onFirstChapterClick(view: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        enterChapter(
            null,
            ManHuaUnlockManager.getInstance()?.getNextGroup(scanModel.channelId, scanModel.chapter)
        )
    }

    /**
     * Bound to binding.c and enters the chapter from getPreviousGroup. If that is null,
     * enterChapter falls back to getNextGroup, because its unlockInfo is null too.
     */
    fun onLastChapterClick(view: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        enterChapter(
            null,
            ManHuaUnlockManager.getInstance()?.getPreviousGroup(scanModel.channelId, scanModel.chapter)
        )
    }

    // Shows the previous/next chapter buttons only when the list is scrolled to its top/bottom
    private fun updateNavButtons(hasLast: Ref.ObjectRef<Boolean?>,
                                 hasNext: Ref.ObjectRef<Boolean?>
    ) {
        // Both positions come from the currently attached layout manager; -1 means no item is
        // visible yet, for example before layout or with an empty adapter.
        val first =
            (binding?.i?.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
        val last =
            (binding?.i?.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition()

        // A -1 leaves binding.c as it was instead of hiding it.
        if (first == -1) {
        } else if (first == 0) {
            if (hasLast.element == true) {
                binding?.c?.setVisibility(View.VISIBLE)
            } else {
                binding?.c?.setVisibility(View.GONE)
            }
        } else {
            binding?.c?.setVisibility(View.GONE)
        }

        val list = scanModel.chapter?.manHuaGroupList
        // With 12 items in manHuaGroupList, binding.d can show only when the last visible position
        // is 11 and a next chapter exists.
        if (last == -1) {
        } else if (list != null && !list.isEmpty() && last == list.size - 1) {
            if (hasNext.element == true) {
                binding?.d?.setVisibility(View.VISIBLE)
            } else {
                binding?.d?.setVisibility(View.GONE)
            }
        } else {
            binding?.d?.setVisibility(View.GONE)
        }
    }

    /**
     * subResult is the state captured when updateSubscribeButton bound this listener. Both
     * branches end by rebinding the button with fresh state: directly when subscribing, or through
     * onSubscribeCancel when the dialog reports back.
     */
    private fun onSubscribeClick(subResult: Ref.ObjectRef<Boolean?>, v: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (subResult.element == true) {
            // Unsubscribing waits for the dialog; the cast throws ClassCastException unless the
            // current activity is a HomeActivity.
            val unsubscribeDialog = UnsubscribeDialog(
                BaseApp.getActivity() as HomeActivity,
                null
            )
            unsubscribeDialog.setUnlockCallback { result -> onSubscribeCancel(result) }
            unsubscribeDialog.show()
        } else {
            // Subscribing takes effect at once, with no confirmation.
            ThreadUtils.logEvent(
                "themeView", "Subscribe",
                "theme_" + scanModel.channelId
            )
            ManHuaUnlockManager.getInstance()?.addSubscribedGroup(scanModel.channelId)
            updateSubscribeButton()
        }
    }

    /**
     * The Boolean from the dialog is not examined: each call removes the subscription, restyles
     * the button and logs subscribeNo.
     */
    private fun onSubscribeCancel(b: Boolean?) {
        ManHuaUnlockManager.getInstance()?.removeSubscribedGroup(scanModel.channelId)
        updateSubscribeButton()
        ThreadUtils.logEvent(
            "themeView", "subscribeNo",
            "theme_" + scanModel.channelId
        )
    }

    /**
     * Logs the back action only for channelType 1 or 2, then leaves through onBackPressed, which
     * also requests the exitAlbum ad.
     */
    private fun onBackClick(view: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }
        if (channelType == 1) {
            ThreadUtils.logAction("Ch_02", "clickBack")
        } else if (channelType == 2) {
            ThreadUtils.logAction("Ch_03", "clickBack")
        }
        onBackPressed()
    }

    /**
     * Runs 300 ms after onResume, so the isActive check drops the work if the page went away
     * meanwhile. The order matters: prepareChapter sets channelType and unlockInfo,
     * setupChapterList then installs the layout manager, and bindClickListeners needs that manager
     * to update the navigation buttons.
     */
    private fun onDelayedInit() {
        if (!isActive()) {
            return
        }
        if (scanModel != null) {
            prepareChapter(scanModel.chapter)
            PreferenceHelper.getInstance().putBoolean("SP_KEY_HAD_SCAN_MANHUA", true)
            setupChapterList(scanModel.chapter, false)
            updateSubscribeButton()
            bindClickListeners()
        }
    }

    /**
     * Runs for each FloatingMessageEvent. It fades binding.e in and out, and tapping its callback
     * posts ShowNewPicturesEvent(0) on the EventBus.
     */
    private fun showFloatingMessage() {
        if (binding?.e != null) {
            showFadingHint(binding?.e)
            binding?.e?.setTagBg(AnalyticsTracker.getTagBg())
            binding?.e?.setCallback {
                EventBus.getDefault().post(ShowNewPicturesEvent(0))
            }
            SourceTipHelper.getInstance().markTipShown()
            // Hides the floating message once its fade-out has finished
            getHandler()?.postDelayed({
                if (!isActive()) {
                    return@postDelayed
                }
                binding?.e?.setVisibility(View.GONE)
            }, 6000)
        }
    }

    /**
     * Reached 500 ms after onStart; the comment prompt is only requested while the page is still
     * active.
     */
    private fun onHintDelay() {
        if (!isActive()) {
            return
        }
        CommentPrompt.showCommentOnce()
    }

    /**
     * Reads the stored guide index and shows the next step: 0 moves to step 1 (second text and
     * image), and 1 moves to 2, which hides binding.b.
     */
    private fun onNextGroupClick(view: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }


        var guideIndex = PreferenceHelper.getInstance()
            .getInt("SP_KEY_MANHUA_GUILD_INDEX", 0)
        guideIndex += 1
        showGuideStep(guideIndex)
    }


    /**
     * Called after each list setup, so the buttons and their targets match the chapter now in
     * scanModel.
     */
    private fun bindClickListeners() {
        refreshNavVisibility()
        binding?.d?.setOnClickListener { v -> onFirstChapterClick(v) }

        binding?.c?.setOnClickListener { v -> onLastChapterClick(v) }
    }

    /**
     * Looks up the neighbours at once but applies visibility in a post on binding.i, so the
     * visible positions are read after the pending layout. Without a layout manager, which only
     * setupChapterList installs, nothing is updated. It runs again on every scroll stop.
     */
    private fun refreshNavVisibility() {
        if (scanModel != null) {
            val hasLast = Ref.ObjectRef<Boolean?>()
            hasLast.element = ManHuaUnlockManager.getInstance()
                ?.hasPreviousGroup(scanModel.channelId, scanModel.chapter)

            val hasNext = Ref.ObjectRef<Boolean?>()
            hasNext.element = ManHuaUnlockManager.getInstance()
                ?.hasNextGroup(scanModel.channelId, scanModel.chapter)

            if (binding?.i?.layoutManager != null) {
                binding?.i?.post(object : Runnable {
                    override fun run() {
                        updateNavButtons(hasLast, hasNext)
                    }
                })
            }
        }
    }

    /**
     * Reads the subscription once, styles binding.p to match and binds a listener that captures
     * that same state. Any change to the subscription must call this again so the captured state
     * stays current.
     */
    private fun updateSubscribeButton() {
        val subResult = Ref.ObjectRef<Boolean?>()
        subResult.element = ManHuaUnlockManager.getInstance()
            ?.isGroupSubscribed(scanModel.channelId)

        if (subResult.element == true) {
            binding?.p?.setBackgroundResource(R.drawable.zx1801858189)
            binding?.p?.text = BaseApp.app().getString(R.string.number_color_39)
        } else {
            binding?.p?.setBackgroundResource(R.drawable.zx1556305353)
            binding?.p?.text = BaseApp.app().getString(R.string.number_color_38)
        }

        binding?.p?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onSubscribeClick(subResult, v!!)
            }
        })
    }

    /**
     * The title is the string resource named by groupNumberkey. Any exception from the lookup is
     * caught and printed, and the previous text stays.
     */
    private fun updateChapterTitle(chapter: ChapterEntity?) {
        if (chapter != null) {
            try {
                val title = ResourceUtil.getStringByName(chapter.groupNumberkey)
                binding?.k?.text = title
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Resolves the chapter's index and unlock state. A locked chapter shows the dialog; an
     * unlocked one, or one with no unlock info, is marked unlocked if needed and recorded. Nothing
     * unlock-related happens when the channel id or the chapter is null.
     */
    private fun prepareChapter(chapter: ChapterEntity?) {
        clickCount++
        channelType = ManHuaUnlockManager.getInstance()
            ?.indexOfGroup(scanModel.channelId, chapter)

        val groupNumberkey = chapter?.groupNumberkey
        // The dialog of the chapter before, if still on screen, gives way to the new one.
        unlockDialog?.dismiss()
        // Without a groupNumberkey there is no dialog, so the later dismiss and show calls do
        // nothing.
        unlockDialog = if (groupNumberkey != null) {
            ComicUnlockDialog(
                BaseApp.getActivity() as HomeActivity,
                groupNumberkey,
                channelType,
                scanModel.channelId
            )
        } else {
            null
        }
        unlockDialog?.setListener(object : UnlockListener {
            override fun onUnlockSuccess() {
                if (!isActive()) {
                    return
                }
                // Only a chapter still locked when prepared is entered. enterChapter then opens
                // the group at firstUnLockChildGroupIndex, scrolled to
                // firstUnLockChildGroupChildIndex.
                if (unlockInfo != null && !unlockInfo!!.isUnlock) {
                    enterChapter(unlockInfo, null)
                }
            }

            override fun onUnlockDismiss() {
                if (!isActive()) {
                    return
                }
                unlockDialog?.dismiss()
            }
        })
        // For example, index 2 is saved for this channel under SP_KEY_LAST_ENTER_MANHUA_GROUP,
        // while -1 is skipped.
        if (channelType!= null) {
            if ( channelType != -1) {
                PreferenceHelper.getInstance().putGroupInt(
                    "MAN_HUA_GROUP_" + scanModel.channelId,
                    "SP_KEY_LAST_ENTER_MANHUA_GROUP", channelType!!
                )
            }
        }

        if(scanModel.channelId!=null&&chapter!=null) {
            unlockInfo = ManHuaUnlockManager.getInstance()
                ?.getUnlockInfo(chapter.groupNumberkey, scanModel.channelId)
            // A null unlock info is handled like an unlocked chapter: the dialog is dismissed and
            // success is recorded.
            if (unlockInfo == null || unlockInfo!!.isUnlock) {
                unlockDialog?.dismiss()
                if (!chapter.isUnLock) {
                    ManHuaUnlockManager.getInstance()
                        ?.markGroupUnlocked(chapter.groupNumberkey, scanModel.channelId)
                }
                recordUnlockSuccess(chapter)
            } else {
                unlockDialog?.show()
            }
            // The guide and the theme-view log need unlock info that exists and is unlocked; a
            // null unlock info skips them.
            if (unlockInfo != null && unlockInfo!!.isUnlock) {
                showEntryGuide()
            }
        }
    }

    /**
     * Runs on every onResume before the delayed init, so the title shows the model's chapter
     * straight away.
     */
    private fun bindBackButton() {
        binding?.f?.setOnClickListener { v -> onBackClick(v) }
        updateChapterTitle(scanModel.chapter)
    }

    /**
     * Requests the exitAlbum reward ad on the current activity after navigating up.
     */
    private fun trackExitAlbum() {
        if (scanModel != null) {
            RewardAdManager.getInstance().showAd(BaseApp.getActivity(), "exitAlbum")
        }
    }

    /**
     * Makes binding.e visible, then runs two animators on v's alpha: a fade in over the first
     * second and a fade out from 5 s to 6 s. That leaves v fully visible for about 4 s, and the
     * 6000 ms hide in showFloatingMessage fires as the fade ends.
     */
    private fun showFadingHint(v: View?) {
        if (v == null) {
            return
        }
        binding?.e?.setVisibility(View.VISIBLE)
        val aniAlpha = ObjectAnimator.ofFloat(v, "alpha", 0f, 1f)
        aniAlpha.duration = 1000
        aniAlpha.start()
        val aniAlphaB = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f)
        aniAlphaB.duration = 1000
        aniAlphaB.startDelay = 5000
        aniAlphaB.start()
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        scheduleHint()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Because this runs on each resume, the list, unlock dialog and listeners are rebuilt every
     * time the page comes back.
     */
    override fun onResume() {
        super.onResume()
        bindBackButton()
        getHandler()?.postDelayed({
            onDelayedInit()
        }, 300)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowFloatingMessage(event: FloatingMessageEvent?) {
        if (event != null) {
            showFloatingMessage()
        }
    }

    /**
     * Navigation happens first, and the exit ad is requested afterwards.
     */
    fun onBackPressed() {
        NavigationHelper.navigateUp()
        trackExitAlbum()
    }

    /**
     * Appends "_" plus the chapter key to a per-channel string of names unlocked from the
     * colouring side. Chapters that already pass either unlocked check are skipped, so they are
     * not appended again.
     */
    private fun recordUnlockSuccess(chapter: ChapterEntity?) {
        // A null or empty key skips both the logging and the recording.
        if (!TextUtils.isEmpty(chapter?.groupNumberkey)) {
            val isUnlockedInThisGroup = ManHuaUnlockManager.getInstance()
                ?.isGroupUnlocked(chapter?.groupNumberkey, scanModel.channelId)
            if (isUnlockedInThisGroup == true) {
                return
            }
            val isUnlockedInColor = ManHuaUnlockManager.getInstance()
                ?.isColorGroupUnlocked(chapter?.groupNumberkey, scanModel.channelId)
            if (isUnlockedInColor == true) {
                return
            }
            // Success is logged only for channelType 1 or 2.
            if (channelType == 1) {
                ThreadUtils.logAction("comicLockBox", "unlockSuccessColor_02")
            } else if (channelType == 2) {
                ThreadUtils.logAction("comicLockBox", "unlockSuccessColor_03")
            }
            val lastAllInUnlock: String? = PreferenceHelper.getInstance().getStringOrDefault(
                "MAN_HUA_GROUP_" + scanModel.channelId, "SP_KEY_All_COLOR_IN_UNLOCK_MANHUA_GROUP_NMAE_KEY", ""
            )
            PreferenceHelper.getInstance().putGroupString(
                "MAN_HUA_GROUP_" + scanModel.channelId, "SP_KEY_All_COLOR_IN_UNLOCK_MANHUA_GROUP_NMAE_KEY",
                lastAllInUnlock + "_" + chapter?.groupNumberkey
            )
        }
    }

    /**
     * Anything below 1 shows the first step, 1 shows the second, and anything higher hides
     * binding.b. i is saved even when it hides the guide, so once past 1 the guide stays hidden on
     * later entries through showEntryGuide.
     */
    private fun showGuideStep(i: Int) {
        if (i < 1) {
            binding?.b?.setVisibility(View.VISIBLE)
            binding?.o?.text = BaseApp.app().getString(R.string.number_color_44)
            binding?.n?.text = BaseApp.app().getString(R.string.number_color_45)
            binding?.g?.setImageResource(R.mipmap.zx0926274258)
        } else if (i == 1) {
            binding?.b?.setVisibility(View.VISIBLE)
            binding?.o?.text = BaseApp.app().getString(R.string.number_color_46)
            binding?.n?.text = BaseApp.app().getString(R.string.number_color_47)
            binding?.g?.setImageResource(R.mipmap.zx0814902854)
        } else {
            binding?.b?.setVisibility(View.GONE)
        }
        PreferenceHelper.getInstance().putInt("SP_KEY_MANHUA_GUILD_INDEX", i)
    }


    /**
     * Stores position firstUnLockChildGroupChildIndex, or 0 without unlock info, and offset 0,
     * which setupChapterList reads back to scroll to that item's top. The chapter is nextGroup if
     * given; otherwise it is the group at the info's firstUnLockChildGroupIndex, or the next
     * chapter when there is no info.
     */
    private fun enterChapter(
        unlockInfo: GroupUnlockInfo?,
        nextGroup: ChapterEntity?
    ) {
        unlockDialog?.dismiss()
        if (unlockInfo != null) {
            PreferenceHelper.getInstance().putGroupInt("MAN_HUA_GROUP_" + scanModel.channelId,
                "SP_KEY_LAST_MANHUA_SCANE_POSTION", unlockInfo.firstUnLockChildGroupChildIndex
            )
        } else {
            PreferenceHelper.getInstance().putGroupInt(
                "MAN_HUA_GROUP_" + scanModel.channelId,
                "SP_KEY_LAST_MANHUA_SCANE_POSTION", 0
            )
        }

        PreferenceHelper.getInstance().putGroupInt(
            "MAN_HUA_GROUP_" + scanModel.channelId,
            "SP_KEY_LAST_MANHUA_SCANE_OFFSET", 0
        )

        var chapter = nextGroup
        if (chapter == null) {
            if (unlockInfo == null) {
                chapter = ManHuaUnlockManager.getInstance()?.getNextGroup(
                    scanModel.channelId,
                    scanModel.chapter
                )
            } else {
                chapter = ManHuaUnlockManager.getInstance()
                    ?.getGroupAt(scanModel.channelId, unlockInfo.firstUnLockChildGroupIndex)
            }
        }

        // This must come before the calls below: refreshNavVisibility and the item click handler
        // read scanModel.chapter.
        scanModel.chapter = chapter

        // hasUnlocked is true only when entering through a successful unlock.
        setupChapterList(chapter, unlockInfo != null)
        updateChapterTitle(chapter)
        // Runs after the list is built, so its unlock dialog may appear over the new list.
        prepareChapter(chapter)

        bindClickListeners()
    }

    /**
     * Saves the adapter position of the first attached child and its top in pixels; item 7 whose
     * top sits at -120 stores 7 and -120. With no attached children nothing is written, and the
     * earlier values stay.
     */
    private fun saveScrollPosition(recyclerView: RecyclerView?) {
        if (recyclerView == null) {
            return
        }
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstView = layoutManager.getChildAt(0)
        if (firstView != null) {
            val lastOffset = firstView.top
            val lastPosition = layoutManager.getPosition(firstView)
            PreferenceHelper.getInstance().putGroupInt("MAN_HUA_GROUP_" + scanModel.channelId,
                "SP_KEY_LAST_MANHUA_SCANE_POSTION", lastPosition
            )
            PreferenceHelper.getInstance().putGroupInt(
                "MAN_HUA_GROUP_" + scanModel.channelId,
                "SP_KEY_LAST_MANHUA_SCANE_OFFSET", lastOffset
            )
        }
    }

    private fun scheduleHint() {
        getHandler()?.postDelayed({
            onHintDelay()
        }, 500)
    }


    /**
     * Logs a theme view tagged by channelType 0 to 2, then shows the guide at the stored step.
     */
    private fun showEntryGuide() {

        when (channelType) {
            0 -> ThreadUtils.logView("Ch_01", "themeView")
            1 -> ThreadUtils.logView("Ch_02", "themeView")
            2 -> ThreadUtils.logView("Ch_03", "themeView")
            else -> {
            }
        }


        val guildIndex = PreferenceHelper.getInstance()
            .getInt("SP_KEY_MANHUA_GUILD_INDEX", 0)
        showGuideStep(guildIndex)

        // Each tap moves the guide one step further through onNextGroupClick.
        binding?.n?.setOnClickListener { v -> onNextGroupClick(v) }
    }

    /**
     * Rebuilds the adapter and a new LinearLayoutManager for chapter, passing the stored position
     * to the adapter. A null chapter leaves the list untouched.
     */
    private fun setupChapterList(
        chapter: ChapterEntity?,
        hasUnlocked: Boolean
    ) {
        if (chapter == null) {
            return
        }
        val lastPosition = Ref.IntRef()
        // Stored position and offset default to -1 when nothing was saved for this channel.
        lastPosition.element = PreferenceHelper.getInstance().getGroupInt(
            "MAN_HUA_GROUP_" + scanModel.channelId,
            "SP_KEY_LAST_MANHUA_SCANE_POSTION", -1
        )

        val lastOffset = Ref.IntRef()
        lastOffset.element = PreferenceHelper.getInstance().getGroupInt(
            "MAN_HUA_GROUP_" + scanModel.channelId,
            "SP_KEY_LAST_MANHUA_SCANE_OFFSET", -1
        )

        adapter = MaterialAdapter(
            chapter.manHuaGroupList,
            chapter.manHauList,
            hasUnlocked, lastPosition.element
        )
        val layoutManager =
            LinearLayoutManager(
                BaseApp.getActivity(),
                RecyclerView.VERTICAL, false
            )
        binding?.i?.setLayoutManager(layoutManager)
        binding?.i?.setAdapter(adapter)
        // The decoration and the scroll listener are added once, though each chapter sets up the list.
        if (binding?.i?.itemDecorationCount == 0) binding?.i?.addItemDecoration(
            DividerDecoration(
                DisplayUtil.dpToPx(1f),
                Color.BLACK
            )
        )
        adapter?.setOnItemClickListener(object : MaterialAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                if (!isActive()) {
                    return
                }
                val chapter: ChapterEntity? = scanModel.chapter
                if (chapter != null) {
                    val childChildList = chapter.manHuaGroupList
                    // The click reads scanModel.chapter at click time, so the bounds check guards
                    // against a position beyond the current list.
                    if (childChildList != null && !childChildList.isEmpty() && childChildList.size > position) {
                        val childChild = childChildList[position]
                        // Opens the tapped entry from the current chapter's manHuaGroupList.
                        NavigationHelper.openColorEntity(childChild, "", false)
                    }
                }
            }
        })
        // The restore is skipped unless a position of 0 or more and an offset other than -1 were
        // saved. It is posted so it runs after the new adapter's first layout.
        if (lastPosition.element >= 0 && lastOffset.element != -1) {
            binding?.i?.post(object : Runnable {
                override fun run() {
                    restoreScrollPosition(lastPosition, lastOffset)
                }
            })
        }
        // Clearing first leaves only this listener on binding.i, however many times the chapter
        // list is set up.
        binding?.i?.clearOnScrollListeners()
        binding?.i?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isActive()) {
                    return
                }
                // When scrolling stops, the navigation buttons are refreshed and the resting
                // position is saved, so a later setup reopens the list there.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    refreshNavVisibility()
                    saveScrollPosition(binding?.i)
                }
            }
        })
    }

    /**
     * scanModel is assigned once here; later chapter changes only replace its chapter.
     */
    init {
        this.scanModel = manHuaScanModel
    }
}
