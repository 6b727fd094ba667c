/*
 * Robolectric checks of shared helpers: the new-source tip shown once, preference values stored
 * per group, work posted from another thread to the main looper, and BaseApp tracking the front
 * activity through pause and resume.
 */
package common.util

import android.app.Activity
import android.os.Looper
import app.analytics.AnalyticsTracker
import app.game.SourceTipHelper
import com.model.base.BaseApp
import core.util.ThreadUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedHelpersTest {

    @Test
    fun newSourceTipShowsOnceForTheVersion() {
        AnalyticsTracker.reportSourceImage("coverpics/new.jpg")
        // A screen test may have shown the tip already.
        PreferenceHelper.getInstance().putString("SP_KEY_HAD_SHOW_NEW_SOURCE_TIP", "")
        val tip = SourceTipHelper.getInstance()
        assertTrue(tip.shouldShowTip())
        tip.markTipShown()
        assertFalse(tip.shouldShowTip())
    }

    @Test
    fun groupedPreferenceKeysStayInTheirGroup() {
        val prefs = PreferenceHelper.getInstance()
        // A group value written with putGroupInt or putInt(group, ...) is read back by either
        // getter given that group.
        prefs.putGroupInt("MAN_HUA_GROUP_383", "SP_KEY_LAST_ENTER_MANHUA_GROUP", 2)
        prefs.putInt("MAN_HUA_GROUP_384", "SP_KEY_LAST_ENTER_MANHUA_GROUP", 5)
        prefs.putGroupString("MAN_HUA_GROUP_383", "UNLOCKED", "a,b")

        assertEquals(2, prefs.getInt("MAN_HUA_GROUP_383", "SP_KEY_LAST_ENTER_MANHUA_GROUP", 0))
        assertEquals(5, prefs.getGroupInt("MAN_HUA_GROUP_384", "SP_KEY_LAST_ENTER_MANHUA_GROUP", 0))
        // The same key without a group stays unset, so the default -1 comes back.
        assertEquals(-1, prefs.getInt("SP_KEY_LAST_ENTER_MANHUA_GROUP", -1))
        assertEquals("a,b", prefs.getStringOrDefault("MAN_HUA_GROUP_383", "UNLOCKED", ""))
        // Group 384 has no UNLOCKED value, so group 383's string must not show there.
        assertEquals("", prefs.getStringOrDefault("MAN_HUA_GROUP_384", "UNLOCKED", ""))
    }

    @Test
    fun workHandedToTheMainThreadRunsThere() {
        var ranOn: Thread? = null
        val worker = Thread { ThreadUtils.runOnUiThread { ranOn = Thread.currentThread() } }
        worker.start()
        worker.join()
        // Nothing has run yet: the task waits in Robolectric's paused main looper until idle()
        // runs it.
        assertNull(ranOn)
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
    }

    @Test
    fun frontActivityFollowsPauseAndResume() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(first.get(), BaseApp.getActivity())

        first.pause()
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(second.get(), BaseApp.getActivity())

        second.pause()
        // first resumes before second is destroyed, so the front activity must come from that
        // resume.
        first.resume()
        second.stop().destroy()
        assertSame(first.get(), BaseApp.getActivity())

        first.pause().stop().destroy()
        // With every activity destroyed, no front activity is left.
        assertNull(BaseApp.getActivity())
    }
}
