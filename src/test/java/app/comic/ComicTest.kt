/*
 * Drives the home screen under Robolectric through the comic themes on the Found tab. It checks
 * the chapter lists, moving between chapters, the unlock dialog and its rewarded-video count,
 * subscribing, and the unlock manager's chapter lookups. The helpers build on each other: found
 * taps the Found tab and waits for its seven rows, openTheme taps a theme row and waits for the
 * chapter list R.id.g, and chapters reads that list again. Unlock and subscription state live in
 * the ManHuaUnlockManager and PreferenceHelper singletons, so tests that depend on ad tickets or
 * video counts reset them before acting.
 */
package app.comic

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.DailyTaskManager
import app.audio.ManHuaUnlockManager
import app.dialog.ComicUnlockDialog
import app.picture.leaveAndReturn
import app.picture.settle
import app.picture.tap
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import common.util.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ComicTest {
    /**
     * A getter, so each use asks getInstance() again; the !! fails the test at once if the manager
     * answers null.
     */
    private val comics get() = ManHuaUnlockManager.getInstance()!!

    /** Opens the Found tab: two themes, two artists, three collections. */
    private fun found(activity: HomeActivity): RecyclerView {
        // Drains the looper work that setup posted before the bottom tab is tapped.
        settle { true }
        tap(activity.findViewById(R.id.cons_bootom_found))
        val found = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waiting for exactly 7 rows means the whole list is bound, so positions 0 and 1 are the
        // themes and position 2 is the first artist.
        settle { (found.adapter?.itemCount ?: 0) == 7 }
        return found
    }

    /** Starts the app, opens the Found tab and then a comic theme (0: Moon Cafe 3831, 1: Star Girls 3832). */
    private fun openTheme(position: Int = 0, controller: ActivityController<HomeActivity> = Robolectric.buildActivity(HomeActivity::class.java).setup()): HomeActivity {
        // Tests that pause and resume pass their own controller so they keep a handle on it;
        // otherwise a new HomeActivity is built here.
        val activity = controller.get()
        val found = found(activity)
        // findViewHolderForAdapterPosition only answers rows that are laid out, which the first
        // rows are once found returns.
        tap(found.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.iv_group_bg))
        // The theme screen counts as open once R.id.g has an item; a view not yet inflated reads
        // as 0 and keeps settle polling.
        settle { (activity.findViewById<RecyclerView>(R.id.g)?.adapter?.itemCount ?: 0) > 0 }
        return activity
    }

    private fun chapters(activity: HomeActivity) = activity.findViewById<RecyclerView>(R.id.g)

    @Test
    fun theFoundTabListsTheBundledThemesAndCollectionsAndAThemeItsChapters() {
        val activity = openTheme()
        // Moon Cafe, at position 0, has three chapters.
        assertEquals(3, chapters(activity).adapter!!.itemCount)
        assertEquals("Moon Cafe", activity.findViewById<TextView>(R.id.i).text.toString())
    }

    @Test
    fun anArtistOnTheFoundTabOpensItsGalleryWhichAPauseLeavesAsItWas() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        val found = found(activity)
        // Scrolling first makes sure position 2 has a view holder before it is looked up.
        found.scrollToPosition(2)
        settle { true }
        tap(found.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.iv_main))
        val grid = activity.findViewById<RecyclerView>(R.id.material_recycler)
        settle { grid?.adapter?.itemCount == 4 }
        assertEquals("Sorano", activity.findViewById<TextView>(R.id.title_text).text.toString())
        // The same grid object must come through the pause and resume with its 4 items and exactly
        // one decoration, so resuming neither reloads it nor adds a second spacing.
        leaveAndReturn(controller)
        assertEquals(4, grid.adapter!!.itemCount)
        assertEquals(1, grid.itemDecorationCount)
    }

    @Test
    fun aFreeChapterListsItsPagesWithTheirBubblesAndTheChapterButtonsMoveBetweenChapters() {
        val activity = openTheme(1)
        val row = chapters(activity).findViewHolderForAdapterPosition(0)!!.itemView
        // Only the prefix is compared, so the test does not depend on the rest of the date text.
        assertTrue(row.findViewById<TextView>(R.id.tv_update_time).text.startsWith("Updated 2"))
        tap(row)
        val pages = activity.findViewById<RecyclerView>(R.id.i)
        settle { (pages?.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Chapter 1", activity.findViewById<TextView>(R.id.k).text.toString())
        // Lets the page list lay out its children before the first page's bubble is read.
        settle { true }
        assertEquals("Look over there!", pages.getChildAt(0).findViewById<TextView>(R.id.tv_user_msg).text.toString())
        // R.id.d moves forward to Chapter 2 and R.id.c moves back to Chapter 1.
        tap(activity.findViewById(R.id.d))
        assertEquals("Chapter 2", activity.findViewById<TextView>(R.id.k).text.toString())
        // Every unlock dialog raised by the move is dismissed, so none stands over the chapter
        // screen when the previous button is tapped.
        ShadowDialog.getShownDialogs().filterIsInstance<ComicUnlockDialog>().forEach { it.dismiss() }
        tap(activity.findViewById(R.id.c))
        assertEquals("Chapter 1", activity.findViewById<TextView>(R.id.k).text.toString())
    }

    private fun unlockDialog(): ComicUnlockDialog {
        // ShadowDialog keeps every dialog ever shown, dismissed ones included, so the helper waits
        // for one still showing and answers the last showing one, which is the newest.
        settle { ShadowDialog.getShownDialogs().any { it is ComicUnlockDialog && it.isShowing } }
        return ShadowDialog.getShownDialogs().filterIsInstance<ComicUnlockDialog>().last { it.isShowing }
    }

    @Test
    fun aLockedChapterOffersColouringAndOpensAfterTwoRewardedVideosOfItsOwnTheme() {
        // With no tickets left, only watched videos can unlock the chapter, and zeroing the stored
        // count for chapter 02 of 3832 starts the counter at 0/2.
        while (DailyTaskManager.getInstance().getAdTicketCount() > 0) DailyTaskManager.getInstance().consumeAdTicket()
        PreferenceHelper.getInstance().putInt("MAN_HUA_UNLOCK_AD_COUNT_GROUP_3832_number_color_manhua_group_02", 0)
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = openTheme(1, controller)
        comics.buildMaterialGroups(3831) // Moon Cafe's chapters, with the same keys, are cached
        // Position 1 is Star Girls' second chapter, still locked.
        tap(chapters(activity).findViewHolderForAdapterPosition(1)!!.itemView)
        // "Colour it" goes to the chapter still to colour.
        tap(unlockDialog().findViewById(R.id.color_button))
        // Reading "Chapter 1" shows that the colour button opened the first chapter rather than
        // the locked one.
        assertEquals("Chapter 1", activity.findViewById<TextView>(R.id.k).text.toString())

        // Moving on from Chapter 1 reaches the locked chapter, which raises its unlock dialog.
        tap(activity.findViewById(R.id.d))
        // Back from a pause, one unlock dialog is on screen.
        leaveAndReturn(controller)
        // Only showing dialogs are counted, so this checks that resuming did not stack a second
        // dialog on the first.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is ComicUnlockDialog && it.isShowing })
        val dialog = unlockDialog()
        tap(dialog.findViewById(R.id.unlock_button))
        // One video brings the counter to 1/2, and the dialog stays open.
        assertEquals("1/2", dialog.findViewById<TextView>(R.id.count_text).text.toString())
        tap(dialog.findViewById(R.id.unlock_button))
        // The second video reaches two, and the dialog closes itself.
        settle { !dialog.isShowing }
        assertTrue(comics.isGroupUnlocked("number_color_manhua_group_02", 3832))
        assertEquals("Chapter 2", activity.findViewById<TextView>(R.id.k).text.toString())
        // The unlock is kept per theme: Moon Cafe's second chapter, under the same group key,
        // stays locked.
        assertFalse(comics.buildMaterialGroups(3831)[1].isUnLock)
    }

    @Test
    fun aThemeCanBeSubscribedAndUnsubscribed() {
        val activity = openTheme()
        val subscribe = activity.findViewById<TextView>(R.id.p)
        assertEquals("Subscribe", subscribe.text.toString())
        tap(subscribe)
        assertEquals("Subscribed", subscribe.text.toString())
        tap(subscribe)
        // Unsubscribing asks for confirmation first; tv_unLock on that dialog confirms it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_unLock))
        assertEquals("Subscribe", subscribe.text.toString())
        assertFalse(comics.isGroupSubscribed(3831))
    }

    @Test
    fun chaptersHaveNoPreviousAtTheStartAndNoNextAtTheEnd() {
        openTheme()
        val all = comics.buildMaterialGroups(3831)
        // The first chapter has no previous and the last has no next, so both lookups answer null.
        assertNull(comics.getPreviousGroup(3831, all.first()))
        assertNull(comics.getNextGroup(3831, all.last()))
        assertEquals(all[1], comics.getNextGroup(3831, all[0]))
        // The first chapter is open without any videos.
        assertTrue(comics.getUnlockInfo(all.first().groupNumberkey, 3831).isUnlock)
        // One watched video is not enough: the count is kept per chapter until it reaches two.
        PreferenceHelper.getInstance().putGroupString("MAN_HUA_GROUP_3831", "SP_KEY_All_UNLOCK_MANHUA_GROUP_NMAE_KEY", "")
        // Emptying both stored name lists for 3831 leaves the video count as the only thing that
        // could unlock chapter 03, and a count of 1 keeps it locked.
        PreferenceHelper.getInstance().putGroupString("MAN_HUA_GROUP_3831", "SP_KEY_All_COLOR_IN_UNLOCK_MANHUA_GROUP_NMAE_KEY", "")
        PreferenceHelper.getInstance().putInt("MAN_HUA_UNLOCK_AD_COUNT_GROUP_3831_number_color_manhua_group_03", 1)
        assertFalse(comics.getUnlockInfo("number_color_manhua_group_03", 3831).isUnlock)
    }
}
