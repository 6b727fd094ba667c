/*
 * Shows material groups as cards, each with a cover image, a localized group name and a bar
 * showing how many of the group's items are unlocked. onCreateViewHolder inflates a card, and
 * onBindViewHolder hooks the cover's click to the registered listener before
 * CategoryViewHolder.bind fills the card from one MaterialParentEntity.
 */
package com.calrevex.color.animenumbercolor.gape.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.ManHuaUnlockManager
import app.game.util.Downloader
import app.game.util.ImageLoader
import app.game.util.ResourceUtil
import app.game.util.ClickDebouncer
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import tada.entity.MaterialParentEntity

class CollectionAdapter(
    private val items: List<MaterialParentEntity>?
) : RecyclerView.Adapter<CollectionAdapter.CategoryViewHolder>() {

    /**
     * Set through setOnItemClickListener; while it is null, cover taps do nothing.
     */
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx098406670, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The handler keeps the position passed at bind time, and taps that ClickDebouncer reports
        // as too fast are dropped before the listener is called.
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

    override fun getItemCount(): Int {
        // A null list counts as empty, so no rows are shown.
        return items?.size ?: 0
    }

    class CategoryViewHolder(itemView1: View) : RecyclerView.ViewHolder(itemView1) {
        val image: ImageView = itemView1.findViewById(R.id.iv_main)
        private val title: TextView = itemView1.findViewById(R.id.tv_group_name)
        private val progressBar: ProgressBar = itemView1.findViewById(R.id.progress)
        private val progressTv: TextView = itemView1.findViewById(R.id.tv_progress)

        fun bind(item: MaterialParentEntity?, position: Int) {
            // A null entry leaves the recycled views exactly as the last bind left them.
            if (item == null) return

            val url = Downloader.resolveUrl(item.groupMaterialImg)
            ImageLoader.loadCover(image, url, R.mipmap.zx0862249899)
            title.text = ResourceUtil.getStringByName(item.manHuaRootBean?.groupNameKey)

            // 获取解锁数量
            val unlockedCount = ManHuaUnlockManager.getInstance()
                ?.countUnlockedItems(item.materialInfoDOList)

            item.materialInfoDOList?.let { list ->
                if (list.isNotEmpty() && unlockedCount != null) {
                    val total = list.size
                    progressBar.max = total
                    progressBar.progress = unlockedCount
                    progressTv.text = "${unlockedCount}/$total"
                } else {
                    // Clears the bar and text so a recycled row does not show another group's
                    // count.
                    progressBar.progress = 0
                    progressTv.text = ""
                }
            }
        }
    }
}
