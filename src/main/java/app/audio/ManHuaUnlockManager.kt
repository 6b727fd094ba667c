/*
 * Keeps comic chapter and album data in memory and decides which chapters are unlocked, using
 * paint progress and stored preference strings. Parent groups are fetched once through
 * loadParentGroups and handled on the main thread by updateParentGroups. That step fills the
 * per-parent child map and the theme list that buildMaterialGroups reads. buildMaterialGroups
 * turns a theme's comic entries into chapters and caches them per theme id. The navigation, unlock
 * and markGroupUnlocked methods all work on those cached chapter objects.
 */
package app.audio

import app.asset.MaterialRepository
import com.calrevex.color.animenumbercolor.gape.bean.ChapterEntity
import com.calrevex.color.animenumbercolor.gape.bean.GroupUnlockInfo
import com.calrevex.color.animenumbercolor.gape.bean.ManHuaData
import com.calrevex.color.animenumbercolor.gape.bean.ManHuaGroup
import common.callback.ResultCallback
import common.base.core.callback.ChildGroupCallback
import common.util.PreferenceHelper
import core.util.ThreadUtils
import data.bean.MaterialEntity
import tada.entity.MaterialParentEntity
import model.bean.MaterialParentGroupEntity

class ManHuaUnlockManager {
    /**
     * Selects which parent group's children become the comic themes in updateChildGroups;
     * secondGroupId is the parent whose children getChildGroups returns.
     */
    var firstGroupId = 383
    var secondGroupId = 384
    var defaultGroupId = 382
    
    /**
     * Filled only by the first non-empty load and never replaced after that.
     */
    private val materialParentGroups = mutableListOf<MaterialParentGroupEntity>()
    /**
     * Children of the firstGroupId parent; empty until a parent load has included that id.
     */
    private var materialChildGroups: MutableList<MaterialParentEntity> = mutableListOf()

    /**
     * Chapters per theme id, built once and returned as the same list, so changes made to its
     * ChapterEntity objects reach every holder of the list.
     */
    private val unlockGroupCache = hashMapOf<Int, MutableList<ChapterEntity>>()
    /**
     * Rebuilt from materialParentGroups on every updateParentGroups call.
     */
    private val childGroupsByParentId = hashMapOf<Int, ArrayList<MaterialParentEntity>>()

