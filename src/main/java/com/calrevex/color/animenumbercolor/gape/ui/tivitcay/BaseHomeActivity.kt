/*
 * Runs the main screen: a navigation host with four bottom tabs, a bar that shows only on those
 * four destinations, and a tip with a daily progress bar. onCreate registers with EventBus and
 * starts shared managers. It pushes asset text and online params into ObtAuth on a background
 * thread, then binds views and wires navigation. currentTab is shared by the tab clicks, the event
 * handlers and the tip, and updateTabUi repaints the bar to match it. ColorUnlockEvent navigation
 * depends on isResumed: events that arrive while paused are parked in ObtAuth and replayed from
 * onResume, and failed navigations retry on the handler.
 */
package com.calrevex.color.animenumbercolor.gape.ui.tivitcay

import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.base.app.combasic.ComMainAct
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.naebs.ShowNewPicturesEvent
import com.calrevex.color.animenumbercolor.page.bean.ColorUnlockEvent
import app.event.RefreshEvent
import com.calrevex.color.animenumbercolor.gape.natnoct.MainTab
import com.calrevex.color.animenumbercolor.gape.weivs.CountdownTextView
import lib.app.module.coloring.core.data.ObtAuth
import app.coloring.base.CreateModeEvent
import app.audio.AudioPlayer
import app.audio.DailyTaskManager
import app.audio.ManHuaUnlockManager
import app.audio.PaintProgressManager
import app.audio.SoundPlayer
import app.audio.UserInfoHolder
import app.game.util.ClickDebouncer
import app.game.util.EmptyInit
import app.game.util.NavigationHelper
import app.core.common.util.OnlineParams
import lib.core.util.report.RewardAdManager
import sdk.stats.GameConfig
import app.core.common.util.AppLogger
import common.base.core.util.BackgroundExecutor
import common.util.PreferenceHelper
import core.util.PushUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.asset.AssetCache

abstract class BaseHomeActivity : ComMainAct() {

    private lateinit var navHostFragment: NavHostFragment
    /**
     * Lateinit and set to Gallery in bindViews. Clicks and events navigate only when their target
     * differs from it.
     */
    private lateinit var currentTab: MainTab
    /**
     * The tab views are nullable, and every use below is a safe call, so an id missing from the
     * layout only disables that part.
     */
    private var galleryTab: View? = null
    private var dailyTab: View? = null
    private var foundTab: View? = null
    private var myWorkTab: View? = null
    private var bottomBg: View? = null
    private var bottomLine: View? = null
    private var galleryIcon: ImageView? = null
    private var galleryLabel: TextView? = null
    private var dailyIcon: ImageView? = null
    private var dailyLabel: TextView? = null
    private var foundIcon: ImageView? = null
    private var foundLabel: TextView? = null
    private var myWorkIcon: ImageView? = null
    private var myWorkLabel: TextView? = null


    /**
     * Read by the ColorUnlockEvent handler to choose between navigating now and parking the event.
     */
    private var isResumed = false
    /**
     * Created on the first retry and reused after that. scheduleRetry removes its queued post
     * before posting it again.
     */
    private var retryRunnable: Runnable? = null
    /**
     * The event the retry runnable replays. A newer failure replaces it.
     */
    private var retryEvent: ColorUnlockEvent? = null
    /**
     * Set by hideBottomTabs and cleared by showBottomTabs. The delayed show checks it before doing
     * anything.
     */
    private var tabsHidden = false
    /**
     * Counts tries in the current retry chain. scheduleRetry and the give-up branch reset it to 0.
     */
    private var retryCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GameConfig.setup()
        // Registered before the setup below, so events posted during it reach the @Subscribe
        // handlers. It is unregistered in onDestroy.
        EventBus.getDefault().register(this)

