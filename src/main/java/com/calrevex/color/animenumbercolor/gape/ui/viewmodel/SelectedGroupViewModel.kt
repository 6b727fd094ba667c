/*
 * Exposes how many of one group's materials are unlocked, recounted by ManHuaUnlockManager on
 * every read of materialCount.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.audio.ManHuaUnlockManager
import tada.entity.MaterialParentEntity

class SelectedGroupViewModel(var entity: MaterialParentEntity? // 当前分组实体（用于获取数量和详情数据）
) : ViewModel() {

    val materialCount: Int
        // 统计当前分组中已解锁的素材数量
        get() {
            var count = 0
            // A null entity, a null or empty list, or a null manager gives 0.
            if (entity != null && entity!!.materialInfoDOList != null && !entity!!.materialInfoDOList!!.isEmpty()) {
                // 使用 ManHuaUnlockManager 统计已解锁数目
                count = ManHuaUnlockManager.getInstance()?.countUnlockedItems(entity!!.materialInfoDOList) ?: 0
            }
            return count
        }
}
