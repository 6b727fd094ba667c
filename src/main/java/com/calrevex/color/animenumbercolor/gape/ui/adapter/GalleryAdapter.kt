/*
 * Shows material groups as artist cards, each with a rounded cover, the group name, a localized
 * description, a hot count, and a background and avatar chosen by artist. onCreateViewHolder
 * inflates the card, and onBindViewHolder sends a debounced cover click to the registered listener
 * with the row position. It then calls CategoryViewHolder.bind to fill the card from one
 * MaterialParentEntity.
 */
package com.calrevex.color.animenumbercolor.gape.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.util.ClickDebouncer
import app.game.util.DisplayUtil
import app.game.util.ImageLoader
import app.game.util.ResourceUtil
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import tada.entity.MaterialParentEntity

class GalleryAdapter(
    private val items: List<MaterialParentEntity>?
) : RecyclerView.Adapter<GalleryAdapter.CategoryViewHolder>() {

    /**
     * Set through setOnItemClickListener; while it is null, cover taps do nothing.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx01861901947, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The handler keeps the position passed at bind time, and taps that ClickDebouncer reports
        // as too fast are dropped.
        holder.image.setOnClickListener { v: View? ->
            if (ClickDebouncer.isFastClick()) {
                return@setOnClickListener
            }
            listener?.onItemClick(position)
        }
        holder.bind(items?.get(position), position)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * A null list counts as empty, so no rows are shown.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    class CategoryViewHolder(itemView1: View) : RecyclerView.ViewHolder(itemView1) {
        /**
         * Public so onBindViewHolder can attach the click handler to the cover.
         */
        var image: ImageView = itemView1.findViewById(R.id.iv_main)
        private var title: TextView = itemView1.findViewById(R.id.tv_group_name)
        private var desc: TextView = itemView1.findViewById(R.id.tv_group_desc)
        private var fork: TextView = itemView1.findViewById(R.id.tv_fork)
        private var head: ImageView = itemView1.findViewById(R.id.iv_touxiang)

        fun bind(item: MaterialParentEntity?, position: Int) {
            // A null entry leaves the recycled views as they were.
            if (item == null) return

            when (position % 3) {
                0, 1, 2 -> { }
            }

            // 设置背景和头像
            when (item.groupName) {
                "Sorano" -> {
                    // The artist is matched on the exact, case-sensitive groupName. "Sorano" uses
                    // the same background as the fallback branch but has its own avatar.
                    itemView.setBackgroundResource(R.drawable.zx170946319)
                    head.setImageResource(R.mipmap.zx0278543417)
                }
                "Yumi Hollow" -> {
                    itemView.setBackgroundResource(R.drawable.zx02136576111)
                    head.setImageResource(R.mipmap.zx1223326074)
                }
                "Elin" -> {
                    itemView.setBackgroundResource(R.drawable.zx2091256949)
                    head.setImageResource(R.mipmap.zx1646213549)
                }
                // Other artists get the plain card, so a recycled row keeps no earlier artist's look.
                else -> {
                    itemView.setBackgroundResource(R.drawable.zx170946319)
                    head.setImageResource(R.mipmap.zx01671926364)
                }
            }

            // The corner radius is 25 dp converted to pixels for the current screen. The fallback
            // image given to the loader is the same one used as the default avatar.
            ImageLoader.loadRoundedCorners(image, item.groupMaterialImg, DisplayUtil.dpToPx(25f), R.mipmap.zx01671926364)
            title.text = item.groupName
            // The title shows groupName as stored, while the description looks up the string
            // resource named by groupNameKey.
            desc.text = ResourceUtil.getStringByName(item.manHuaRootBean?.groupNameKey)
            // Builds the text by putting hotData directly before the localized suffix string, with
            // no separator, and only when manHuaRootBean is present.
            item.manHuaRootBean?.let { fork.text = "${it.hotData}${BaseApp.app().getString(R.string.number_color_56)}" }
        }
    }
}