        initAppData()
        // Views must be bound before showDownloadTips, which reads tipsView and progressBar.
        bindViews()
        GameConfig.loadConfig()
        showDownloadTips()
        // 重置每日用户首次进入游戏的标志
        PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_USER_FIRST_ENTER_GAME", false)
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.zx01441187255
    }

    private fun initAppData() {
        ObtAuth.setPushInfo(PushUtils.getInstance(BaseApp.app()).getPushInfo(BaseApp.app()))
        DailyTaskManager.getInstance().initConfig()
        DailyTaskManager.getInstance().tryGrantAdCardFree()

        // Asset reads and remote config lookups run off the main thread. The ObtAuth values they
        // set may not be there yet when onCreate returns.
        BackgroundExecutor.getInstance().execute { loadRemoteConfig() }
    }


    /**
     * Runs on BackgroundExecutor's thread, so every ObtAuth setter here is called off the main
     * thread.
     */
    private fun loadRemoteConfig() {
        ObtAuth.setZipsList(
            AssetCache.getInstance().readAssetText(
                BaseApp.app(),
                "unline/zips.txt"
            )
        )
        ObtAuth.setCoversList(
            AssetCache.getInstance().readAssetText(
                BaseApp.app(),
                "unline/covers.txt"
            )
        )
        ObtAuth.setRewardWay(OnlineParams.getString(BaseApp.getActivity(), "change_double_reward_way", ""))
        // With no online value, the default "10" parses to 10. Only stored text that is not an
        // integer falls to 5.
        ObtAuth.setClickDelayTime(parseIntOr(OnlineParams.getString(BaseApp.getActivity(), "click_delay_time", "10"), 5))
        // Only the exact text "1" turns the daily page on. "0", "true" or a missing param leave it
        // off.
        ObtAuth.setDailyPageOpen("1" == OnlineParams.getString(BaseApp.getActivity(), "DailyPageOpen", "0"))
        // setPhonePerformance queues its own background task instead of running in this one.
        setPhonePerformance()
    }

    private fun parseIntOr(value: String?, def: Int): Int {
        // A value that is not an integer, e.g. "1.5", yields def, so click_delay_time falls back
        // to 5 rather than to its default "10".
        return try { value!!.toInt() } catch (e: NumberFormatException) { def }
    }

    private var progressText: TextView? = null
    private var countDownView: CountdownTextView? = null
    private var tipsView: View? = null
    private var progressBar: ProgressBar? = null

    private fun showRemind() {
        // The observer returns early on a null or empty list, so EmptyInit.init runs and the
        // first-start flag is cleared only once groups exist.
        ManHuaUnlockManager.getInstance()?.observeGroups { list ->
            if (list == null || list.isEmpty()) return@observeGroups
            EmptyInit.init()
            // 列表不为空时，重置首次启动标志
            PreferenceHelper.getInstance().putBoolean("isFirstStartApp", false)
        }
    }

    private fun bindViews() {
        galleryTab = findViewById(R.id.cons_bootom_gallery)
        dailyTab = findViewById(R.id.cons_bootom_daliy)

        foundTab = findViewById(R.id.cons_bootom_found)
        myWorkTab = findViewById(R.id.cons_bootom_mywork)
        bottomBg = findViewById(R.id.view_bottom_bg)
        bottomLine = findViewById(R.id.bottom_line)


        galleryIcon = findViewById(R.id.iv_gallery)
        galleryLabel = findViewById(R.id.tv_gallery)
        dailyIcon = findViewById(R.id.iv_daliy)
        dailyLabel = findViewById(R.id.tv_daliy)
        foundIcon = findViewById(R.id.iv_found)
        foundLabel = findViewById(R.id.tv_found)
        myWorkIcon = findViewById(R.id.iv_mywork)
        myWorkLabel = findViewById(R.id.tv_mywork)


        countDownView = findViewById(R.id.tv_down_time_two)
        tipsView = findViewById(R.id.cons_tips)
        progressBar = findViewById(R.id.progress)
        progressText = findViewById(R.id.tv_progress_two)

        // Must be set before the click listeners are wired, since each compares against it.
        currentTab = MainTab.Gallery
        // Attaches listeners to the views found above, so it must run after them.
        setupNavigation()
    }

    private fun setupNavigation() {
        // The cast throws if nav_host_fragment is missing or is not a NavHostFragment.
        // onBackPressed relies on this lateinit field.
        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        // Runs on every destination change, and also once for the current destination when the
        // listener is added. The bar shows for the four tab fragments and hides everywhere else.
        navHostFragment.findNavController()
            .addOnDestinationChangedListener { controller, destination, arguments ->
                if (destination.id == R.id.pictureLibraryFragment ||
                    destination.id == R.id.daliyFragment ||
                    destination.id == R.id.foundFragment ||
                    destination.id == R.id.myWorkFragment
                ) {
                    showBottomTabs()
                } else {
                    hideBottomTabs()
                }
            }

        galleryTab?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            // Skips navigation when the tab is already selected, so repeated taps do not push it
            // again.
            if (currentTab != MainTab.Gallery) {
                currentTab = MainTab.Gallery
                NavigationHelper.navigateToPictureLibrary()
                updateTabUi(MainTab.Gallery)
            }
        }

        if (ObtAuth.isDailyTabEnabled()) {
            dailyTab?.visibility = View.VISIBLE
        }
        dailyTab?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            if (currentTab != MainTab.Daily) {
                currentTab = MainTab.Daily
                NavigationHelper.navigateToDaily()
                updateTabUi(MainTab.Daily)
            }
        }
        foundTab?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            if (currentTab != MainTab.Found) {
                currentTab = MainTab.Found
                NavigationHelper.navigateToFound()
                updateTabUi(MainTab.Found)
            }
        }
        myWorkTab?.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            if (currentTab != MainTab.MyWork) {
                currentTab = MainTab.MyWork
                NavigationHelper.navigateToMyWork()
                updateTabUi(MainTab.MyWork)
            }
        }
    }

    /**
     * Example: a show at t=0 followed by a hide at t=50 ms. The post at t=100 ms sees tabsHidden
     * and leaves the bar gone.
     */
    private fun hideBottomTabs() {
        tabsHidden = true
        bottomBg?.visibility = View.GONE
        galleryTab?.visibility = View.GONE
        dailyTab?.visibility = View.GONE
        foundTab?.visibility = View.GONE
        myWorkTab?.visibility = View.GONE
        bottomLine?.visibility = View.GONE
    }

    private fun showBottomTabs() {
        // Showing waits 100 ms while hiding is immediate, and a hide in between stays. The daily
        // tab is only made visible when enabled, so otherwise it keeps its layout visibility.
        tabsHidden = false
        getHandler().postDelayed({
            if (tabsHidden) return@postDelayed
            bottomBg?.visibility = View.VISIBLE
            bottomLine ?.visibility = View.VISIBLE
            galleryTab?.visibility = View.VISIBLE
            if (ObtAuth.isDailyTabEnabled()) {
                dailyTab?.visibility = View.VISIBLE
            }
            foundTab?.visibility = View.VISIBLE
            myWorkTab?.visibility = View.VISIBLE
        }, 100)
    }


    /**
     * ThreadMode.MAIN delivers on the main thread, so these handlers may touch views and the
     * handler directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onGetMessage(msgEvent: CreateModeEvent?) {
        if (null != msgEvent) {
            selectGalleryTab()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onShowNewPicturesMessage(msgEvent: ShowNewPicturesEvent?) {
        if (null != msgEvent) {
            selectGalleryTab()
            EventBus.getDefault().post(RefreshEvent(3))
        }
    }

    /**
     * Shared by both event handlers and the tip click. Unlike the tab clicks, it has no debounce.
     */
    private fun selectGalleryTab() {
        if (currentTab != MainTab.Gallery) {
            currentTab = MainTab.Gallery
            NavigationHelper.navigateToPictureLibrary()
            updateTabUi(MainTab.Gallery)
        }
    }

    private fun updateTabUi(which: MainTab) {
        // Each branch sets all four icons and label colours, so the previous selection is always
        // cleared.
        when (which) {
            // The selected tab gets a black label and its own selected icon. The other three get
            // number_color_1 and their plain icons, which are the same resources in every branch.
            MainTab.Gallery -> {
                galleryIcon?.setImageResource(R.mipmap.zx1532874612)
                galleryLabel?.setTextColor(resources.getColor(R.color.black))
                dailyIcon?.setImageResource(R.mipmap.zx0728066775)
                dailyLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                foundIcon?.setImageResource(R.mipmap.zx01079406817)
                foundLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                myWorkIcon?.setImageResource(R.mipmap.zx01515697898)
                myWorkLabel?.setTextColor(resources.getColor(R.color.number_color_1))
            }
            MainTab.Daily -> {
                galleryIcon?.setImageResource(R.mipmap.zx0316014430)
                galleryLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                dailyIcon?.setImageResource(R.mipmap.zx1120822267)
                dailyLabel?.setTextColor(resources.getColor(R.color.black))
                foundIcon?.setImageResource(R.mipmap.zx01079406817)
                foundLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                myWorkIcon?.setImageResource(R.mipmap.zx01515697898)
                myWorkLabel?.setTextColor(resources.getColor(R.color.number_color_1))
            }
            MainTab.Found -> {
                galleryIcon?.setImageResource(R.mipmap.zx0316014430)
                galleryLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                dailyIcon?.setImageResource(R.mipmap.zx0728066775)
                dailyLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                foundIcon?.setImageResource(R.mipmap.zx01931064061)
                foundLabel?.setTextColor(resources.getColor(R.color.black))
                myWorkIcon?.setImageResource(R.mipmap.zx01515697898)
                myWorkLabel?.setTextColor(resources.getColor(R.color.number_color_1))
            }
            MainTab.MyWork -> {
                galleryIcon?.setImageResource(R.mipmap.zx0316014430)
                galleryLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                dailyIcon?.setImageResource(R.mipmap.zx0728066775)
                dailyLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                foundIcon?.setImageResource(R.mipmap.zx01079406817)
                foundLabel?.setTextColor(resources.getColor(R.color.number_color_1))
                myWorkIcon?.setImageResource(R.mipmap.zx333191144)
                myWorkLabel?.setTextColor(resources.getColor(R.color.black))
            } else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onGetMessage(eventObj: ColorUnlockEvent?) {
        if (null == eventObj) return
        // Navigation is only tried while resumed. Otherwise the event is parked and replayed from
        // onResume.
        if (isResumed) {
            // Returns whether navigation happened. The event's entity, lastUIName and isRedraw
            // pass through unchanged, as in the retry and replay paths.
            if (!NavigationHelper.navigateToColorIn(
                    eventObj.entity,
                    eventObj.lastUIName,
                    eventObj.isRedraw
                )
            ) {
                // 跳转失败时启动重试
                scheduleRetry(eventObj)
            }
        } else {
            // A parked event gets no retry chain. The replay from onResume is a single attempt.
            ObtAuth.setPendingColorEvent(eventObj)
        }
    }

    private fun showDownloadTips() {
        // When canGetFinishColor is false, the tip keeps its layout visibility and gets no values,
        // animation or click listener.
        if (DailyTaskManager.getInstance().canGetFinishColor()) {
            tipsView?.visibility = View.VISIBLE
            // The bar runs from 0 to dailyAdCard, e.g. 2 of 5 finished shows 40%.
            progressBar?.max = DailyTaskManager.getInstance().dailyAdCard
            // ProgressBar clamps a count above max, so the bar shows full.
            progressBar?.progress = DailyTaskManager.getInstance().getFinishColorCount()
            progressText?.text = DailyTaskManager.getInstance().getProgressText()
            tipsView?.let { blinkView(it) }
            tipsView?.setOnClickListener {
                if (ClickDebouncer.isFastClick()) return@setOnClickListener
                // Goes to the gallery tab, and does nothing if it is already selected.
                selectGalleryTab()
            }
        }
    }

    /**
     * Fades in between 1 s and 2 s, then out between 4 s and 5 s. The view ends at alpha 0 but
     * stays VISIBLE with its click listener.
     */
    private fun blinkView(view: View) {
        // The two animators start together and run independently. Only their start delays put them
        // in order.
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
            duration = 1000
            startDelay = 1000
        }.start()
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            duration = 1000
            startDelay = 4000
        }.start()
    }

    override fun onPause() {
        // Cleared before super.onPause() so that an event arriving from here on is parked rather
        // than navigated.
        isResumed = false
        super.onPause()
        countDownView?.stopTimer()
        // Progress is saved on every pause, keyed by the current user's id.
        PaintProgressManager.getInstance().saveProgress(UserInfoHolder.getInstance().getUserInfo().userId)
    }

    override fun onResume() {
        // Set before super.onResume() so events delivered during resume navigate directly.
        isResumed = true
        super.onResume()
        val pending = ObtAuth.pollPendingColorEvent()
        if (pending != null) {
            // Replays the parked event 100 ms later, after resume has finished.
            getHandler().postDelayed({ openColorEntityEvent(pending) }, 100L)
            // Cleared right away so a quick pause and resume does not post the same event twice.
            ObtAuth.setPendingColorEvent(null)
        }
        // Reward ads are switched off 500 ms after every resume.
        getHandler().postDelayed({ resetAdState() }, 500L)
        // Pairs with stopTimer in onPause, so the countdown runs only while resumed.
        countDownView?.startTimer()
    }



    //================ 返回键 ================
    override fun onBackPressed() {
        // Ignores presses once the activity is finishing, so repeated presses during close do
        // nothing.
        if (isFinishing) return
        // Any exception here, such as navHostFragment not yet being set, is printed and the press
        // is dropped.
        try {
            val navController = navHostFragment.findNavController()
            val dest = navController.currentDestination
            // On a top-level tab, back closes the activity instead of popping between tabs.
            if (dest != null && (dest.id == R.id.pictureLibraryFragment
                    || dest.id == R.id.daliyFragment
                    || dest.id == R.id.foundFragment
                    || dest.id == R.id.myWorkFragment)
            ) {
                finish()
            } else {
                super.onBackPressed()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 最多重试 10 次，每次间隔 500 毫秒
    private fun scheduleRetry(eventObj: ColorUnlockEvent) {
        // A new failure resets the count, so an event that fails while a chain is running gets the
        // full number of tries.
        retryCount = 0
        // The runnable is made once and reads the latest event from here.
        retryEvent = eventObj
        if (retryRunnable == null) {
            retryRunnable = Runnable {
                // The local name shadows the parameter. It holds whatever retryEvent is when the
                // runnable fires, not the event that first scheduled it.
                val eventObj = retryEvent ?: return@Runnable
                // Runs while the count is 0 to 10, so a chain makes at most eleven tries. The
                // first comes 200 ms after scheduling and the rest every 500 ms, until one
                // succeeds.
                if (retryCount > 10) {
                    retryCount = 0
                    return@Runnable
                }
                retryCount++
                val success = NavigationHelper.navigateToColorIn(
                    eventObj.entity,
                    eventObj.lastUIName,
                    eventObj.isRedraw
                )
                if (!success) {
                    // Success ends the chain without reposting. retryCount then stays as it is
                    // until the next scheduleRetry sets it to 0.
                    retryRunnable?.let { getHandler().postDelayed(it, 500L) }
                }
            }
        } else {
            // Drops the pending post of an earlier chain before reposting below, so only one chain
            // is queued at a time.
            retryRunnable?.let { getHandler().removeCallbacks(it) }
        }
        retryRunnable?.let { getHandler().postDelayed(it, 200L) }
    }

    // 可用内存不少于 3GB 视为高端机
    open fun setPhonePerformance() {
        BackgroundExecutor.getInstance().execute {
            // Runs on a background thread, so the activity may already be finishing by the time
            // this starts.
            if (isFinishing) return@execute
            // getMemoryInfo is open and its result is nullable, so the check covers overrides that
            // return null.
            val mi = getMemoryInfo()
            var availableMemory = 0f
            if (mi != null) {
                // Converts bytes to GiB, e.g. 3221225472 / 1073741824 = 3.0, which counts as level
                // 3, while 2.9 gives level 1. A null MemoryInfo leaves 0 and so level 1.
                availableMemory = mi.availMem * 1.0f / (1024 * 1024 * 1024)
            }
            // Only levels 3 and 1 are ever set, so the log below tests "> 1".
            ObtAuth.setPerformanceLevel(if (availableMemory >= 3f) 3 else 1)
            AppLogger.d("MainAct", if (ObtAuth.getPerformanceLevel() > 1) "高端机" else "低端机")
        }
    }

    /**
     * ActivityManager.getMemoryInfo fills in the new object, so this default never returns null.
     */
    open fun getMemoryInfo(): ActivityManager.MemoryInfo? {
        val systemService = BaseApp.app().getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        systemService.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    override fun onDestroy() {
        // Unregistered first, so no handler runs while the shared players and the ad manager are
        // being released.
        EventBus.getDefault().unregister(this)
        // Shared players and the reward ad manager are released with this activity.
        AudioPlayer.getInstance().release()
        SoundPlayer.getInstance().release()
        RewardAdManager.getInstance().release()
        super.onDestroy()
    }

    /**
     * These live in the companion, so the lambdas posted from onResume capture only the event and
     * not the activity.
     */
    companion object {
        private fun openColorEntityEvent(eventObj: ColorUnlockEvent) {
            NavigationHelper.navigateToColorIn(
                eventObj.entity,
                eventObj.lastUIName,
                eventObj.isRedraw
            )
            // Clears the slot again after the attempt, whatever the result, so a failed replay is
            // not tried again on the next resume.
            ObtAuth.setPendingColorEvent(null)
        }

        private fun resetAdState() {
            RewardAdManager.getInstance().setAdShowing(false)
        }
    }
}
