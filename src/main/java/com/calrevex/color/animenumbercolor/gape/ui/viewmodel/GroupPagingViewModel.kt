/*
 * Loads one group's materials page by page and keeps the loaded pages. loadMore asks requestPage
 * for currentPage through MaterialRepository. On the main thread it then stores a non-empty result
 * under that page number and advances currentPage, or counts an empty result against the label.
 * Once a label has three empty results, loadMore answers with an empty list without requesting.
 * collectAllItems joins pages 1 up to currentPage minus 1, and prependToFirstPage edits page 1 in
 * place, so both see data only after a successful first load.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import core.util.ThreadUtils
import common.base.core.callback.ChildGroupCallback
import common.callback.ResultCallback
import app.asset.MaterialRepository
import data.bean.MaterialEntity

class GroupPagingViewModel(val groupId: Int, val groupName: String) : ViewModel() {

    /**
     * Stored and read back by callers; nothing in this class uses it.
     */
    var savedState
            : Parcelable? = null

    private var currentPage = 1 // 当前请求页码，从 1 开始

    internal val failureCounts: MutableMap<Int, Int?> = HashMap<Int, Int?>() // 按 materialLabel 统计空结果次数，用于限制重试
    private val pagesByIndex: MutableMap<Int, MutableList<MaterialEntity?>?> = HashMap<Int, MutableList<MaterialEntity?>?>()
    /**
     * 加载素材分页数据
     * @param handleDispatchType 分发类型
     * @param materialLabel  素材标签（用于请求参数）
     * @param resultCallback 回调，返回当前页列表
     */
    fun loadMore(handleDispatchType: Int, materialLabel: Int,
                 resultCallback: ResultCallback<List<MaterialEntity?>?>) {
        // 简单限流：空结果超过 2 次后不再请求
        val fail: Int? = failureCounts.get(materialLabel)
        // The count reaches 3 after three empty results (0 to 1, 2, 3), so the fourth call stops
        // here and never reaches the repository.
        if (fail != null && fail > 2) {
            // 返回空列表
            resultCallback.onResult(ArrayList<MaterialEntity?>())
            return
        }
        // 请求当前页数据
        requestPage(
            handleDispatchType, currentPage, materialLabel
        ) { entitys: MutableList<MaterialEntity?>? ->
            // 异步返回到主线程处理 UI 回调
            ThreadUtils.runOnMainThread {
                // A null response is treated as empty, so it also counts as a failure.
                val list = entitys ?: ArrayList<MaterialEntity?>()
                // 如果有数据则推进页码并缓存页数据
                if (!list.isEmpty()) {
                    pagesByIndex.put(currentPage, list)
                    currentPage++ // 递增页码以便下次拉取下一页
                }
                // 回传结果
                resultCallback.onResult(list)
                // 如果结果为空，记录失败次数
                if (list.isEmpty()) {
                    if (!failureCounts.containsKey(materialLabel)) {
                        // Seeded with 0 so the first empty result records 1.
                        failureCounts.put(materialLabel, 0)
                    }
                    failureCounts.put(materialLabel,
                        failureCounts.get(materialLabel)?.let { it + 1 }
                    )
                }
            }
        }
    }
    /**
     * 请求指定页的数据
     * @param dispatchType 分发类型
     * @param page         请求页码
     * @param groupTabType 分组类型（请求参数）
     * @param callback     请求返回的回调
     */
    fun requestPage(
        dispatchType: Int,
        page: Int,
        groupTabType: Int,
        callback: ChildGroupCallback<MutableList<MaterialEntity?>?>
    ) {
        // 如果为第一个页面，清空页面缓存
        if (currentPage == 1) pagesByIndex.clear()
        // 向 MaterialRepository 请求对应分发类型的数据
        MaterialRepository.getInstance().loadMainGroupDispatch(
            dispatchType, groupTabType,
            32,
            page, false, false, callback
        )
    }

    /**
     * 将给定数据插入到已加载列表的第一页头部
     * @param entities 要插入到第一页头部的实体列表
     */
    fun prependToFirstPage(entities: List<MaterialEntity?>?) {
        if (!pagesByIndex.isEmpty() && entities != null && !entities.isEmpty()) {
            if (pagesByIndex.containsKey(1)) {
                val first = pagesByIndex.get(1)
                first?.addAll(0, entities)
                // first is the same list edited above, so this put only stores it again.
                pagesByIndex.put(1, first)
            }
        }
    }

    /**
     * 拼装当前已加载的所有分页数据并返回
     */
    fun collectAllItems(): ArrayList<MaterialEntity?>? {
        val all = ArrayList<MaterialEntity?>()
        var p = 1
        // For example, currentPage 3 joins pages 1 and 2; a fresh list is returned, and it is
        // empty before any page loads.
        while (p < currentPage) {
            pagesByIndex.get(p)?.let { all.addAll(it) }
            p++
        }
        return all
    }
}
