/*
 * Turns a flat, mutable list of daily rows into three kinds of grid cell: title rows, picture
 * cards and wallpaper cards. getItemViewType picks the kind, and onCreateViewHolder inflates the
 * matching layout into a plain holder. onBindViewHolder then reads the same row again to fill it.
 * The list is held by reference, so whoever owns it must notify the adapter after changing it.
 */
package com.calrevex.color.animenumbercolor.feature.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.audio.ColorDataStore
import app.game.util.ClickDebouncer
import app.game.util.NavigationHelper
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.game.ui.adapter.CategoryAdapter
import com.calrevex.color.animenumbercolor.gape.bean.DailyItem
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView

/**
 * The daily grid: month titles across both columns, then one card a day with its day of the
 * month. A tap opens the picture for colouring.
 */
class DailyPageAdapter(private val items: MutableList<DailyItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when {
            // A row without a material entity is shown as a title even when isSection is false.
            // onBindViewHolder uses the same test, so a card is never bound without an entity.
            item.isSection || item.materialEntity == null -> SECTION
            item.isWallPaper -> WALLPAPER
            else -> PICTURE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            SECTION -> R.layout.item_daily_section
            WALLPAPER -> R.layout.zx1445941819
            else -> R.layout.zx01889717181
        }
        // The anonymous holder keeps no view references, so onBindViewHolder finds its views on
        // every bind.
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // Rows are split by the same test as getItemViewType. A title row's cell is made full-span
        // when the grid is a staggered one, and the as? cast leaves other layout managers
        // untouched. The title branch returns before any card code runs.
        val entity = item.materialEntity
        if (item.isSection || entity == null) {
            (holder.itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
            holder.itemView.findViewById<TextView>(R.id.section_title).text = item.groupName
            return
        }
        val card: CoverCardView = holder.itemView.findViewById(R.id.home_item_view)
        // When instance is null, colorInfo is null too and the card is bound without colour info.
        val colorInfo = ColorDataStore.instance?.getLatestColorInfo(entity)
        // Both size arguments are 485, except that the second becomes 862 when
        // CategoryAdapter.isWallpaper accepts the entity.
        card.bindBottomItem(entity, colorInfo, 485, if (CategoryAdapter.isWallpaper(entity)) 862 else 485)
        card.setDailyVisibility(View.VISIBLE)
        card.setDailyText(item.daliyIndex.toString())
        card.setOnClickListener {
            // Taps that ClickDebouncer judges too quick are dropped, so a double tap opens the
            // picture only once.
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            NavigationHelper.openColorEntity(entity, "PictureLibrary", false)
        }
    }

    override fun getItemCount(): Int = items.size

    private companion object {
        const val SECTION = 0
        const val PICTURE = 1
        const val WALLPAPER = 2
    }
}
