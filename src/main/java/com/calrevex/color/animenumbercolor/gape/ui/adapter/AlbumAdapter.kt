/*
 * Shows a vertical list of album cards, each with a cover, a localized title, a popularity label
 * worked out from the album id and the number of materials in the album. The adapter keeps the
 * RecyclerView passed to attachTo, so that setItems can restore a scroll state taken earlier by
 * getSavedState. Both depend on attachTo having run first. Taps on a cover go through the
 * debouncer to the listener with the bound position.
 */
package com.calrevex.color.animenumbercolor.gape.ui.adapter

import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.game.util.ClickDebouncer
import app.game.util.Downloader
import app.game.util.ImageLoader
import app.game.util.ResourceUtil
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import tada.entity.MaterialParentEntity

/**
 * items may be null or hold null entries. A null list counts as empty, and a null entry binds
 * nothing, so the recycled row keeps its old contents.
 */
class AlbumAdapter(var items: List<MaterialParentEntity?>?) :
    RecyclerView.Adapter<AlbumAdapter.CategoryViewHolder>() {

    /**
     * Set only by attachTo. While it is null, getSavedState returns null and setItems skips
     * restoring the scroll state.
     */
    private var recyclerView: RecyclerView? = null

    constructor() : this(null)

    /** Shows the albums in a vertical list on the given view. */
    fun attachTo(view: RecyclerView) {
        recyclerView = view
        view.layoutManager = LinearLayoutManager(view.context)
        view.adapter = this
    }

    /** Replaces the albums and puts the list back at the scroll state saved by getSavedState. */
    fun setItems(list: List<MaterialParentEntity?>, state: Parcelable?) {
        items = list
        notifyDataSetChanged()
        // The state is restored after notifyDataSetChanged so that the layout manager applies the
        // saved position on its next layout with the new items. A null state keeps the current
        // scroll.
        if (state != null) recyclerView?.layoutManager?.onRestoreInstanceState(state)
    }

    fun getSavedState(): Parcelable? = recyclerView?.layoutManager?.onSaveInstanceState()
    
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
    
    var listener: OnItemClickListener? = null
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(BaseApp.app())
            .inflate(R.layout.zx1054557113, parent, false)
        return CategoryViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.albumCover.setOnClickListener {
            // Fast repeated taps are dropped, so the listener is not called for them.
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            listener?.onItemClick(position)
        }
        holder.bind(items?.get(position),position)
    }
    
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val albumCover: ImageView = itemView.findViewById(R.id.album_cover_iv)
        val albumTitle: TextView = itemView.findViewById(R.id.album_title_tv)
        val albumContent: TextView = itemView.findViewById(R.id.album_content_tv)
        val sizeText: TextView = itemView.findViewById(R.id.tv_album_size)
        fun bind(item: MaterialParentEntity?,position: Int) {
            if (item == null) return
            val resolvedUrl = Downloader.resolveUrl(item.groupMaterialImg)
            ImageLoader.loadCover(albumCover, resolvedUrl, null)
            albumTitle.text =
                ResourceUtil.getStringByName(item.manHuaRootBean?.groupNameKey)
            // Pseudo popularity figure derived from the id
            val id = item.id.toInt()
            // A last digit of 0 would make the product 0, so it is replaced by 1. For example, id
            // 10 gives 10 * 1 = 10.
            val mod = (id % 10).takeIf { it != 0 } ?: 1
            var popularity = id * mod
            // Values above 1000 keep only their last three digits. For example, id 456 gives 456 *
            // 6 = 2736, which becomes 736 and is shown as 73.6.
            if (popularity > 1000) popularity %= 1000
            var shown = (popularity / 10f)
            if (popularity < 10) shown = (popularity / 1f)
            // Values under 10 are scaled up. Id 7 gives 49, then 4.9, then 49.0. Id 3 gives 9,
            // then 9.0, then 90.0. Id 123 gives 369 and stays at 36.9, shown as "36.9k".
            if (shown < 10) shown *= 10
            albumContent.text =
                BaseApp.app().getString(R.string.number_color_138, "${shown}k")
            sizeText.text = item.materialInfoDOList.size.toString()
        }
    }
}
