/*
 * Supplies the group tab list and an unlock candidate from MaterialRepository. loadGroups requests
 * parent groups, moves to the main thread, refills parentEntities with the non-null groups and
 * rebuilds the TabInfo list held by groupLiveData, then hands that list to the callback. The list
 * is edited in place and never reassigned, so LiveData observers get no new dispatch; readers use
 * the callback or getGroupItems. fetchUnlockCandidate runs a separate request and reports the
 * first matching material on the main thread.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import core.util.ThreadUtils
import app.audio.DailyTaskManager
import app.audio.ColorTaskManager
import app.game.color.paint.core.ui.tab.TabInfo
import common.base.core.callback.ChildGroupCallback
import common.callback.ResultCallback
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import app.asset.MaterialRepository
import data.bean.MaterialEntity
import tada.entity.MaterialParentEntity

class GroupTabsViewModel : ViewModel() {
    /**
     * Starts with an empty list so value is non-null for the in-place edits below.
     */
    val groupLiveData = MutableLiveData<MutableList<TabInfo>>(ArrayList())
    //查找第一个未解锁且 unlockType 为 2 的素材
    fun fetchUnlockCandidate(iComCallback: ResultCallback<MaterialEntity?>) {
        MaterialRepository.getInstance().loadMainGroupDispatch(
            387, 605, 32, 1, false, false
        ) { list: List<MaterialEntity?>? -> this.findUnlockCandidate(iComCallback, list) }
    }

    private fun findUnlockCandidate(
        iComCallback: ResultCallback<MaterialEntity?>, list: List<MaterialEntity?>?
    ) {
        // On a null or empty list the callback is never invoked.
        if (list == null || list.isEmpty()) return
        // Yields null when every item is unlocked or has another unlockType, and that null is
        // delivered; a null element throws at it!!.
        val target = list.firstOrNull {
            !ColorTaskManager.getInstance().isUnlocked(it!!.id)
                    && it.unlockType == 2 // 仅匹配 unlockType=2
        }

        // 回到主线程
        ThreadUtils.runOnMainThread { this.deliverCandidate(iComCallback, target) }
    }

    private fun deliverCandidate(iComCallback: ResultCallback<MaterialEntity?>, source: MaterialEntity?) {
        iComCallback.onResult(source)
    }
    // UI 层使用，用于保存从数据源构造的父级实体
    var parentEntities: MutableList<MaterialParentEntity> = ArrayList()

    // 请求回调后（异步到主线程）调用的方法，负责填充 groupLiveData
    private fun onParentsLoaded(
        oneResultCallback: ChildGroupCallback<List<TabInfo?>?>,
        entities: ArrayList<MaterialParentEntity?>?
    ) {
        // Both parentEntities and the LiveData list are changed only on the main thread.
        ThreadUtils.runOnMainThread { this.buildGroupItems(entities, oneResultCallback) }
    }

    private fun buildGroupItems(
        entities: ArrayList<MaterialParentEntity?>?, oneResultCallback: ChildGroupCallback<List<TabInfo?>?>
    ) {
        // 兜底为空列表
        val list = entities?.filterNotNull() ?: emptyList()
        parentEntities.clear()
        if (list.isNotEmpty()) parentEntities.addAll(list)

        groupLiveData.value?.clear()
        for (parentEntity: MaterialParentEntity in parentEntities) {
            groupLiveData.value?.add(
                TabInfo(
                    localizeGroupName(parentEntity.groupName), // 本地化
                    parentEntity.id.toInt(), parentEntity.groupName, // 原始分组名
                    parentEntity.groupMaterialImg
                )
            )
            // For groups [A, 605, B] with the daily check true, the tabs come out A, 605, Theme,
            // B; the extra tab has id -2 and no image.
            if (parentEntity.id == 605 && DailyTaskManager.getInstance().isDailyChannelThree()) {
                groupLiveData.value?.add(
                    TabInfo(BaseApp.app().getString(R.string.number_color_136), -2, "Theme", "")
                )
            }
        }

        // The callback receives the same list instance that groupLiveData holds.
        oneResultCallback.onResult(groupLiveData.value)
    }

    fun getGroupItems(): List<TabInfo>? = groupLiveData.value

    /**
     * The match is exact and case-sensitive; any other name, such as "anime", is shown unchanged.
     */
    fun localizeGroupName(name: String): String = when (name) {
        "Special" -> BaseApp.app().getString(R.string.number_color_99)
        "Cute" -> BaseApp.app().getString(R.string.number_color_102)
        "Couple" -> BaseApp.app().getString(R.string.number_color_101)
        "Anime" -> BaseApp.app().getString(R.string.number_color_100)
        "Hot blooded" -> BaseApp.app().getString(R.string.number_color_103)
        "K-POP" -> BaseApp.app().getString(R.string.number_color_104)
        "Animal" -> BaseApp.app().getString(R.string.number_color_105)
        else -> name
    }

    fun loadGroups(oneResultCallback: ChildGroupCallback<List<TabInfo?>?>) {
        // 请求父分组
        MaterialRepository.getInstance().loadNewMainGroup(387
        ) { entities: ArrayList<MaterialParentEntity?>? ->
            this.onParentsLoaded(
                oneResultCallback, entities
            )
        }
    }
}
