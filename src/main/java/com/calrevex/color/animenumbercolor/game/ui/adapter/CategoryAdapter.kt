/*
 * Shows a list of MaterialEntity items in a RecyclerView with two item layouts, picked by whether
 * each entity counts as a wallpaper. getItemViewType and the holder's bind both use the companion
 * isWallpaper check, so each item's layout and the sizes passed to CoverCardView.bindBottomItem
 * agree. Taps go through ClickDebouncer; taps and long presses both reach an optional
 * OnItemClickListener with the item's position.
 */
package com.calrevex.color.animenumbercolor.game.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.audio.ColorDataStore
import app.game.util.ClickDebouncer
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView
import data.bean.MaterialEntity

/**
 * A null list shows no rows, because getItemCount then returns 0.
 */
class CategoryAdapter(mSourceItemEntities: List<MaterialEntity>?) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {
    private val items: List<MaterialEntity>? = mSourceItemEntities

    private var normalViewType = 0
    private val wallpaperViewType = 1

    override fun getItemViewType(position: Int): Int {
        // A null list or a position past the end falls back to the wallpaper type rather than
        // indexing out of bounds.
        if (items == null || items.isEmpty() || items.size <= position) {
            return wallpaperViewType
        }

        return items[position].takeIf(Companion::isWallpaper)?.let { wallpaperViewType } ?: normalViewType
    }

    interface OnItemClickListener {
        fun onItemClick(materialEntity: MaterialEntity, position: Int)
        fun onItemLongClick(position: Int)
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * Drops a tap that ClickDebouncer reports as too soon after the previous one, so a double tap
     * reaches the listener once.
     */
    private fun handleClick(entity: MaterialEntity, postion: Int, view: View) {
        if (ClickDebouncer.isFastClick()) {
            return
        }

        onItemClickListener?.onItemClick(entity, postion)
    }

    /**
     * Long presses are not debounced and always return true, so the press is consumed even with no
     * listener set and no ordinary click follows it.
     */
    private fun handleLongClick(position: Int, view: View): Boolean {
        onItemClickListener?.onItemLongClick(position)
        return true
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        if (items == null || items.isEmpty() || items.size <= position) {
            return
        }

        val entity = items[position]
        // Both lambdas capture this bind's entity and position, so the listener receives the
        // values from this holder's latest bind.
        holder.card.setOnClickListener { view: View -> this.handleClick(entity, position, view) }
        holder.card.setOnLongClickListener { view: View -> this.handleLongClick(position, view) }
        holder.bind(entity)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Both layouts must contain home_item_view, since CategoryViewHolder looks it up by that
        // id for either type.
        val view: View = if (viewType == wallpaperViewType) {
            LayoutInflater.from(BaseApp.app())
                .inflate(R.layout.zx1445941819, parent, false)
        } else {
            LayoutInflater.from(BaseApp.app())
                .inflate(R.layout.zx01889717181, parent, false)
        }
        return CategoryViewHolder(view)
    }

    override fun getItemCount(): Int = items?.size ?: 0

    class CategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val card: CoverCardView = itemView.findViewById(R.id.home_item_view)

        fun bind(entity: MaterialEntity) {
            val color = ColorDataStore.instance?.getLatestColorInfo(entity)
            if (isWallpaper(entity)) {
                card.bindBottomItem(entity, color, 485, 862)
            } else {
                card.bindBottomItem(entity, color, 485, 485)
            }
        }
    }

    companion object {
        /**
         * The label match is exact, so an entity labelled "wallpaper" in lower case with its flag
         * off counts as normal.
         */
        fun isWallpaper(entity: MaterialEntity): Boolean {
            return "Wallpaper" == entity.materialLabel || entity.isWallpaper
        }
    }
}
