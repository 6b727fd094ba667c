package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import android.text.TextUtils
import androidx.lifecycle.ViewModel
import app.audio.PaintRepository
import app.game.util.DateUtils
import common.callback.ResultCallback
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.gape.bean.DailyItem
import data.bean.MaterialEntity

class SectionedListViewModel : ViewModel() {
    // 保存最终构建好的带 section 的 DailyItem 列表
    // items 存放转换后的 DailyItem 列表，包含分组与日期信息
    val items: MutableList<DailyItem?> = ArrayList<DailyItem?>()


    /**
     * 异步加载数据列表（Title/Section + Item 混合）
     *
     * @param resultCallback 回调回填 DailyItem 列表
     */
    fun loadItems(resultCallback: ResultCallback<List<DailyItem?>?>) {
        // 使用 PaintRepository 加载列表
        PaintRepository.getInstance().loadVisibleList { entities: List<MaterialEntity>? ->
            onItemsLoaded(
                resultCallback, entities
            )
        }
    }

    /**
     * 当来自仓库的实体列表可用时，构建 DailyItem 列表并回调给 UI
     */
    private fun onItemsLoaded(
        resultCallback: ResultCallback<List<DailyItem?>?>, entities: List<MaterialEntity>?
    ) {

        // 如果 items 为空且仓库返回非空，则进行转换并填充 items
        if (items.isEmpty() && entities != null && !entities.isEmpty()) {
            // Reached only while items is empty, so the first non-empty result is kept and later
            // results are ignored.
            items.clear() // 清空旧数据
            items.addAll(buildSectionedItems(entities)) // 填充转换后的数据
        }
        // 始终把当前 items 返回
        resultCallback.onResult(items)
    }

    /**
     * 将平面列表按月份分组并插入 section 条目（title）
     * - 规则：月份与上一项不同，或索引为 1 时，插入一个 section
     * - 另外对每项生成 DailyItem（包含日信息和是否 wallpaper 的信息）
     */
    fun buildSectionedItems(entities: List<MaterialEntity>): MutableList<DailyItem?> {
        // 构建带 section 的列表（每个 section 标题与对应子项）
        val sectioned: MutableList<DailyItem?> = ArrayList<DailyItem?>()
        var lastIndex = 0 // 上一个处理的索引（用于判断月份是否变化）
        // 遍历实体列表构建 DailyItem 列表
        for (i in entities.indices) {
            // Entity i stands for the day i days before today; day and month come from offset -i,
            // not from the entity.
            val day = DateUtils.getDayOfMonthOffset(-i) // 获取该项对应的日

            // 如果月份与上一项不同或为索引 1，则生成一个 section 标题
            if (!isSameDay(lastIndex, i) || i == 1) {
                // A title precedes index 1 and every index whose month differs from the previous
                // one. Example: on the 2nd, index 0 gets none, index 1 gets one, index 2 gets
                // another.
                val month = DateUtils.getMonthOffset(-i) // 月份用于显示标题
                val titleSection = DailyItem()
                // 使用资源命名约定获取月标题字符串
                titleSection.groupName = getMonthTitle(month)
                titleSection.isSection = true
                sectioned.add(titleSection)

            }

            // 构造普通项并加入 sectioned
            val item = DailyItem()
            item.materialEntity = entities.get(i)
            item.isWallPaper = isWallpaperEntity(entities.get(i)) // 判断是否为 wallpaper

            // 第一个元素是 head view
            if (i == 0) item.isHeadView = true
            // The field name is spelled daliyIndex and holds the day of month for offset -i.
            item.daliyIndex = day // 存入该项的日
            sectioned.add(item)

            lastIndex = i // 更新 lastIndex
        }
        return sectioned
    }

    /**
     * 判断两个索引对应的月份是否相同（基于 DateUtils 的 monthOffset 判断）
     */
    fun isSameDay(lastIndex: Int, index: Int): Boolean {
        // Compares the months at the two offsets, not the days.
        val currentMonth = DateUtils.getMonthOffset(-lastIndex)
        val nextMonth = DateUtils.getMonthOffset(-index)
        return currentMonth == nextMonth
    }

    /**
     * 根据月份构造本地化的月标题（依赖资源命名约定 number_color_month_X）
     */
    fun getMonthTitle(month: Int): String {
        // Looks up a string named number_color_month_<month> at run time; when that string is
        // empty, the month number is shown instead.
        val stringResId = BaseApp.app().getResources()
            .getIdentifier("number_color_month_$month", "string", BaseApp.app().getPackageName())
        var section = BaseApp.app().getString(stringResId)
        if (TextUtils.isEmpty(section)) {
            section = month.toString()
        }
        return section
    }

    /**
     * 简单判断实体是否为 wallpaper 类型（通过标签或标记）
     */
    fun isWallpaperEntity(entity: MaterialEntity): Boolean {
        // Either the exact label "Wallpaper" or the entity's own flag marks a wallpaper.
        return "Wallpaper" == entity.materialLabel || entity.isWallpaper
    }
}
