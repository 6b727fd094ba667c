/*
 * Robolectric tests of the colouring screen: opening pictures from HomeActivity, downloading
 * unbundled material, painting colour by colour, saving and reopening progress, the Christmas
 * track, ColoringSession's rules, and the renderer's pan and zoom limits. GL calls go to a proxy
 * GL10 whose methods do nothing, and open drives the surface's first frames by hand, so the
 * painting logic runs without a GL context. Picture 6050 is four squares in two colours, and tap
 * maps points on a 300-unit picture grid onto a 320x400 surface.
 */
package app.coloring

import android.graphics.BitmapFactory
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioPlayer
import app.audio.ColoringProgressManager
import app.audio.DailyTaskManager
import app.audio.PaintProgressManager
import app.audio.StringMarkCache
import app.audio.UserInfoHolder
import app.coloring.paint.ColoringSession
import app.core.common.util.OnlineParams
import app.game.util.Downloader
import app.game.util.GameHelper
import app.game.util.NavigationHelper
import app.picture.cardOf
import app.picture.settle
import app.picture.tap
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView
import com.calrevex.color.animenumbercolor.page.ui.fragment.NumberColorMainFragment
import common.util.PreferenceHelper
import data.bean.MaterialEntity
import opengl.paint.PaintSurfaceView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaPlayer
import stubs.server.ContentServer
import java.io.File
import java.lang.reflect.Proxy
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/** The four squares of m6050: id to its centre in picture fractions; 1 and 4 are colour 1, 2 and 3 colour 2. */
private val SQUARES = mapOf(1 to (75f to 75f), 2 to (225f to 75f), 3 to (75f to 225f), 4 to (225f to 225f))

