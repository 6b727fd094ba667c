/*
 * Wraps one mutable, nullable MaterialParentEntity in a ViewModel; it loads nothing itself.
 */
package com.calrevex.color.animenumbercolor.gape.ui.viewmodel

import androidx.lifecycle.ViewModel
import tada.entity.MaterialParentEntity

class GroupEntityViewModel


    (var entity: MaterialParentEntity? // 当前分组实体对象
) : ViewModel()
