/*
 * Robolectric tests of per-user painting progress, the daily list's starting day, comic chapter
 * unlocking and group subscriptions. awaitMain waits for answers that arrive as main-looper
 * callbacks by draining that looper on each poll of waitFor. The singletons and preferences keep
 * their contents between tests, so the checks filter to the ids each test adds.
 */
package app.audio

import android.os.Looper
import app.asset.waitFor
import common.util.PreferenceHelper
import data.bean.MaterialEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Waits for an answer that comes through the main thread. */
fun <T> awaitMain(load: ((T) -> Unit) -> Unit): T {
    // NONE stands for "no answer yet", so a null answer still ends the wait.
    var result: Any? = NONE
    load { result = it }
    waitFor {
        // Runs pending main-thread work on every poll, because a callback posted to the main
        // looper would not run while this thread waits.
        shadowOf(Looper.getMainLooper()).idle()
        result !== NONE
    }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

private val NONE = Any()

@RunWith(RobolectricTestRunner::class)
class ProgressAndComicsTest {

    private fun material(id: Int) = MaterialEntity().apply { this.id = id }

    @Test
    fun progressIsSavedAndLoadedBackForTheUser() {
        val manager = PaintProgressManager.getInstance()
        val user = UserInfoHolder.getInstance().getUserInfo().getUserId()
        manager.addIngPaint(user, material(11))
        manager.addIngPaint(user, material(12))
        manager.addDonePaint(user, material(13))
        // Adding an in-progress picture that is already recorded returns 0.
        assertEquals(0, manager.addIngPaint(user, material(11)))

        // Clearing the in-memory copy forces the next read to come back from storage, and the user
        // id is passed as a new String instance, so the lookup must match by content.
        manager.progress = null
        assertEquals(listOf(11, 12), manager.getIngPaints(String(user.toCharArray())).map { it.id }.filter { it == 11 || it == 12 })
        // 13 was added as done, while 11 is only in progress.
        assertTrue(manager.isPaintDone(material(13)))
        assertFalse(manager.isPaintDone(material(11)))
    }

    @Test
    fun dailyListStartsAtTheDayPinnedOnInstallDay() {
        // The install day is today, and a pinned first-day id of -101 is replaced on load by the
        // list's first id, 4280; the list runs from 4280 to 4284.
        PreferenceHelper.getInstance().putLong("PUSH_UTILS_FIRST_DAY", System.currentTimeMillis() / 86_400_000L)
        PreferenceHelper.getInstance().putInt("DAILY_FIRST_DAY_ID", -101)
        val list = awaitMain<List<MaterialEntity>?> { done -> PaintRepository.getInstance().loadVisibleList { done(it) } }
        assertEquals((4280..4284).toList(), list!!.map { it.id })
        assertEquals(4280, PreferenceHelper.getInstance().getInt("DAILY_FIRST_DAY_ID", 0))
    }

    @Test
    fun comicChaptersOpenInTurnOrByUnlock() {
        val comics = ManHuaUnlockManager.getInstance()!!
        // Chapters can be built only after the child groups have loaded.
        awaitMain<Any?> { done -> comics.loadChildGroups { done(it) } }
        // Theme 3831 has three chapters, chapter 1 holds pictures 38310 and 38311, and chapter 1
        // is open from the start.
        val chapters = comics.buildMaterialGroups(3831)
        assertEquals(listOf("number_color_manhua_group_01", "number_color_manhua_group_02", "number_color_manhua_group_03"), chapters.map { it.groupNumberkey })
        assertEquals(listOf(38310, 38311), chapters[0].manHuaGroupList.map { it.id })
        assertTrue(comics.getUnlockInfo("number_color_manhua_group_01", 3831).isUnlock)

        // Chapter 2 stays locked, pointing at child index 0, until every picture in chapter 1 is
        // done.
        val locked = comics.getUnlockInfo("number_color_manhua_group_02", 3831)
        assertFalse(locked.isUnlock)
        assertEquals(0, locked.firstUnLockChildGroupIndex)

        val user = UserInfoHolder.getInstance().getUserInfo().getUserId()
        chapters[0].manHuaGroupList.forEach { PaintProgressManager.getInstance().addDonePaint(user, it) }
        assertTrue(comics.getUnlockInfo("number_color_manhua_group_02", 3831).isUnlock)

        // An explicit unlock is stored per theme as an underscore-prefixed chapter key, so it
        // opens chapter 3 of theme 3831 only and not of 3832.
        PreferenceHelper.getInstance().putGroupString("MAN_HUA_GROUP_3831", "SP_KEY_All_UNLOCK_MANHUA_GROUP_NMAE_KEY", "_number_color_manhua_group_03")
        assertTrue(comics.getUnlockInfo("number_color_manhua_group_03", 3831).isUnlock)
        assertFalse(comics.getUnlockInfo("number_color_manhua_group_03", 3832).isUnlock)
    }

    @Test
    fun unsubscribingRemovesOnlyThatGroup() {
        val comics = ManHuaUnlockManager.getInstance()!!
        // Subscriptions are kept as one string of underscore-prefixed ids: adding 38 then 383
        // gives _38_383, and removing 38 must leave _383 without cutting the 38 out of 383.
        PreferenceHelper.getInstance().putString("SP_KEY_HAD_SUBSCIBE_GROUPS", "")
        comics.addSubscribedGroup(38)
        comics.addSubscribedGroup(383)
        comics.removeSubscribedGroup(38)
        assertEquals("_383", PreferenceHelper.getInstance().getString("SP_KEY_HAD_SUBSCIBE_GROUPS", ""))
        assertTrue(comics.isGroupSubscribed(383))
    }
}
