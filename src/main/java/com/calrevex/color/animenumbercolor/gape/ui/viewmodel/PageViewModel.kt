/*
 * Returns the current user's paintings for one pager page from PaintProgressManager, picking the
 * list by pageIndex.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.audio.PaintProgressManager
import app.audio.UserInfoHolder
import data.bean.MaterialEntity

class PageViewModel(val pageIndex: Int) : ViewModel() {
    /** 0 lists the pictures in progress, 1 the finished ones. */
    fun getListType(): Int = pageIndex

    /**
     * 根据页位置加载对应的绘画数据
     */
    fun loadPage(): List<MaterialEntity?>? {
        // Any index other than 0 takes the finished branch; the lookup runs on the calling thread.
        return if (pageIndex == 0) { // 加载进行中的绘画
            PaintProgressManager.getInstance().getIngPaints(UserInfoHolder.getInstance().getUserInfo().userId)
        } else { // 加载已完成的绘画
            PaintProgressManager.getInstance().getDonePaints(UserInfoHolder.getInstance().getUserInfo().userId)
        }
    }
}
