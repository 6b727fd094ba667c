package start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import app.game.util.Downloader
import com.calrevex.color.animenumbercolor.gape.ui.activity.HomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaPlayer
import common.util.PreferenceHelper
import stubs.server.ContentServer
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start under its host, Robolectric (`mvn test -Dtest=StartApp`, README): starts the
 * stand-in content server (stubs/server) and points the app at it, installs the process lifecycle
 * provider that Robolectric leaves out and gives its media player a track length, launches the
 * main activity, lets its start-up run for three seconds, prints the texts and views on screen
 * and saves a screenshot as target/screenshot.png, then stops the server. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartApp {
    @Test
    fun start() {
        // The data folder is resolved against the working directory.
        val server = ContentServer(File("stubs/server/data"))
        PreferenceHelper.getInstance().putString("API_BASE_URL", server.apiUrl())
        Downloader.downloaderUrl = server.resUrl()
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Robolectric's media player plays a track only once it is told a length.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        try {
            run()
        } finally {
            server.stop()
        }
    }

    private fun run() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Three seconds of the clock and of real time, for the loads on background threads.
        repeat(30) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS)
            Thread.sleep(100)
        }
        val screen = activity.window.decorView
        println("On screen:")
        show(screen, 0)
        // At w360dp-h740dp and xhdpi (2 px per dp), a full-screen decor view is 720x1480 px;
        // native graphics mode makes draw() paint real pixels.
        val shot = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(shot))
        File("target").mkdirs()
        // PNG is lossless, so the quality 100 has no effect.
        File("target/screenshot.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/screenshot.png")
    }

    private fun show(view: View, depth: Int) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        // View.NO_ID is -1, so a view without an id prints no name.
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + " " + name + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i), depth + 1)
    }
}
