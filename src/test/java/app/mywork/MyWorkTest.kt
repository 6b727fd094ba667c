/*
 * Exercises the My Work tab and its settings page. It checks that pictures in progress (page 0)
 * and finished pictures (page 1) are listed apart, that the lists come back after a pause and a
 * page switch, and that the create button, the settings switches, the settings buttons and the
 * review prompt work. listOnPage moves the pager and reaches the page's fragment through the
 * adapter. ids reads the tag of each laid-out card's custom_item_view, which is what the tests
 * compare with picture ids. Pictures are entered directly into PaintProgressManager before the
 * activity starts, so the lists have them on their first load.
 */
package app.mywork

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.audio.PaintProgressManager
import app.audio.UserInfoHolder
import app.dialog.ContributeDialog
import app.dialog.FeedbackDialog
import app.game.util.CommentPrompt
import app.picture.leaveAndReturn
import app.picture.settle
import app.picture.tap
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.gape.ui.dialog.ReviewDialog
import common.util.PreferenceHelper
import data.bean.MaterialEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MyWorkTest {
    private fun start(): HomeActivity {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Drains the looper work that setup posted before the test taps anything.
        settle { true }
        return activity
    }

    private fun destination(activity: HomeActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    private fun listOnPage(activity: HomeActivity, page: Int): RecyclerView {
        val pager = activity.findViewById<ViewPager>(R.id.my_work_pager)
        // The pager is moved before the fragment is fetched, so the list read is the one on
        // screen.
        pager.currentItem = page
        settle { true }
        // On a FragmentStatePagerAdapter, instantiateItem answers the fragment already created for
        // that position instead of building another.
        val fragment = (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, page) as Fragment
        return fragment.requireView().findViewById(R.id.rv_category)
    }

    private fun ids(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<View>(R.id.custom_item_view).tag }

    @Test
    fun picturesInProgressAndFinishedAreListedApartAndAFinishedOneOpensTheFinishedScreen() {
        val user = UserInfoHolder.getInstance().getUserInfo().userId
        // The ids are far from the bundled ones, so nothing else in the lists shares them; both
        // use the bundled cover.
        PaintProgressManager.getInstance().addIngPaint(user, MaterialEntity().apply { id = 91001; sourceImg = "coverpics/m6050.jpg" })
        PaintProgressManager.getInstance().addDonePaint(user, MaterialEntity().apply { id = 91002; sourceImg = "coverpics/m6050.jpg" })
        val activity = start()
        tap(activity.findViewById(R.id.cons_bootom_mywork))
        val inProgress = listOnPage(activity, 0)
        // Each picture appears on its own page only.
        settle { 91001 in ids(inProgress) }
        assertFalse(91002 in ids(inProgress))
        val finished = listOnPage(activity, 1)
        settle { 91002 in ids(finished) }
        assertFalse(91001 in ids(finished))

        // The card is found by its tag, not its position, since the order of the list is not fixed
        // here.
        val card = (0 until finished.childCount).map { finished.getChildAt(it) }
            .first { it.findViewById<View>(R.id.custom_item_view).tag == 91002 }
        tap(card.findViewById(R.id.home_item_view))
        assertEquals(R.id.colorFinishFragment, destination(activity))
    }

    @Test
    fun aPageShowsItsPicturesAgainAfterALeaveAndATabSwitch() {
        val user = UserInfoHolder.getInstance().getUserInfo().userId
        PaintProgressManager.getInstance().addIngPaint(user, MaterialEntity().apply { id = 91003; sourceImg = "coverpics/m6050.jpg" })
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        settle { true }
        tap(activity.findViewById(R.id.cons_bootom_mywork))
        settle { 91003 in ids(listOnPage(activity, 0)) }
        // After the pause and resume, page 0 must list the picture again.
        leaveAndReturn(controller)
        settle { 91003 in ids(listOnPage(activity, 0)) }
        // Only the switch to page 1 matters here; the returned list is not used.
        listOnPage(activity, 1)
        // Idles a second after the switch so delayed work runs before page 0 is checked again.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        settle { 91003 in ids(listOnPage(activity, 0)) }
    }

    @Test
    fun createSwitchesToTheGallery() {
        val activity = start()
        tap(activity.findViewById(R.id.cons_bootom_mywork))
        settle { true }
        val pager = activity.findViewById<ViewPager>(R.id.my_work_pager)
        val page = (pager.adapter as FragmentStatePagerAdapter).instantiateItem(pager, 0) as Fragment
        // tv_create sits on page 0 and leads to the picture gallery.
        tap(page.requireView().findViewById(R.id.tv_create))
        settle { destination(activity) == R.id.pictureLibraryFragment }
    }

    private fun openSettings(activity: HomeActivity) {
        tap(activity.findViewById(R.id.cons_bootom_mywork))
        tap(activity.findViewById(R.id.ic_setting))
        settle { destination(activity) == R.id.settingFragment }
    }

    @Test
    fun theSwitchesKeepTheirStateWhenTheSettingsOpenAgain() {
        val activity = start()
        openSettings(activity)
        val sound = activity.findViewById<CompoundButton>(R.id.beep_sound_switch)
        val vibration = activity.findViewById<CompoundButton>(R.id.vibration_switch)
        // The expected values come from the starting state, so the test holds whichever way the
        // switches begin.
        val soundWas = sound.isChecked
        val vibrationWas = vibration.isChecked
        // performClick is called straight on the switches, so tap's wait and click check are not
        // used here.
        sound.performClick()
        vibration.performClick()
        tap(activity.findViewById(R.id.back_button))
        settle { destination(activity) != R.id.settingFragment }
        tap(activity.findViewById(R.id.ic_setting))
        settle { destination(activity) == R.id.settingFragment }
        // The switches are looked up again after reopening, so the values come from the page as it
        // is now shown.
        assertEquals(!soundWas, activity.findViewById<CompoundButton>(R.id.beep_sound_switch).isChecked)
        assertEquals(!vibrationWas, activity.findViewById<CompoundButton>(R.id.vibration_switch).isChecked)
    }

    @Test
    fun eachSettingsButtonStartsItsIntentOrDialog() {
        val activity = start()
        openSettings(activity)
        // The share chooser is checked on the application's shadow, the other intents on the
        // activity's.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        tap(activity.findViewById(R.id.share_app_button))
        val share = app.nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertEquals(Intent.ACTION_SEND, (share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.action)
        val started = shadowOf(activity)
        tap(activity.findViewById(R.id.feedback_button))
        // Feedback opens a mailto intent.
        assertEquals("mailto", started.nextStartedActivity.data!!.scheme)
        tap(activity.findViewById(R.id.privacy_button))
        // The privacy and terms buttons open the URLs held in string resources.
        assertEquals(activity.getString(R.string.privacy_policy_url), started.nextStartedActivity.dataString)
        tap(activity.findViewById(R.id.terms_button))
        assertEquals(activity.getString(R.string.terms_url), started.nextStartedActivity.dataString)
        tap(activity.findViewById(R.id.privacy_dialog_button))
        assertTrue(ShadowDialog.getLatestDialog() is FeedbackDialog)
        tap(activity.findViewById(R.id.contribute_button))
        assertTrue(ShadowDialog.getLatestDialog() is ContributeDialog)
    }

    @Test
    fun theReviewPromptShowsOnceAndSendsHighRatingsToTheStoreAndLowOnesToFeedback() {
        val activity = start()
        // Not yet reviewed and having coloured before are the conditions under which
        // showCommentOnce shows the dialog.
        PreferenceHelper.getInstance().putBoolean("Had_Comment", false)
        PreferenceHelper.getInstance().putBoolean("HAD_COLOR_IN", true)
        CommentPrompt.showCommentOnce()
        val review = ShadowDialog.getLatestDialog() as ReviewDialog
        // Five stars closes the dialog and opens a market: link.
        tap(review.findViewById(R.id.star5))
        settle { !review.isShowing }
        assertEquals("market", shadowOf(activity).nextStartedActivity.data!!.scheme)
        // A second call shows nothing new, so the latest dialog is still the first one.
        CommentPrompt.showCommentOnce()
        assertEquals(review, ShadowDialog.getLatestDialog())

        // A dialog shown directly gets around the once-only rule, so a low rating can be tested;
        // two stars leads to the FeedbackDialog.
        val second = ReviewDialog(activity)
        second.show()
        tap(second.findViewById(R.id.star2))
        settle { ShadowDialog.getLatestDialog() is FeedbackDialog }
    }
}