    companion object {
        private var instance: ManHuaUnlockManager? = null

        // Creates the single instance lazily; the second null check inside the lock stops two
        // threads from both creating one.
        fun getInstance(): ManHuaUnlockManager? {
            if (instance == null) {
                synchronized(ManHuaUnlockManager::class.java) {
                    if (instance == null) {
                        instance = ManHuaUnlockManager()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Matches one stored id exactly: each is written with a "_" before it.
     */
    fun isGroupSubscribed(groupId: Int?): Boolean {
        return PreferenceHelper.getInstance()?.getString("SP_KEY_HAD_SUBSCIBE_GROUPS", "")?.split("_")?.contains(groupId.toString()) ?: false
    }

    /**
     * Counts the items PaintProgressManager reports as done; null or empty input gives 0.
     */
    fun countUnlockedItems(list: ArrayList<MaterialEntity>?): Int {
        var count = 0
        if (list.isNullOrEmpty()) return 0
        for (item in list) {
            if (PaintProgressManager.getInstance().isPaintDone(item)) {
                count++
            }
        }
        return count
    }

    /**
     * The substring test only gates the rewrite; the filter then drops exact matches and rebuilds
     * the string with a "_" before each remaining id, e.g. "_5_12" minus 5 becomes "_12".
     */
    fun removeSubscribedGroup(groupId: Int?) {
        val subscribed = PreferenceHelper.getInstance()?.getString("SP_KEY_HAD_SUBSCIBE_GROUPS", "")
        if (subscribed?.contains(groupId.toString()) == true) {
            val updated = subscribed.split("_").filter { it.isNotEmpty() && it != groupId.toString() }.joinToString("") { "_$it" }
            PreferenceHelper.getInstance()?.putString("SP_KEY_HAD_SUBSCIBE_GROUPS", updated)
        }
    }

    /**
     * Only updates chapters already in the cache, and only those of the theme materialGroupId
     * (themes share chapter keys). Only the first chapter with a matching key is changed.
     */
    fun markGroupUnlocked(groupNumberKey: String?, materialGroupId: Int?) {
        if (unlockGroupCache.isNotEmpty() && !groupNumberKey.isNullOrEmpty()) {
            for (entry in unlockGroupCache.entries) {
                if (entry.key != materialGroupId) continue
                val groups = entry.value
                if (groups.isEmpty()) continue
                for (group in groups) {
                    if (group.groupNumberkey == groupNumberKey) {
                        group.isUnLock = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Appends without checking for an existing entry, so adding the same id twice stores it twice.
     */
    fun addSubscribedGroup(groupId: Int?) {
        val subscribed = PreferenceHelper.getInstance()?.getString("SP_KEY_HAD_SUBSCIBE_GROUPS", "").toString() + "_$groupId"
        PreferenceHelper.getInstance()?.putString("SP_KEY_HAD_SUBSCIBE_GROUPS", subscribed)
    }

    /**
     * Finds the first item that is not painted, e.g. [done, done, undone] gives locked with child
     * index 2; an empty or null list counts as unlocked.
     */
    fun buildUnlockInfo(materialGroups: ArrayList<MaterialEntity>?): GroupUnlockInfo {
        val info = GroupUnlockInfo()
        if (materialGroups.isNullOrEmpty()) {
            return info.setUnlock(true)
        }
        val size: Int = materialGroups.size
        for (index in 0 until size) {
            if (!PaintProgressManager.getInstance().isPaintDone(materialGroups[index])) {
                return info.setUnlock(false).setFirstUnLockChildGroupChildIndex(index)
            }
        }
        return info.setUnlock(true)
    }

    /**
     * Only the parent whose id equals firstGroupId replaces the theme list; if no parent matches,
     * the old list stays.
     */
    fun updateChildGroups(parentGroups: List<MaterialParentGroupEntity>?) {
        if (parentGroups.isNullOrEmpty()) return
        for (parent in parentGroups) {
            if (parent.id == firstGroupId) {
                materialChildGroups.clear()
                materialChildGroups.addAll(parent.colorBookChildrenGroupDTOList)
            }
        }
    }

    /**
     * Returns the cached list when it has entries; an empty cached list is rebuilt on each call.
     * The early returns below do not cache, so a later call retries once data has loaded.
     */
    fun buildMaterialGroups(materialGroupId: Int?): MutableList<ChapterEntity> {
        val list = ArrayList<ChapterEntity>()
        val cached = unlockGroupCache[materialGroupId]
        if (!cached.isNullOrEmpty()) {
            return cached
        }
        if (materialChildGroups.isEmpty() || materialGroupId == null) {
            return list
        }
        val target = materialChildGroups.find { it.id == materialGroupId } ?: return list
        val materials = target.materialInfoDOList
        if (materials.isNullOrEmpty()) {
            return list
        }
        val manhuaData: ManHuaData? = target.manHuaRootBean?.manhuaData
        if (manhuaData != null) {
            val manhua = manhuaData.manhua
            if (!manhua.isNullOrEmpty()) {
                // LinkedHashMap keeps the order in which keys first appear, e.g. keys a, a, b give
                // chapter a with two entries, then chapter b.
                val groupMap = LinkedHashMap<String, MutableList<ManHuaGroup>>()
                for (group in manhua) {
                    val key = group.groupNumberkey
                    groupMap.getOrPut(key) { ArrayList() }.add(group)
                }
                for ((key, groups) in groupMap) {
                    val chapter = ChapterEntity()
                    chapter.manHauList = groups
                    chapter.groupNumberkey = key
                    if (groups.isNotEmpty()) {
                        chapter.group_update_time = groups[0].group_update_time
                    }
                    // Either stored unlock string makes the chapter unlocked at build time; later
                    // changes reach the cache only through markGroupUnlocked.
                    chapter.isUnLock = isGroupUnlocked(key, materialGroupId) || isColorGroupUnlocked(key, materialGroupId)
                    chapter.manHuaGroupList = collectMatchingMaterials(groups, target.materialInfoDOList)
                    list.add(chapter)
                }
            }
        }
        unlockGroupCache[materialGroupId] = list
        return list
    }

    /**
     * The index must be below the chapter count; a negative index is not checked here.
     */
    fun getGroupAt(materialGroupId: Int?, index: Int?): ChapterEntity? {
        if (materialGroupId != null && index != null) {
            val groups = buildMaterialGroups(materialGroupId)
            if (groups.isNotEmpty() && groups.size > index) {
                return groups[index]
            }
        }
        return null
    }

    /**
     * Uses indexOf, so the chapter should be one taken from the list this class returns.
     */
    fun indexOfGroup(materialGroupId: Int?, chapter: ChapterEntity?): Int {
        if (chapter != null && materialGroupId != null) {
            val groups = buildMaterialGroups(materialGroupId)
            if (groups.isEmpty()) return -1
            return groups.indexOf(chapter)
        }
        return -1
    }

    fun getPreviousGroup(materialGroupId: Int?, chapter: ChapterEntity?): ChapterEntity? {
        if (materialGroupId != null && chapter != null) {
            val groups = buildMaterialGroups(materialGroupId)
            if (groups.isEmpty()) return null
            val index = groups.indexOf(chapter)
            // The first chapter, and a chapter not in the list (index -1), have no previous
            // chapter.
            if (index > 0) {
                return groups[index - 1]
            }
        }
        return null
    }

    /**
     * Keeps the order of materials, not of groups; a material whose id matches two group entries
     * is added twice.
     */
    fun collectMatchingMaterials(groups: List<ManHuaGroup>?, materials: List<MaterialEntity>?): ArrayList<MaterialEntity> {
        val result = ArrayList<MaterialEntity>()
        if (materials.isNullOrEmpty() || groups.isNullOrEmpty()) {
            return result
        }
        for (material in materials) {
            for (group in groups) {
                if (material.id == group.id) {
                    result.add(material)
                }
            }
        }
        return result
    }

    fun getNextGroup(materialGroupId: Int?, chapter: ChapterEntity?): ChapterEntity? {
        if (materialGroupId != null && chapter != null) {
            val groups = buildMaterialGroups(materialGroupId)
            if (groups.isEmpty()) return null
            val index = groups.indexOf(chapter)
            if (index == -1) return null
            return if (index == groups.size - 1) null else groups[index + 1]
        }
        return null
    }

    /**
     * When the theme list is empty it loads the parents first, then returns the theme list, which
     * can still be empty if the firstGroupId parent was not in the response.
     */
    fun loadChildGroups(callback: ResultCallback<MutableList<MaterialParentEntity>>) {
        if (materialChildGroups.isEmpty()) {
            loadParentGroups { groups -> callback.onResult(materialChildGroups) }
        } else {
            callback.onResult(materialChildGroups)
        }
    }

    /** The album groups (the children of secondGroupId). */
    fun loadMaterialGroups(callback: ChildGroupCallback<ArrayList<MaterialParentEntity>?>?) {
        getChildGroups(callback)
    }

    /** The comic themes (the children of firstGroupId). */
    fun loadAllMaterials(callback: (List<MaterialParentEntity>?) -> Unit) {
        loadChildGroups { callback(it) }
    }

    fun observeGroups(callback: (List<MaterialParentGroupEntity>?) -> Unit) {
        loadParentGroups { callback(it) }
    }

    /**
     * The result is passed to the main thread, so updateParentGroups and the shared lists it fills
     * change on that thread.
     */
    fun loadParentGroups(callback: ResultCallback<MutableList<MaterialParentGroupEntity>?>?) {
        MaterialRepository.getInstance().loadExploreAll(387, true) { groups ->
            ThreadUtils.runOnMainThread {
                updateParentGroups(groups, callback)
            }
        }
    }

    fun updateParentGroups(groups: ArrayList<MaterialParentGroupEntity>?, callback: ResultCallback<MutableList<MaterialParentGroupEntity>?>?) {
        // A later load with new data does not replace the stored parents; only the first non-empty
        // list is kept.
        if (materialParentGroups.isEmpty() && groups != null && groups.isNotEmpty()) {
            materialParentGroups.clear()
            materialParentGroups.addAll(groups)
        }
        for (parent in materialParentGroups) {
            val children = parent.colorBookChildrenGroupDTOList
            childGroupsByParentId[parent.id] = children
        }
        updateChildGroups(materialParentGroups)
        // The callback gets the stored list, which can differ from the groups just loaded.
        callback?.onResult(materialParentGroups)
    }

    /**
     * If secondGroupId is still missing after the load, the callback is never called.
     */
    fun getChildGroups(callback: ChildGroupCallback<ArrayList<MaterialParentEntity>?>?) {
        if (childGroupsByParentId.containsKey(secondGroupId)) {
            callback?.onResult(childGroupsByParentId[secondGroupId])
        } else {
            loadParentGroups { groups ->
                if (childGroupsByParentId.containsKey(secondGroupId)) {
                    callback?.onResult(childGroupsByParentId[secondGroupId])
                }
            }
        }
    }

    /**
     * Checks, in order: the always-open first key, the stored unlock string, then paint progress
     * of every earlier chapter. When unlocked, both returned indices are 0.
     */
    fun getUnlockInfo(groupNumberKey: String?, materialGroupId: Int?): GroupUnlockInfo {
        val info = GroupUnlockInfo()
        if (groupNumberKey.isNullOrEmpty() || materialGroupId == null) {
            return info.setUnlock(false)
        }
        // This chapter key is always unlocked, in this method and in both checks at the end of the
        // file.
        if (groupNumberKey == "number_color_manhua_group_01") {
            return info.setUnlock(true)
        }
        // Substring match on the stored string, the same way as isGroupUnlocked.
        val unlockedGroups = PreferenceHelper.getInstance().getStringOrDefault("MAN_HUA_GROUP_$materialGroupId", "SP_KEY_All_UNLOCK_MANHUA_GROUP_NMAE_KEY", "")
        if (!unlockedGroups.isNullOrEmpty() && unlockedGroups.contains(groupNumberKey)) {
            return info.setUnlock(true)
        }
        val groups = buildMaterialGroups(materialGroupId)
        if (groups.isEmpty()) {
            return info.setUnlock(false)
        }
        val group = groups.find { it.groupNumberkey == groupNumberKey } ?: return info.setUnlock(false)
        val index = groups.indexOf(group)
        if (index == -1) {
            return info.setUnlock(false)
        }
        var childIndex = 0
        var parentIndex = 0
        var isUnlock = true
        // The group is locked while any earlier group still has an unpainted item
        for (i in 0 until index) {
            val childInfo = buildUnlockInfo(groups[i].manHuaGroupList)
            if (!childInfo.isUnlock) {
                isUnlock = false
                parentIndex = i
                childIndex = childInfo.firstUnLockChildGroupChildIndex
                break
            }
        }
        return info.setUnlock(isUnlock).setFirstUnLockChildGroupIndex(parentIndex).setFirstUnLockChildGroupChildIndex(childIndex)
    }

    fun hasPreviousGroup(materialGroupId: Int?, chapter: ChapterEntity?): Boolean {
        if (chapter == null || materialGroupId == null) {
            return false
        }
        val groups = buildMaterialGroups(materialGroupId)
        if (groups.isEmpty()) return false
        // False for the first chapter and for a chapter not in the list.
        return groups.indexOf(chapter) > 0
    }

    fun hasNextGroup(materialGroupId: Int?, chapter: ChapterEntity?): Boolean {
        if (chapter == null || materialGroupId == null) {
            return false
        }
        val groups = buildMaterialGroups(materialGroupId)
        if (groups.isEmpty()) return false
        val index = groups.indexOf(chapter)
        // False for the last chapter and for a chapter not in the list (-1).
        return index != -1 && index != groups.size - 1
    }

    /**
     * Reads a different stored key from isGroupUnlocked; buildMaterialGroups accepts either one.
     */
    fun isColorGroupUnlocked(groupNumberKey: String?, id: Int?): Boolean {
        if (groupNumberKey == "number_color_manhua_group_01") {
            return true
        }
        val unlockedGroups = PreferenceHelper.getInstance().getStringOrDefault("MAN_HUA_GROUP_$id", "SP_KEY_All_COLOR_IN_UNLOCK_MANHUA_GROUP_NMAE_KEY", "")
        // Any key other than the always-open one must be non-null here, or the non-null assertion
        // throws once the stored string is non-empty.
        return !unlockedGroups.isNullOrEmpty() && unlockedGroups.contains(groupNumberKey!!)
    }

    fun isGroupUnlocked(groupNumberKey: String?, id: Int?): Boolean {
        if (groupNumberKey == "number_color_manhua_group_01") {
            return true
        }
        val unlockedGroups = PreferenceHelper.getInstance().getStringOrDefault("MAN_HUA_GROUP_$id", "SP_KEY_All_UNLOCK_MANHUA_GROUP_NMAE_KEY", "")
        return !unlockedGroups.isNullOrEmpty() && unlockedGroups.contains(groupNumberKey!!)
    }
}
