/*
 * Builds the two fixed tabs from string resources and keeps the selected position, starting at 0.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.game.color.paint.core.ui.tab.TabInfo
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R

class TabViewModel : ViewModel() {
    var selectedIndex: Int = 0 // 选中的页签位置

    fun createDefaultTabs(): List<TabInfo?>? {
        // 生成默认的 Tab 信息列表
        val tabs: MutableList<TabInfo?> = ArrayList<TabInfo?>()
        // A new list is built on each call, with number_color_8 first and number_color_9 second.
        tabs.add(TabInfo(BaseApp.app().getString(R.string.number_color_8)))
        tabs.add(TabInfo(BaseApp.app().getString(R.string.number_color_9)))
        return tabs
    }
}
