/*
 * Robolectric checks of HomeActivity's start and navigation: the first screen, switching through
 * the bottom tabs with their label colours, back from a picture opened on the daily tab, a
 * colour-unlock event posted while paused and replayed on resume, and the daily task tip. Each
 * test builds a fresh activity, then idles the main looper before it reads the navigation
 * controller's current destination. Where the daily tab is used, the online parameter is set first
 * and ObtAuth is polled until that tab is enabled.
 */
package com.calrevex.color.animenumbercolor.gape.ui.tivitcay

import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.navigation.Navigation
import app.asset.waitFor
import app.core.common.util.OnlineParams
import app.game.util.NavigationHelper
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.page.bean.ColorUnlockEvent
import com.google.android.material.tabs.TabLayout
import common.util.PreferenceHelper
import data.bean.MaterialEntity
import lib.app.module.coloring.core.data.ObtAuth
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * Advances the paused main looper's clock by one second and runs the tasks due in it, so
     * posted navigation has happened before destination() reads it.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)

    /**
     * The !! fails the test with a NullPointerException if no destination is set yet.
     */
    private fun destination(activity: HomeActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    @Test
    fun startsOnGalleryAndEachTabShowsItsScreen() {
        OnlineParams.put("DailyPageOpen", "1")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        assertEquals(R.id.pictureLibraryFragment, destination(activity))
        assertTrue(activity.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0)
        waitFor { ObtAuth.isDailyTabEnabled() }

        val black = activity.resources.getColor(R.color.black)
        val grey = activity.resources.getColor(R.color.number_color_1)
        val labels = listOf(R.id.tv_gallery, R.id.tv_daliy, R.id.tv_found, R.id.tv_mywork)
        // Each triple is a bottom bar item, the screen it should open and the label that should
        // turn black; gallery comes last, so the loop also returns to the first screen.
        val tabs = listOf(
            Triple(R.id.cons_bootom_found, R.id.foundFragment, R.id.tv_found),
            Triple(R.id.cons_bootom_daliy, R.id.daliyFragment, R.id.tv_daliy),
            Triple(R.id.cons_bootom_mywork, R.id.myWorkFragment, R.id.tv_mywork),
            Triple(R.id.cons_bootom_gallery, R.id.pictureLibraryFragment, R.id.tv_gallery)
        )
        for ((tab, screen, label) in tabs) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(tab).visibility)
            Thread.sleep(210) // ClickDebouncer drops taps less than 200 ms (wall clock) apart
            activity.findViewById<View>(tab).performClick()
            idle()
            assertEquals(screen, destination(activity))
            for (other in labels) {
                // Only the tapped tab's label may be black; the other three must be
                // number_color_1.
                assertEquals(if (other == label) black else grey, activity.findViewById<TextView>(other).currentTextColor)
            }
        }
        assertNotNull(activity.findViewById<View>(R.id.view_pager))

        // Back on the gallery, the first screen, finishes the activity.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun backFromAPictureOpenedOnTheDailyTabReturnsThere() {
        OnlineParams.put("DailyPageOpen", "1")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        idle()
        waitFor { ObtAuth.isDailyTabEnabled() }
        Thread.sleep(210)
        activity.findViewById<View>(R.id.cons_bootom_daliy).performClick()
        idle()
        // Opened with the source "Daily" while on the daily tab, so back must return to that tab.
        NavigationHelper.openColorEntity(MaterialEntity().apply { id = 6050; materialName = "m6050" }, "Daily", false)
        idle()
        assertEquals(R.id.colorInFragment, destination(activity))
        activity.onBackPressed()
        idle()
        assertEquals(R.id.daliyFragment, destination(activity))
    }

    @Test
    fun colourEventWhilePausedIsParkedAndReplayedOnResume() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        controller.pause()
        val event = ColorUnlockEvent(0L, MaterialEntity().apply { id = 6050; materialName = "m6050" }, "PictureLibrary", false, true, 0)
        EventBus.getDefault().post(event)
        // Posting while paused leaves the screen alone and parks the event in ObtAuth; polling
        // takes it out, so it is put back for resume.
        val parked = ObtAuth.pollPendingColorEvent()
        assertSame(event, parked)
        ObtAuth.setPendingColorEvent(parked)

        controller.resume()
        // resume() has taken the parked event, and after idle() the colouring screen is open.
        assertNull(ObtAuth.pollPendingColorEvent())
        idle()
        assertEquals(R.id.colorInFragment, destination(controller.get()))
    }

    @Test
    fun dailyTaskTipShowsTheDaysProgress() {
        Robolectric.buildActivity(HomeActivity::class.java).setup().pause().stop().destroy()
        PreferenceHelper.getInstance().putInt("SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT", 2)
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cons_tips).visibility)
        // The stored count 2 shows as 2 of 5 and is also the bar's progress value.
        assertEquals("2/5", activity.findViewById<TextView>(R.id.tv_progress_two).text.toString())
        assertEquals(2, activity.findViewById<ProgressBar>(R.id.progress).progress)
    }
}
