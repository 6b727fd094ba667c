package app.game.color.number.comic.ui.model

import androidx.lifecycle.ViewModel
import com.calrevex.color.animenumbercolor.gape.bean.ChapterEntity

/**
 * The comic reader's state: the theme (channel) being read and the chapter shown.
 */
class ManHuaScanModel(var chapter: ChapterEntity?, val channelId: Int?) : ViewModel()
