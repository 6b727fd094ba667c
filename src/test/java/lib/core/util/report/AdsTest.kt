package lib.core.util.report

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.max.banner.BannerAdManager
import app.ads.max.interstitial.InterstitialAdManager
import com.applovin.mediation.ads.StandInAd
import com.model.base.BaseApp
import com.model.base.manager.UserTimeManager
import com.module.max.ad.max.openad.MaxOpenAdManager
import common.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * An activity whose content is a single empty FrameLayout; the banner test expects its view to be
 * added inside it.
 */
class ScreenActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this))
    }
}

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private lateinit var activity: Activity
    private val ads = RewardAdManager.getInstance()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun startAds() {
        ads.release()
        activity = Robolectric.buildActivity(ScreenActivity::class.java).setup().get()
        idle()
    }

    @Test
    fun rewardedVideoRewardsAndReportsAFailedLoadAsFailure() {
        val results = ArrayList<Int>()
        StandInAd.failNextLoad()
        ads.show(activity, "unLockSource") { results.add(it) }
        idle()
        assertEquals(listOf(1), results)

        ads.show(activity, "unLockSource") { results.add(it) }
        idle()
        assertEquals(listOf(1, 2), results)
    }

    @Test
    fun interstitialKeepsItsMinimumGap() {
        val inter = InterstitialAdManager.getInstance()
        // A show 10 s ago is too recent, so lastShownTime stays; at 31 s the show runs and sets it
        // to now.
        val before = System.currentTimeMillis() - 10_000
        inter.lastShownTime = before
        ads.showAd(activity, "exitAlbum")
        idle()
        assertEquals(before, inter.lastShownTime)

        inter.lastShownTime = System.currentTimeMillis() - 31_000
        ads.showAd(activity, "gameStart")
        idle()
        assertTrue(inter.lastShownTime > System.currentTimeMillis() - 1_000)
    }

    @Test
    fun appOpenAdShowsWhenTheAppComesBack() {
        val open = MaxOpenAdManager.getInstance()
        // With no first-start skip and a last show at 0, nothing holds the ad back.
        open.skipFirstStart = false
        open.lastShownTime = 0
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // ON_STOP then ON_START on the process lifecycle stands for the app going to the
        // background and coming back.
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        idle()
        assertNotEquals(0L, open.lastShownTime)
    }

    @Test
    fun bannerLoadsOnceAndShowsAtTheBottom() {
        val banner = BannerAdManager.getInstance()
        banner.show(false)
        idle()
        assertTrue(banner.loaded)
        assertEquals(View.VISIBLE, banner.adView.visibility)
        assertSame(activity.findViewById<FrameLayout>(android.R.id.content)!!.getChildAt(0), banner.adView.parent)
        banner.hide()
        assertEquals(View.GONE, banner.adView.visibility)

        banner.show(false)
        val shown = banner.adView
        // release() must take the shown banner out of its parent.
        ads.release()
        assertNull(shown.parent)
        banner.hide()
    }

    @Test
    fun usageDayIsReportedOnceOnANewDay() {
        // Days since the epoch minus 2: if today is day 19800, the first day is 19798, which makes
        // today day 3.
        PreferenceHelper.getInstance().putLong("PUSH_UTILS_FIRST_DAY", System.currentTimeMillis() / 86_400_000L - 2)
        PreferenceHelper.getInstance().putBoolean("af_user_day_3_key", false)
        ShadowLog.clear()
        val days = UserTimeManager.getInstance()
        days.uploadUserDay(BaseApp.app())
        days.uploadUserDay(BaseApp.app())
        // Two uploads on the same day must log user_day_3 only once, and the flag records it.
        assertEquals(1, ShadowLog.getLogsForTag("Analytics").count { it.msg == "user_day_3" })
        assertTrue(PreferenceHelper.getInstance().getBoolean("af_user_day_3_key", false))
    }
}
