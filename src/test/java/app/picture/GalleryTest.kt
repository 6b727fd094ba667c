/*
 * Holds the waiting and tapping helpers that every test file here uses, and tests the picture
 * gallery. settle runs the main looper in steps until a condition holds, tap waits out the click
 * debounce before clicking, cardOf scrolls a list to a given picture, and leaveAndReturn pauses
 * and resumes an activity. The tests cover the tabs on channel 3, paging in a list, a locked
 * picture asking for the daily task, artist subscription, the album tab and a collection grid.
 * They also cover GroupPagingViewModel giving up on an empty group and MaterialListController
 * adding the tomorrow card only once. OnlineParams keeps the channel between tests, so it is set
 * back to "1" after each one.
 */
package app.picture

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import app.analytics.AnalyticsTracker
import app.audio.DailyTaskManager
import app.audio.ManHuaUnlockManager
import app.core.common.util.OnlineParams
import app.dialog.DailyTaskFinishDialog
import app.dialog.UnsubscribeDialog
import app.game.MaterialListController
import app.game.util.NavigationHelper
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.gape.ui.viewmodel.GroupPagingViewModel
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView
import com.google.android.material.tabs.TabLayout
import common.util.PreferenceHelper
import data.bean.MaterialEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import tada.entity.MaterialParentEntity
import java.util.concurrent.TimeUnit

/** Runs the main looper until the condition holds (background loads post their results to it). */
fun settle(condition: () -> Boolean = { false }) {
    // Up to 100 rounds of 100 ms looper time and 20 ms of real sleep, about 10 s of looper time in
    // all; settle { true } idles once and returns.
    for (i in 0 until 100) {
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
        if (condition()) return
        // The real sleep gives background threads time to post their results to the looper.
        Thread.sleep(20)
    }
    // A last check after the final round; a condition that never held fails with "timed out", and
    // so does the default condition.
    assertTrue("timed out", condition())
}

/** Scrolls a picture list until the card of picture id is laid out, and answers that card. */
fun cardOf(list: RecyclerView, id: Int): View {
    // Waits until the list has an item before scanning it.
    settle { (list.adapter?.itemCount ?: 0) > 0 }
    // Positions are scrolled to in order, and the first laid-out card whose tag equals id is
    // returned; firstNotNullOf throws if none matches.
    return (0 until list.adapter!!.itemCount).firstNotNullOf { position ->
        list.scrollToPosition(position)
        settle { true }
        list.layoutManager!!.findViewByPosition(position)?.takeIf { it.findViewById<View>(R.id.custom_item_view).tag == id }
    }
}

/** Leaves the app for a second (an ad, the Home key) and comes back; delayed work has run by then. */
fun leaveAndReturn(controller: ActivityController<*>) {
    // A second of looper time after the pause and another after the resume lets posted and delayed
    // work run in both states.
    controller.pause()
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
    controller.resume()
    shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
}

