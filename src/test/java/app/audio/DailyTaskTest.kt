/*
 * Robolectric tests of DailyTaskManager's daily colouring target, ad tickets and day rollover,
 * driven through HomeActivity's bottom tabs and the dialogs they open. Before each test the
 * channel parameter is set, the manager reloads its config, and the day's finish count and claim
 * flags are cleared in preferences, so every test starts from an unclaimed day with no finishes.
 * The helpers settle and tap come from the picture tests.
 */
package app.audio

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.common.util.OnlineParams
import app.dialog.DailyTaskFinishDialog
import app.game.util.NavigationHelper
import app.picture.settle
import app.picture.tap
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.gape.weivs.CoverProgressLayout
import common.util.PreferenceHelper
import lib.app.module.coloring.core.data.ObtAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.CountdownController

@RunWith(RobolectricTestRunner::class)
class DailyTaskTest {
    /**
     * These are getters, so each use fetches the current singleton.
     */
    private val tasks get() = DailyTaskManager.getInstance()
    private val prefs get() = PreferenceHelper.getInstance()

    @Before
    fun today() {
        OnlineParams.put("channel", "1")
        tasks.initConfig()
        prefs.putInt("SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT", 0)
        prefs.putBoolean("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", false)
        prefs.putBoolean("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", false)
    }

    @Test
    fun theDailyTabShowsTodaysPictureOverTheMonthsOfEarlierDays() {
        // The Daily tab appears only when this online parameter is on, and settle waits until
        // ObtAuth agrees.
        OnlineParams.put("DailyPageOpen", "1")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { ObtAuth.isDailyTabEnabled() }
        tap(activity.findViewById(R.id.cons_bootom_daliy))
        val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
        settle { (grid.adapter?.itemCount ?: 0) > 0 }
        // The header card holds an Int tag once today's picture has been bound to it.
        assertTrue(activity.findViewById<CoverProgressLayout>(R.id.custom_item_view).tag is Int)
        // The twelve month names are looked up by resource name, so the check holds in any locale;
        // every visible section title must be one of them.
        val months = (1..12).map { activity.getString(activity.resources.getIdentifier("number_color_month_$it", "string", activity.packageName)) }
        val titles = (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.section_title)?.text?.toString() }
        assertTrue(titles.isNotEmpty() && titles.all { it in months })
    }

    @Test
    fun myWorkShowsProgressBelowTheTargetAndTheRewardOnceAtIt() {
        // One finish is below the target, so opening My Work shows the finish dialog with type 2.
        tasks.recordColorFinish()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        tap(activity.findViewById(R.id.cons_bootom_mywork))
        settle { ShadowDialog.getLatestDialog() is DailyTaskFinishDialog }
        assertEquals(2, (ShadowDialog.getLatestDialog() as DailyTaskFinishDialog).dialogType)

        // Five finishes in all reach the target, so the next visit to My Work claims the reward
        // and shows dialog type 1.
        repeat(4) { tasks.recordColorFinish() }
        val tickets = tasks.getAdTicketCount()
        // Back on My Work the reward is claimed: the counter and the ticket dialog show the one ticket granted.
        tap(activity.findViewById(R.id.cons_bootom_gallery))
        tap(activity.findViewById(R.id.cons_bootom_mywork))
        settle { (ShadowDialog.getLatestDialog() as? DailyTaskFinishDialog)?.dialogType == 1 }
        assertEquals((tickets + 1).toString(), activity.findViewById<TextView>(R.id.tv_ticket_count).text.toString())
        // Confirming the finish dialog opens the ticket dialog, which shows x1.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button))
        assertEquals("x1", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.ticket_text).text.toString())
        // A second claim on the same day grants nothing, so the count stays one above where it
        // started.
        tasks.tryClaimDailyFinish()
        assertEquals(tickets + 1, tasks.getAdTicketCount())
    }

    @Test
    fun aTicketIsSpentInsteadOfAVideo() {
        // While a ticket is held, the reward-video call answers 3 at once and spends one ticket
        // instead of playing a video.
        tasks.addAdTickets(1)
        val tickets = tasks.getAdTicketCount()
        var result = 0
        NavigationHelper.showRewardVideo("unLockSource") { result = it }
        assertEquals(3, result)
        assertEquals(tickets - 1, tasks.getAdTicketCount())
    }

    @Test
    fun aCountdownRestartedWithinTwentySecondsRunsForTwentySeconds() {
        val left = ArrayList<Long>()
        // Runs for 60 s and records the remaining milliseconds on every tick.
        val countdown = CountdownController(60_000L, { left.add(it) }, {})
        countdown.startCountdown(60_000L)
        settle { left.isNotEmpty() }
        assertTrue(left.last() > 50_000L)
        // The second start comes within 20 s of the first, so the countdown continues from at most
        // 20,000 ms instead of returning to 60,000.
        countdown.startCountdown(60_000L)
        settle { left.last() <= 20_000L }
    }

    @Test
    fun aNewDayStartsTheCountAgainAndADayCountsSixAtMost() {
        // Eight finishes are counted as six, which is the daily cap.
        repeat(8) { tasks.recordColorFinish() }
        assertEquals(6, tasks.getFinishColorCount())
        // Setting the last launch one day back, in epoch seconds, makes initConfig treat this as a
        // new day: the count resets to 0 and the first-enter flag is set.
        prefs.putLong("launchTimeAndDay", System.currentTimeMillis() / 1000 - 86_400L)
        tasks.initConfig()
        assertEquals(0, tasks.getFinishColorCount())
        assertTrue(prefs.getBoolean("SP_KEY_DAILY_USER_FIRST_ENTER_GAME", false))
    }
}
