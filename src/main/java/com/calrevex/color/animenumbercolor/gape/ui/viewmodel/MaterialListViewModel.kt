/*
 * Caches all parent materials from ManHuaUnlockManager. A non-empty cache is returned at once;
 * otherwise a load runs, and a non-empty result replaces the cache before the callback gets it.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.audio.ManHuaUnlockManager
import common.callback.ResultCallback
import tada.entity.MaterialParentEntity

class MaterialListViewModel : ViewModel() {
    // 保存已加载的素材列表（避免重复请求）
    var materials: MutableList<MaterialParentEntity> = ArrayList()

    // 加载所有素材
    fun loadMaterials(callback: ResultCallback<List<MaterialParentEntity>?>?) {
        // 如果缓存中有数据，直接返回，避免重复请求
        if (materials.isNotEmpty() && callback != null) {
            // Returns the cached list itself; a null callback skips this branch and reloads.
            callback.onResult(materials)
            return
        }
        val app = ManHuaUnlockManager.getInstance()
        app?.loadAllMaterials { entities: List<MaterialParentEntity>? -> onMaterialsLoaded(callback, entities) }
    }

    private fun onMaterialsLoaded(
        callback: ResultCallback<List<MaterialParentEntity>?>?, entities: List<MaterialParentEntity>?
    ) {
        // A null or empty result leaves the cache as it is and never calls back.
        if (entities != null && entities.isNotEmpty()) {
            // 更新缓存数据
            materials.clear()
            materials.addAll(entities)
            // 返回结果
            callback?.onResult(materials)
        }
    }
}
