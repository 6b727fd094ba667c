/*
 * Checks the screen shown for a finished picture. The bundled m6050 is unpacked, every one of its
 * areas is marked painted, and the picture is opened through NavigationHelper. The tests then
 * check the page's buttons, saving and sharing, Back, delete, redraw, and a replay queue that
 * follows the painting order. openFinished builds this state through ColoringResourceManager,
 * ColoringProgressManager and PaintProgressManager, and every test starts from it. The user id is
 * read through UserInfoHolder at each use, so progress is written and checked under the same user
 * the app reads.
 */
package app.finish

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import androidx.navigation.Navigation
import app.anim.render.PaintItemQueue
import app.audio.ColoringProgressManager
import app.audio.ColoringResourceManager
import app.audio.PaintProgressManager
import app.audio.UserInfoHolder
import app.dialog.DeleteDialog
import app.dialog.RedrawDialog
import app.game.util.NavigationHelper
import app.picture.settle
import app.picture.tap
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.model.base.BaseApp
import data.bean.MaterialEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FinishedPictureTest {
    /**
     * A getter, so the id is read from UserInfoHolder at each use.
     */
    private val user get() = UserInfoHolder.getInstance().getUserInfo().userId
    /**
     * Matches the bundled zip; the id as the string "6050" is the key for every progress call
     * below.
     */
    private val picture = MaterialEntity().apply { id = 6050; materialName = "m6050"; sourceUrl = "zips/m6050.zip" }

    private fun destination(activity: HomeActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    /** m6050 unpacked and coloured to the end (areas in the order 4, 1, 3, 2), then opened from the app. */
    private fun openFinished(): HomeActivity {
        // Each test has its own files folder; the app keeps the first one it sees.
        app.game.util.PathUtils.filesPath = null
        // A new activity for each test, so earlier fragments and dialogs are gone.
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        var folder: String? = null
        // downloadMaterial hands the unpacked folder to its callback, and settle waits until the
        // callback has run.
        ColoringResourceManager.getInstance().downloadMaterial(activity, "6050", "m6050", picture.sourceUrl) { folder = it }
        settle { folder != null }
        val progress = ColoringProgressManager.getInstance()
        // Old progress is removed so the painting order below starts from nothing.
        progress.removeProgress(user, "6050")
        progress.selectGroup("6050", 0)
        // Areas 4 and 1 are marked before paintGroup moves to group 1, then 3 and 2, giving the
        // order 4, 1, 3, 2.
        listOf(4, 1).forEach { progress.markPainted("6050", it) }
        progress.paintGroup(ColoringResourceManager.getInstance().getAreas("6050", folder), "6050", 1)
        listOf(3, 2).forEach { progress.markPainted("6050", it) }
        // With all four areas marked, the second paintGroup must answer -1; the assertion stops
        // the setup if the painting does not reach that state.
        assertEquals(-1, progress.paintGroup(ColoringResourceManager.getInstance().getAreas("6050", folder), "6050", 2))
        // Recording the picture as done puts it with the user's finished pictures.
        PaintProgressManager.getInstance().addDonePaint(user, picture)
        // openColorEntity must answer true; settle then waits for the finish destination.
        assertTrue(NavigationHelper.openColorEntity(picture, "PictureLibrary", false))
        settle { destination(activity) == R.id.colorFinishFragment }
        // The replay runs through the saved areas; its end shows the replay and share buttons.
        settle { activity.findViewById<View>(R.id.p)?.visibility == View.VISIBLE }
        return activity
    }

    @Test
    fun thePageOpensWithItsButtonsAndSavesAndSharesThePicture() {
        val activity = openFinished()
        // The five buttons shown once the replay has ended.
        for (id in listOf(R.id.g, R.id.n, R.id.j, R.id.k, R.id.q)) {
            assertEquals(View.VISIBLE, activity.findViewById<View>(id).visibility)
        }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.e).visibility)

        // R.id.p opens the panel R.id.f.
        tap(activity.findViewById(R.id.p))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.f).visibility)
        // Saved images land in filesDir/images; settle waits for a file, and decoding it checks
        // that the file is a real bitmap.
        val saved = File(BaseApp.app().filesDir, "images")
        tap(activity.findViewById(R.id.h))
        settle { saved.listFiles().orEmpty().isNotEmpty() }
        assertNotNull(BitmapFactory.decodeFile(saved.listFiles()!!.first().path))

        tap(activity.findViewById(R.id.s))
        // Sharing starts a chooser whose EXTRA_INTENT is the ACTION_SEND carrying the image as
        // EXTRA_STREAM.
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith("finish.png"))

        // Back closes the panel first, its button showing again, then leaves the page.
        activity.onBackPressed()
        // The first Back only hides the panel; the destination is still the finish page.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.f).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.p).visibility)
        assertEquals(R.id.colorFinishFragment, destination(activity))
        // The second Back leaves the page.
        activity.onBackPressed()
        settle { destination(activity) != R.id.colorFinishFragment }
    }

    @Test
    fun deleteClearsTheColouringAndGoesBack() {
        val activity = openFinished()
        tap(activity.findViewById(R.id.j))
        // The test confirms the DeleteDialog with its tv_choose button.
        tap((ShadowDialog.getLatestDialog() as DeleteDialog).findViewById(R.id.tv_choose))
        settle { destination(activity) != R.id.colorFinishFragment }
        // Deleting clears both the colouring progress and the done-list entry.
        assertNull(ColoringProgressManager.getInstance().getProgress(user, "6050"))
        assertFalse(PaintProgressManager.getInstance().getDonePaints(user).any { it.id == 6050 })
    }

    @Test
    fun redrawClearsTheColouringAndOpensColourIn() {
        val activity = openFinished()
        tap(activity.findViewById(R.id.k))
        // The test confirms the RedrawDialog with confirm_view.
        tap((ShadowDialog.getLatestDialog() as RedrawDialog).findViewById(R.id.confirm_view))
        settle { destination(activity) == R.id.colorInFragment }
        // isNullOrEmpty accepts either no progress at all or progress with no painted areas.
        assertTrue(ColoringProgressManager.getInstance().getProgress(user, "6050")?.paintedItemIds.isNullOrEmpty())
    }

    @Test
    fun theReplayTakesTheItemsInPaintingOrderAndRefills() {
        openFinished()
        // A separate progress with three ids feeds the queue, so its order comes from
        // paintedItemIds and not from the saved file.
        val saved = ColoringProgress("6050")
        saved.paintedItemIds.addAll(listOf(4, 1, 3))
        val queue = PaintItemQueue("6050", app.game.util.PathUtils.getMaterialFolder("6050"), saved)
        // The queue gives items in painting order (4, 1, 3), not sorted by id.
        assertEquals(listOf(4, 1, 3), List(3) { queue.nextItem()!!.identify })
        // After the third item, nextItem answers null and the queue reports itself exhausted.
        assertNull(queue.nextItem())
        assertTrue(queue.isExhausted)
        // reset refills the queue: its count is 3 again and it starts over at area 4.
        queue.reset()
        assertEquals(3, queue.count)
        assertEquals(4, queue.nextItem()!!.identify)
    }
}
