/*
 * Robolectric tests of MaterialRepository's loaders and parsers against a local ContentServer that
 * serves stub files from stubs/server/data. Before each test a fresh server starts and the
 * API_BASE_URL preference points at it. The repository singleton and KeyValueStore keep their
 * contents between tests, so a cache key such as getMainGroupMaterial_387_601_1 may already be
 * filled. The helpers await and waitFor, which other test classes also use, turn callback answers
 * and background writes into blocking checks with a 20-second limit.
 */
package app.asset

import android.os.Looper
import com.calrevex.color.animenumbercolor.feature.bean.AddSourceEvent
import common.base.core.callback.ChildGroupCallback
import common.util.PreferenceHelper
import data.bean.MaterialEntity
import model.bean.MaterialParentGroupEntity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.ContentServer
import tada.entity.MaterialParentEntity
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Waits for the one answer that a loader hands to its callback. */
fun <T> await(load: (ChildGroupCallback<T>) -> Unit): T? {
    // The latch releases on the first callback, and latch.await makes result, set on the
    // callback's thread, visible to this thread.
    val latch = CountDownLatch(1)
    var result: T? = null
    load(ChildGroupCallback { result = it; latch.countDown() })
    // Fails the test instead of hanging if no answer arrives within 20 s; a null answer still
    // returns null.
    assertTrue("no answer", latch.await(20, TimeUnit.SECONDS))
    return result
}

/**
 * Polls every 20 ms and fails once 20 s have passed; a condition that already holds returns at
 * once without sleeping.
 */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!condition()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

@RunWith(RobolectricTestRunner::class)
class MaterialRepositoryTest {
    private lateinit var server: ContentServer
    /**
     * This is a process-wide singleton, so its cached state carries over from earlier tests.
     */
    private val repository = MaterialRepository.getInstance()

