/*
 * Shows a fixed list of groups as cards, each with a rounded cover, a hot figure, a localized name
 * and introduction, an optional tag and a line of formatted text. The list is given once to the
 * constructor, and this adapter has no way to replace it. Taps on the cover and on the read button
 * go through the debouncer and report the same bound position to the listener. As a result, the
 * listener cannot tell which of the two views was tapped.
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

/**
 * A null list counts as empty, and a null entry leaves its row's views as they were.
 */
class GroupAdapter(private val items: List<MaterialParentEntity>?) :
    RecyclerView.Adapter<GroupAdapter.CategoryViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * While it is null, taps are still debounced but reported nowhere.
     */
    var listener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(BaseApp.app())
            .inflate(R.layout.zx0488815325, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.groupBg.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            listener?.onItemClick(position)
        }
        holder.readRightNow.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            listener?.onItemClick(position)
        }
        holder.bind(items?.get(position))
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
    }

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val groupBg: ImageView = itemView.findViewById(R.id.iv_group_bg)
        val hotAmount: TextView = itemView.findViewById(R.id.tv_hot_amount)
        val forbiddenLove: TextView = itemView.findViewById(R.id.tv_forbden_love)
        val tagText: TextView = itemView.findViewById(R.id.tv_tag)
        val groupDesc: TextView = itemView.findViewById(R.id.tv_group_desc)
        val groupNext: TextView = itemView.findViewById(R.id.tv_group_next)
        val readRightNow: TextView = itemView.findViewById(R.id.tv_read_rightnow)

        fun bind(item: MaterialParentEntity?) {
            if (item == null) return
            // The corners are rounded to 8dp, converted to pixels for the screen density, and a
            // mipmap resource is passed along to the loader.
            ImageLoader.loadRoundedCorners(
                groupBg,
                item.groupMaterialImg, DisplayUtil.dpToPx(8F), R.mipmap.zx1426651463
            )
            // The tag is hidden at the start of every bind, so a recycled row never keeps a tag
            // from an earlier item. Only the label branch below shows it again.
            tagText.visibility = View.GONE
            // With no root bean, the text views keep whatever the recycled row showed last.
            item.manHuaRootBean?.let { rootBean ->
                try {
                    // Only an array result with at least one entry sets the tag and makes it
                    // visible. A string result or an empty array leaves the tag hidden.
                    ResourceUtil.getStringOrArrayByName(rootBean.manhuaData.groupLableLanguageKey)
                        .let { label ->
                            if (label is Array<*> && label.isNotEmpty()) {
                                tagText.text = label[0].toString()
                                tagText.visibility = View.VISIBLE
                            }
                        }

                    hotAmount.text = rootBean.hotData
                    forbiddenLove.text =
                        ResourceUtil.getStringByName(rootBean.manhuaData.groupNameLanguageKey)
                    groupDesc.text =
                        ResourceUtil.getStringByName(rootBean.manhuaData.introductionLanguageKey)

                    // The same fixed argument is passed for every item, so this text is identical
                    // on all rows.
                    groupNext.text =
                        String.format(
                            BaseApp.app().getString(R.string.number_color_35),
                            "03"
                        )

                } catch (e: Exception) {
                    // An exception from any lookup skips the assignments after it. Texts set
                    // before the exception stay, and the row is still shown.
                    e.printStackTrace()
                }
            }
        }
    }

}