/** Taps a view; ClickDebouncer drops taps less than 200 ms (wall clock) apart. */
fun tap(view: View) {
    // Sleeping 210 ms keeps each tap more than 200 ms after the last one.
    Thread.sleep(210)
    // performClick answers true only when a click listener handled it, so a tap on a view with no
    // listener fails here.
    assertTrue(view.performClick())
    settle { true }
}

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    @After
    fun resetChannel() = OnlineParams.put("channel", "1")

    private fun start(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Waits for the tabs, which appear once the groups are loaded.
        settle { activity.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0 }
        return activity
    }

    private fun currentPage(activity: HomeActivity): View {
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Reaches the fragment for the current item through instantiateItem, which answers the
        // existing one.
        val page = (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, pager.currentItem) as Fragment
        return page.requireView()
    }

    private fun group(id: Int, name: String, size: Int) = MaterialParentEntity().apply {
        this.id = id
        groupName = name
        for (i in 0 until size) materialInfoDOList.add(MaterialEntity().apply {
            // Picture ids are id * 10 + i, so group 971 of size 3 holds 9710, 9711 and 9712, all
            // using the m6050 assets.
            this.id = id * 10 + i
            materialName = "m6050"
            sourceImg = "coverpics/m6050.jpg"
            sourceUrl = "zips/m6050.zip"
        })
    }

    @Test
    fun tabsListTheBundledGroupsWithTheAlbumTabAfterSpecialOnChannelThree() {
        OnlineParams.put("channel", "3")
        val tabs = start().findViewById<TabLayout>(R.id.tab_layout)
        // On channel 3, the second tab, opened by the album test, follows Special.
        assertEquals(listOf("Special", "Theme", "Anime", "Cute", "Animal"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun aListShowsItsFirstPageThenLoadsMoreAtTheEnd() {
        val activity = start()
        val list = currentPage(activity).findViewById<CategoryListView>(R.id.rv_category)
        settle { (list.adapter?.itemCount ?: 0) > 0 }
        val firstPage = list.adapter!!.itemCount
        // Scrolling to the last item loads the next page, so the count must grow past the first
        // page.
        list.scrollToPosition(firstPage - 1)
        settle { list.adapter!!.itemCount > firstPage }
        val loaded = list.adapter!!.itemCount
        // The loading spinner is hidden once the load has finished.
        assertEquals(View.GONE, currentPage(activity).findViewById<View>(R.id.loading_iv).visibility)
        // Another tab and back: the kept page still shows its list.
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        pager.currentItem = 1
        settle { true }
        pager.currentItem = 0
        settle { true }
        // The page is read again after the switch back and must still hold all loaded items.
        assertEquals(loaded, currentPage(activity).findViewById<CategoryListView>(R.id.rv_category).adapter!!.itemCount)
    }

    @Test
    fun aLockedPictureAsksForTheDailyTaskBeforeOpening() {
        val activity = start()
        // No ticket to spend and not reminded yet today: the tap asks for the daily task first.
        while (DailyTaskManager.getInstance().getAdTicketCount() > 0) DailyTaskManager.getInstance().consumeAdTicket()
        PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_REMIND_COLOR_TASK", false)
        // 6053 is the first picture of group 605 that unlockType 2 locks.
        val card = cardOf(currentPage(activity).findViewById<CategoryListView>(R.id.rv_category), 6053)
        // Tapping the card opens the DailyTaskFinishDialog.
        tap(card.findViewById(R.id.home_item_view))
        assertTrue(ShadowDialog.getLatestDialog() is DailyTaskFinishDialog)
    }

    @Test
    fun anArtistCanBeSubscribedAndUnsubscribed() {
        val activity = start()
        NavigationHelper.navigateToColorCollectionDetail(group(971, "Meyoco", 3))
        settle { activity.findViewById<RecyclerView>(R.id.material_recycler)?.adapter?.itemCount == 3 }
        val subscribe = activity.findViewById<TextView>(R.id.subscribe_button)
        assertEquals("Subscribe", subscribe.text.toString())
        tap(subscribe)
        assertEquals("Subscribed", subscribe.text.toString())
        // Subscription is kept by exact id: 971 is subscribed and 97 is not.
        assertTrue(ManHuaUnlockManager.getInstance()!!.isGroupSubscribed(971))
        assertFalse(ManHuaUnlockManager.getInstance()!!.isGroupSubscribed(97))

        tap(subscribe)
        // Unsubscribing asks for confirmation in an UnsubscribeDialog, confirmed through
        // tv_unLock.
        val dialog = ShadowDialog.getLatestDialog() as UnsubscribeDialog
        tap(dialog.findViewById(R.id.tv_unLock))
        assertEquals("Subscribe", subscribe.text.toString())
        assertFalse(ManHuaUnlockManager.getInstance()!!.isGroupSubscribed(971))
    }

    private fun destination(activity: HomeActivity) =
        androidx.navigation.Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    @Test
    fun theAlbumTabAndACollectionShowTheirItemsAndProgress() {
        OnlineParams.put("channel", "3")
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        settle { activity.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0 }
        // Page 1 is the album tab on channel 3.
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        val albums = currentPage(activity).findViewById<RecyclerView>(R.id.rv_category)
        settle { (albums.adapter?.itemCount ?: 0) > 0 }
        tap(albums.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.album_cover_iv))
        // The destination is checked straight after the tap, which settles the looper.
        assertEquals(R.id.numberColorSelectImageCollectionFragment, destination(activity))
        activity.onBackPressed()
        settle { destination(activity) == R.id.pictureLibraryFragment }

        NavigationHelper.navigateToEntityDetail(group(972, "Sweets", 30))
        settle { activity.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount == 30 }
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // None of the 30 pictures is painted yet.
        assertEquals("0/30", activity.findViewById<TextView>(R.id.progress_text).text.toString())
        // A pause (an ad, the Home key) keeps the grid: its items, one spacing and its position.
        grid.scrollToPosition(29)
        settle { true }
        leaveAndReturn(controller)
        assertEquals(30, grid.adapter!!.itemCount)
        assertEquals(1, grid.itemDecorationCount)
        // A positive scroll offset after resuming shows the grid kept its position near item 29.
        assertTrue(grid.computeVerticalScrollOffset() > 0)
        // The first laid-out card opens colour-in.
        tap(grid.getChildAt(0).findViewById(R.id.home_item_view))
        settle { destination(activity) == R.id.colorInFragment }
    }

    @Test
    fun pagingStopsAfterThreeEmptyPagesOfAGroup() {
        val model = GroupPagingViewModel(9998, "none")
        var answers = 0
        // The first load, for group 9997, is answered once.
        model.loadMore(387, 9997) { answers++ }
        settle { answers == 1 }
        for (i in 1..3) {
            // Each of three loads for 9998 goes through a load and is answered only after settle
            // runs.
            model.loadMore(387, 9998) { answers++ }
            settle { answers == 1 + i }
        }
        // The fourth request for the exhausted group is answered at once, without a load.
        model.loadMore(387, 9998) { answers++ }
        assertEquals(5, answers)
        // The failure count for 9998 stops at 3.
        assertEquals(3, model.failureCounts[9998])
    }

    @Test
    fun theTomorrowCardIsInsertedOnceInGroup605() {
        // Marks tomorrow's content as loaded, so addTomorrowItem can insert the card.
        AnalyticsTracker.setTomorrowLoaded(true)
        val controller = MaterialListController("Special", 605)
        val list = CategoryListView(RuntimeEnvironment.getApplication())
        controller.setup(list)
        val pictures = listOf(MaterialEntity().apply { id = 1 }, MaterialEntity().apply { id = 2 })
        // setData and addTomorrowItem run twice, yet the list holds the two pictures and a single
        // tomorrow card, 3 items in all.
        controller.setData(pictures, null, true)
        controller.addTomorrowItem()
        controller.setData(pictures, null, true)
        controller.addTomorrowItem()
        assertTrue(controller.hasTomorrowItem())
        assertEquals(3, list.adapter!!.itemCount)
    }
}
