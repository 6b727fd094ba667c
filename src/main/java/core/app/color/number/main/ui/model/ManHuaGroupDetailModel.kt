package core.app.color.number.main.ui.model

import androidx.lifecycle.ViewModel
import tada.entity.MaterialParentEntity

/**
 * The comic theme that a detail page shows.
 */
class ManHuaGroupDetailModel(val themeEntity: MaterialParentEntity?) : ViewModel()
