/*
 * Robolectric test that TomorrowMaterialManager fetches the next push day's pictures from a local
 * ContentServer, announces them with a RefreshEvent of type 2, turns the tomorrow feature on and
 * shows the pictures in a dialog. The test instance is subscribed to EventBus only while loading,
 * and the server is stopped in finally, so a failed wait leaves no server running.
 */
package app.audio

import android.app.Activity
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.asset.waitFor
import app.dialog.DisplayTomorrowDialog
import app.event.RefreshEvent
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.views.CategoryListView
import common.util.PreferenceHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.ContentServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TomorrowMaterialTest {
    /**
     * Filled by onRefresh, and only while this instance is registered.
     */
    private val events = ArrayList<RefreshEvent>()

    @Subscribe
    fun onRefresh(event: RefreshEvent) {
        events.add(event)
    }

    @Test
    fun tomorrowsPicturesAreLoadedAnnouncedAndShown() {
        val server = ContentServer(File("stubs/server/data"))
        PreferenceHelper.getInstance().putString("API_BASE_URL", server.apiUrl())
        // Installed today: tomorrow is push day 2.
        PreferenceHelper.getInstance().putLong("PUSH_UTILS_FIRST_DAY", System.currentTimeMillis() / 86_400_000L)
        val tomorrow = TomorrowMaterialManager.getInstance()!!
        EventBus.getDefault().register(this)
        try {
            tomorrow.loadMaterials()
            // Loading runs off this thread, so waitFor polls until the first event arrives or 20 s
            // pass.
            waitFor { events.isNotEmpty() }
        } finally {
            EventBus.getDefault().unregister(this)
            server.stop()
        }
        assertEquals(2, events[0].type)
        assertTrue(AnalyticsTracker.isTomorrowEnabled())
        // 6050 is the first of tomorrow's pictures from the stub data.
        assertEquals(6050, tomorrow.getFirstMaterial().id)

        // An activity is set up first, and the dialog's showing is then run by draining the main
        // looper.
        Robolectric.buildActivity(Activity::class.java).setup()
        tomorrow.showDialog()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as DisplayTomorrowDialog
        assertTrue(dialog.isShowing)
        // The dialog's category list holds two entries.
        assertEquals(2, dialog.findViewById<CategoryListView>(R.id.rv_category)!!.adapter!!.itemCount)
    }
}