    @Before
    fun startServer() {
        server = ContentServer(File("stubs/server/data"))
        // Points the repository at this test's server, which must happen before any load.
        PreferenceHelper.getInstance().putString("API_BASE_URL", server.apiUrl())
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun localFirstAnswersFromTheBundledPageThenStoresTheServersPage() {
        // A screen test may have loaded the page already; then no refresh runs.
        val loadedBefore = KeyValueStore.getInstance().get("getMainGroupMaterial_387_601_1") != null
        // A local-first load of group 601, page 1, 32 per page, answers from the bundled page of 6
        // pictures and then stores the server's copy as text under the cache key.
        val list = await<List<MaterialEntity>> { repository.loadMainGroupMaterialWithCache(387, 601, 1, 32, false, it) }
        assertEquals(6, list!!.size)
        // Waits for the background store only when this test was the one that started it.
        if (!loadedBefore) waitFor { KeyValueStore.getInstance().getString("getMainGroupMaterial_387_601_1") != null }
    }

    @Test
    fun networkFirstPagesThroughTheServersList() {
        // A network-first load of page 4 with 8 per page yields the eight consecutive ids 6074 to
        // 6081.
        val page = await<List<MaterialEntity>> { repository.loadMainGroupMaterialAsync(387, 605, 4, 8, false, it) }
        assertEquals((6074..6081).toList(), page!!.map { it.id })
        // The same page is also stored as objects under the cache key, with the same ids in the
        // same order.
        assertEquals(page.map { it.id }, (KeyValueStore.getInstance().get("getMainGroupMaterial_387_605_4") as List<MaterialEntity>).map { it.id })
    }

    @Test
    fun noNetworkAnswerFallsBackToStoredTextThenToTheAsset() {
        // With no server, group 602 answers from the stored JSON text, group 603 falls back to its
        // bundled asset of 6 pictures, and group 999, which has neither, answers null.
        server.stop()
        KeyValueStore.getInstance().putString("getMainGroupMaterial_387_602_1", """{"data":{"materialInfoDTOList":[{"id":7}]}}""")
        val stored = await<List<MaterialEntity>> { repository.loadMainGroupMaterialAsync(387, 602, 1, 32, false, it) }
        assertEquals(listOf(7), stored!!.map { it.id })
        val bundled = await<List<MaterialEntity>> { repository.loadMainGroupMaterialAsync(387, 603, 1, 32, false, it) }
        assertEquals(6, bundled!!.size)
        assertNull(await<List<MaterialEntity>> { repository.loadMainGroupMaterialAsync(387, 999, 1, 32, false, it) })
    }

    @Test
    fun emptyOrBadJsonAnswersNull() {
        // Each parser answers null instead of throwing, both for JSON without data and for text
        // that is not JSON.
        assertNull(await<List<MaterialEntity>> { repository.parseMaterialList(1, 2, "{}", "bad_1", it) })
        assertNull(await<List<MaterialEntity>> { repository.parseMaterialList(1, 2, "not json", "bad_2", it) })
        assertNull(await<ArrayList<MaterialParentGroupEntity>> { repository.parseExploreAll("{}", "bad_3", it) })
        assertNull(await<ArrayList<MaterialParentEntity>> { repository.parseNewMainGroup("[", "bad_4", it) })
    }

    @Test
    fun exploreTreeDecodesTheComicThemes() {
        // The explore tree keeps the server's parent order 383, 384, 382, and each comic theme's
        // extendJson is decoded into manHuaRootBean.
        val parents = await<ArrayList<MaterialParentGroupEntity>> { repository.loadExploreAll(387, false, it) }
        assertEquals(listOf(383, 384, 382), parents!!.map { it.id })
        val theme = parents[0].colorBookChildrenGroupDTOList[0]
        assertEquals("number_color_manhua_group_01", theme.manHuaRootBean.manhuaData.manhua[0].groupNumberkey)
    }

    @Test
    fun mainGroupsLeaveOutDaily() {
        // Another test's screens may have loaded the groups already; then no refresh runs.
        val loadedBefore = KeyValueStore.getInstance().get("getNewMainGroup_387") != null
        // The main groups come back in server order without the Daily group.
        val groups = await<ArrayList<MaterialParentEntity>> { repository.loadNewMainGroup(387, it) }
        assertEquals(listOf("Special", "Anime", "Cute", "Animal"), groups!!.map { it.groupName })
        if (!loadedBefore) waitFor { KeyValueStore.getInstance().getString("getNewMainGroup_387") != null }
    }

    /**
     * Filled by onAddSource, and only while this instance is registered with EventBus.
     */
    private val events = ArrayList<AddSourceEvent>()

    @Subscribe
    fun onAddSource(event: AddSourceEvent) {
        events.add(event)
    }

    @Test
    fun firstPageTellsOfPicturesPushedTodayThatWereNotThereBefore() {
        // Installed yesterday: today is push day 2.
        PreferenceHelper.getInstance().putLong("PUSH_UTILS_FIRST_DAY", System.currentTimeMillis() / 86_400_000L - 1)
        val json = File("stubs/server/data/getMainGroupMaterial_387_605.json").readText()
        val before = await<List<MaterialEntity>> { repository.parseMaterialList(605, 1, json, "push_1", it) }!!
        // The stored first page is made to lack 6050, so on the second parse 6050 is the one newly
        // pushed picture and the only one in the event.
        KeyValueStore.getInstance().put("push_1", ArrayList(before.filter { it.id != 6050 }))
        EventBus.getDefault().register(this)
        try {
            await<List<MaterialEntity>> { repository.parseMaterialList(605, 1, json, "push_1", it) }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, events.size)
        assertEquals(605, events[0].groupId)
        assertEquals(listOf(6050), events[0].materialEntities.map { it.id })
        // The stored list is still present after the comparison.
        assertNotNull(KeyValueStore.getInstance().get("push_1"))
    }
}