@RunWith(RobolectricTestRunner::class)
class ColoringTest {
    // A GL10 whose every method does nothing and returns null.
    private val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, _, _ -> null } as GL10
    private val user get() = UserInfoHolder.getInstance().getUserInfo().userId

    // Builds a material with only the fields the screen reads, all derived from the id: 6050 gives
    // m6050, zips/m6050.zip and coverpics/m6050.jpg.
    private fun picture(id: Int = 6050, property: String = "") = MaterialEntity().apply {
        this.id = id
        this.property = property
        materialName = "m$id"
        sourceUrl = "zips/m$id.zip"
        sourceImg = "coverpics/m$id.jpg"
    }

    private fun destination(activity: HomeActivity) =
        Navigation.findNavController(activity, R.id.nav_host_fragment).currentDestination!!.id

    /** Opens the picture from the app and runs the GL thread's first frame on this thread (GL calls do nothing here). */
    private fun open(activity: HomeActivity, entity: MaterialEntity): PaintSurfaceView {
        // Succeeds only if navigation starts, and settle then waits for the colouring fragment.
        assertTrue(NavigationHelper.openColorEntity(entity, "PictureLibrary", false))
        settle { destination(activity) == R.id.colorInFragment }
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.fragments.first() as NumberColorMainFragment
        // The fragment can appear before its presenter holds a surface, so this waits until the
        // surface exists.
        settle { fragment.presenter?.surface != null }
        val surface = fragment.presenter!!.surface!!
        // The layout fixes the size at 320x400 so that tap coordinates and onSurfaceChanged use
        // the same size.
        surface.layout(0, 0, 320, 400)
        // Calls created, then changed, then one frame, which is the order a GL thread would use.
        surface.frames.onSurfaceCreated(gl, object : EGLConfig() {})
        surface.frames.onSurfaceChanged(gl, 320, 400)
        surface.frames.onDrawFrame(gl)
        return surface
    }

    /** A tap at a square's centre (the square picture fills the width, centred in the height). */
    private fun tap(surface: PaintSurfaceView, id: Int) {
        val (x, y) = SQUARES.getValue(id)
        // The 300-unit picture is scaled to the 320 width and centred in the height: square 4 at
        // (225, 225) maps to x = 225/300*320 = 240 and y = 200 + (0.75 - 0.5)*320 = 280.
        surface.tapAt(x / 300f * 320f, 200f + (y / 300f - 0.5f) * 320f)
        // A frame is drawn so the tap takes effect, then the main looper is settled twice around a
        // short sleep so that background work posting back can finish.
        surface.frames.onDrawFrame(gl)
        settle { true }
        Thread.sleep(10)
        settle { true }
    }

    private fun plateCounts(activity: HomeActivity): List<String> {
        val plate = activity.findViewById<RecyclerView>(R.id.color_in_bottom)
        settle { true }
        // Reads each palette entry's remaining-area count in palette order, colour 1 first.
        return (0 until plate.childCount).map { plate.getChildAt(it).findViewById<TextView>(R.id.plate_count).text.toString() }
    }

    private val visited = ArrayList<Int>()

    /** Taps the Gallery card of a picture that has no bundled material, with the server at resUrl. */
    private fun tapUnbundled(id: Int, resUrl: String): HomeActivity {
        // Clears any earlier in-progress record, so the checks below see only this run.
        PaintProgressManager.getInstance().removeIngPaint(user, MaterialEntity().apply { this.id = id })
        // Material is fetched from resUrl, and each test puts it back to null in finally.
        Downloader.downloaderUrl = resUrl
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val card = cardOf(activity.findViewById<CategoryListView>(R.id.rv_category), id)
        // Records every destination, so a test can tell the colouring screen was visited even
        // after the app has left it.
        Navigation.findNavController(activity, R.id.nav_host_fragment).addOnDestinationChangedListener { _, to, _ -> visited += to.id }
        tap(card.findViewById(R.id.home_item_view))
        return activity
    }

    @Test
    fun aPictureNotBundledIsDownloadedAndOpensToItsPalette() {
        val server = ContentServer(File("stubs/server/data"))
        try {
            // 6054 has no bundled material, so the tap downloads it before the palette appears,
            // and it is then listed as in progress.
            val activity = tapUnbundled(6054, server.resUrl())
            settle { destination(activity) == R.id.colorInFragment }
            settle { plateCounts(activity).isNotEmpty() }
            assertTrue(PaintProgressManager.getInstance().getIngPaints(user).any { it.id == 6054 })
        } finally {
            server.stop()
            Downloader.downloaderUrl = null
        }
    }

    @Test
    fun aMaterialThatCantBeHadLeavesTheScreenAndIsNotStarted() {
        val server = ContentServer(File("stubs/server/data"))
        // The server is stopped at once, so the fetch for 6055 fails: the colouring screen is
        // entered, the app returns to the picture library, and the picture is not recorded as
        // started.
        server.stop()
        try {
            val activity = tapUnbundled(6055, server.resUrl())
            settle { visited.contains(R.id.colorInFragment) && destination(activity) == R.id.pictureLibraryFragment }
            assertFalse(PaintProgressManager.getInstance().getIngPaints(user).any { it.id == 6055 })
        } finally {
            Downloader.downloaderUrl = null
        }
    }

    @Test
    fun aPictureIsPaintedColourByColourToTheFinishedScreen() {
        // Starts 6050 from no progress, so both colours show two areas.
        ColoringProgressManager.getInstance().removeProgress(user, "6050")
        val counted = DailyTaskManager.getInstance().getFinishColorCount()
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        val surface = open(activity, picture())
        assertEquals(listOf("2", "2"), plateCounts(activity))

        tap(surface, 2) // not the chosen colour: nothing happens
        assertEquals(listOf("2", "2"), plateCounts(activity))
        // Colour 1 is the chosen colour, so painting square 1 leaves it one area.
        tap(surface, 1)
        assertEquals("1", plateCounts(activity)[0])
        // Square 4 completes colour 1, and then squares 2 and 3 complete colour 2 and the picture,
        // which leads to the finish screen with progress 1.0.
        tap(surface, 4)
        tap(surface, 2)
        tap(surface, 3)
        settle { destination(activity) == R.id.colorFinishFragment }
        assertEquals(1.0, ColoringProgressManager.getInstance().getProgress(user, "6050").progress, 0.0)
        assertTrue(PaintProgressManager.getInstance().getDonePaints(user).any { it.id == 6050 })
        // Counts one more finish, capped at six a day.
        assertEquals(minOf(counted + 1, 6), DailyTaskManager.getInstance().getFinishColorCount())
    }

    @Test
    fun progressLeftHalfWayIsThereOnReopening() {
        ColoringProgressManager.getInstance().removeProgress(user, "6010")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        var surface = open(activity, picture(6010))
        // Taps picture point (50, 150) on the 300 grid, that is x = 50/300*320 ≈ 53.3 and y = 200,
        // the vertical centre.
        surface.tapAt(50f / 300f * 320f, 200f)
        surface.frames.onDrawFrame(gl)
        // Waits until one painted area has been saved for 6010.
        settle { ColoringProgressManager.getInstance().getProgress(user, "6010")?.paintedItemIds?.size == 1 }
        activity.onBackPressed()
        settle { destination(activity) != R.id.colorInFragment }
        assertTrue(PaintProgressManager.getInstance().getIngPaints(user).any { it.id == 6010 })

        // Left half-done: the painted layer is kept for the cover, at the picture's size (the
        // surface is 320x400), under a new mark so that covers load it afresh.
        val saved = GameHelper.getPaintedProgressPath("6010")
        // inJustDecodeBounds reads only the saved image's size, without decoding its pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(saved, bounds)
        assertEquals(300 to 300, bounds.outWidth to bounds.outHeight)
        // The cache mark for the saved path, which must change when the screen is left again.
        val mark = StringMarkCache.getInstance().resolve(saved)
        assertNotEquals(saved, mark)

        surface = open(activity, picture(6010))
        // The reopened screen shows the saved progress, 33%, and starts with no selection active.
        assertEquals("33%", activity.findViewById<TextView>(R.id.progress_text).text.toString())
        assertFalse(surface.renderer.selectionActive)
        activity.onBackPressed()
        settle { destination(activity) != R.id.colorInFragment }
        assertNotEquals(mark, StringMarkCache.getInstance().resolve(saved))
    }

    @Test
    fun aTappedPaletteColourIsTheOneThatPaints() {
        ColoringProgressManager.getInstance().removeProgress(user, "6050")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        val surface = open(activity, picture())
        // Taps the second palette entry, colour 2, so the tap on square 1 paints nothing and the
        // tap on square 2 brings colour 2 down to one area.
        app.picture.tap(activity.findViewById<RecyclerView>(R.id.color_in_bottom).getChildAt(1))
        tap(surface, 1) // colour 1 is no longer chosen
        tap(surface, 2)
        assertEquals(listOf("2", "1"), plateCounts(activity))
    }

    @Test
    fun aChristmasPicturePlaysItsTrackWhileInFrontWithTheSoundOn() {
        // Every media file reports a length of 1000 ms, so the shadow player can prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val activity = controller.get()
        settle { true }
        // With the sound setting off, opening a Christmas picture starts no track.
        GameHelper.setBeepSound(false)
        open(activity, picture(6010, "christmas"))
        assertTrue(AudioPlayer.getInstance().player?.isPlaying != true)
        activity.onBackPressed()
        settle { destination(activity) != R.id.colorInFragment }

        GameHelper.setBeepSound(true)
        open(activity, picture(6010, "christmas"))
        val player = AudioPlayer.getInstance().player!!
        assertTrue(player.isPlaying)
        // Pausing the activity pauses the track, resuming restarts it, and leaving the screen
        // stops it.
        controller.pause()
        assertFalse(player.isPlaying)
        controller.resume()
        assertTrue(player.isPlaying)
        activity.onBackPressed()
        settle { destination(activity) != R.id.colorInFragment }
        assertFalse(player.isPlaying)
    }

    @Test
    fun theSessionsRules() {
        ColoringProgressManager.getInstance().removeProgress(user, "6050")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        open(activity, picture())
        // A second session on the same picture and zip, used to call its rules directly.
        val session = ColoringSession(picture(), "PictureLibrary", false, "zips/m6050.zip")
        val groups = session.buildGroups()
        // A colour is found by its mask colour: square 4's red 160, green 40 is colour 1.
        assertEquals(1, session.findGroupByColor(groups, android.graphics.Color.rgb(160, 40, 0)))
        // A colour that matches no group's mask gives -1.
        assertEquals(-1, session.findGroupByColor(groups, android.graphics.Color.rgb(7, 7, 7)))

        // The progress step: 0 while the colour has areas left, 1 when it moves on, -1 at the end.
        val manager = ColoringProgressManager.getInstance()
        // Loads colour 1's areas. Marking square 1 leaves square 4, so the step is 0. Marking 4
        // finishes colour 1, so it is 1. Once 2 and 3 are also marked, colour 2 ends the picture,
        // so it is -1.
        session.loadNextPaintItems(1)
        manager.markPainted("6050", 1)
        assertEquals(0, session.checkPaintProgress(1, 0L))
        manager.markPainted("6050", 4)
        assertEquals(1, session.checkPaintProgress(1, 0L))
        manager.markPainted("6050", 2)
        manager.markPainted("6050", 3)
        assertEquals(-1, session.checkPaintProgress(2, 0L))

        // The enter-count ad gate: off with no limit, on once the count reaches it.
        DailyTaskManager.getInstance().gameStartInsert = 0
        assertFalse(session.isReachedEnterLimit())
        // With a limit of 2 and a stored value of 1, the limit is not yet reached; one recorded
        // entry reaches it.
        DailyTaskManager.getInstance().gameStartInsert = 2
        PreferenceHelper.getInstance().putLong("SP_KEY_HAD_ENTER_GAME_TIME", 1L)
        assertFalse(session.isReachedEnterLimit())
        session.recordEnterGame()
        assertTrue(session.isReachedEnterLimit())
        // Puts the shared settings back, so later tests see no ad gate and channel 1.
        DailyTaskManager.getInstance().gameStartInsert = 0
        OnlineParams.put("channel", "1")
    }

    @Test
    fun panningStopsAtTheEdgesAndZoomKeepsItsLimit() {
        ColoringProgressManager.getInstance().removeProgress(user, "6050")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle { true }
        val renderer = open(activity, picture()).renderer
        // At the starting zoom, a pan of 50 right and 50 up is clamped to the edge, giving an
        // offset of (1, -1).
        renderer.panBy(50f, -50f)
        assertEquals(1f, renderer.offset[0])
        assertEquals(-1f, renderer.offset[1])
        renderer.toTexCoord(0f, 0f)
        // A zoom of 1.2 leaves the limit at the surface default, while zooming by 4 raises the
        // limit to 4.
        renderer.zoomAt(1.2f, 0f, 0f)
        assertEquals(PaintSurfaceView.defaultZoomLimit(), renderer.zoomLimit)
        renderer.zoomAt(4f, 0f, 0f)
        assertEquals(4f, renderer.zoomLimit)
    }
}
