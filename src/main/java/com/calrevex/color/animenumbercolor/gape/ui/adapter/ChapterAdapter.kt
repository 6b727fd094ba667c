/*
 * Shows chapters in a RecyclerView, one row per ChapterEntity. Each row gets one of three covers
 * in turn, a title resolved from a string-resource name, an update-time line and a lock tag. Taps
 * are debounced and passed as the adapter position to a listener set through
 * setOnItemClickListener. The adapter keeps a reference to the list it was given and never changes
 * it.
 */
package com.calrevex.color.animenumbercolor.gape.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.game.util.ClickDebouncer
import app.game.util.ResourceUtil
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.bean.ChapterEntity

class ChapterAdapter(mSourceItemEntities: List<ChapterEntity?>?) : RecyclerView.Adapter<ChapterAdapter.CategoryViewHolder>() {

    /**
     * The list and its entries may be null: a null list gives a count of 0, and bind does nothing
     * for a null entry.
     */
    private val items: List<ChapterEntity?>? = mSourceItemEntities
    private var listener: OnItemClickListener? = null

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // A new listener replaces the old one on each bind, so a recycled view reports the
        // position captured at its latest bind.
        holder.itemView.setOnClickListener {
            // While ClickDebouncer reports a fast repeat click, the tap is dropped and the
            // listener is not called.
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            listener?.onItemClick(position)
        }
        val entity = items?.get(position)
        holder.bind(entity, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // Inflated with attachToRoot false, because the RecyclerView adds the row view itself.
        val itemView = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx521248711, parent, false)
        return CategoryViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items.size
    }


    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val coverImage: ImageView = itemView.findViewById(R.id.iv_cover)
        val titleText: TextView = itemView.findViewById(R.id.tv_chap_title)
        val updateTimeText: TextView = itemView.findViewById(R.id.tv_update_time)
        val tagImage: ImageView = itemView.findViewById(R.id.iv_tag)

        fun bind(chapter: ChapterEntity?, position: Int) {
            chapter ?: return
            // The three fixed covers take turns: position 3 gets the first again.
            when (position % 3) {
                0 -> {
                    coverImage.setImageResource(R.mipmap.zx0994962739)
                }

                1 -> {
                    coverImage.setImageResource(R.mipmap.zx0994039218)
                }

                2 -> {
                    coverImage.setImageResource(R.mipmap.zx0993115697)
                }
            }
            // groupNumberkey is treated as the name of a string resource, and ResourceUtil
            // resolves it to the title text.
            var name = ResourceUtil.getStringByName(chapter.groupNumberkey)
            titleText.text = name
            // The localized prefix and the raw group_update_time are joined with no separator
            // added.
            updateTimeText.text = BaseApp.app().getString(R.string.number_color_59) + chapter.group_update_time
            // Unlocked chapters get one tag image and locked ones the other, so every bound row
            // sets a tag.
            if (chapter.isUnLock) {
                tagImage.setImageResource(R.mipmap.zx1726320731)
            } else {
                tagImage.setImageResource(R.mipmap.zx1714507678)
            }
        }
    }


    /**
     * Passing null stops tap reporting, because the click handler calls the listener with a safe
     * call.
     */
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
