/*
 * Keeps a group's id, name and a Parcelable the caller saves, and hands material-group loading
 * straight to ManHuaUnlockManager.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import app.audio.ManHuaUnlockManager
import common.base.core.callback.ChildGroupCallback
import tada.entity.MaterialParentEntity

class MaterialAlbumViewModel(val groupId: Int, // 分组 ID
    var groupName: String // 分组名称
) : ViewModel() {

    var savedState: Parcelable? = null
    fun loadMaterials(callback: ChildGroupCallback<ArrayList<MaterialParentEntity>?>?) {
        // 从 ManHuaUnlockManager 获取素材并将结果通过回调传回。

        val manager = ManHuaUnlockManager.getInstance()
        // If getInstance returns null, nothing loads and the callback is never called.
        manager?.loadMaterialGroups(callback)
    }
}
