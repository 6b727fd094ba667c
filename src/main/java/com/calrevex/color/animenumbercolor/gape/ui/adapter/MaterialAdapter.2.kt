package com.calrevex.color.animenumbercolor.gape.ui.adapter

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.audio.ColorDataStore
import app.game.util.ClickDebouncer
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.views.MaterialCardView
import tada.bean.MaterialEntity

/**
 * 首页素材列表适配器
 */
class MaterialAdapter(private val items: List<MaterialEntity>?) :
    RecyclerView.Adapter<MaterialAdapter.CategoryViewHolder>() {
    /**
     * View type values returned by `getItemViewType` and matched in `onCreateViewHolder`.
     */
    private val normalViewType: Int = 0
    private val wallpaperViewType: Int = 1
    private var animatorSet: AnimatorSet? = null
    
    interface OnMaterialClickListener {
        fun onItemClick(position: Int)
        fun onLongClick(position: Int)
        fun onTomorrowClick()
    }
    
    var listener: OnMaterialClickListener? = null
    
    companion object {
        // 判断是否是 TomorrowData 类型
        fun isTomorrowData(entity: MaterialEntity): Boolean {
            // A "TomorrowData" entry routes taps to `onTomorrowClick` instead of `onItemClick`.
            return "TomorrowData" == entity.materialLabel
        }
        
        // 判断是否是 Wallpaper 类型（包括 materialLabel 为 "Wallpaper" 或 isWallpaper 为 true）
        fun isWallpaper(entity: MaterialEntity): Boolean {
            // Either the label or the `isWallpaper` flag is enough to use the tall layout.
            return "Wallpaper" == entity.materialLabel || entity.isWallpaper
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // 使用统一的 ViewHolder，但根据类型选择不同的布局
        val view = if (viewType == wallpaperViewType) {
            // Both layouts must contain `home_item_view` as a `MaterialCardView`, because `bind`
            // casts it and throws otherwise.
            LayoutInflater.from(BaseApp.app())
                .inflate(R.layout.zx1445941819, parent, false)
        } else {
            LayoutInflater.from(BaseApp.app())
                .inflate(R.layout.zx01889717181, parent, false)
        }
        return CategoryViewHolder(view)
    }
    
    override fun onBindViewHolder(holder: CategoryViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val list = items ?: return
        // Positions outside the list are skipped, and the holder is left unbound.
        if (list.isNotEmpty() && list.size > position) {
            val item = list[position]
            holder.homeItemView.setOnClickListener {
                if (ClickDebouncer.isFastClick) return@setOnClickListener
                listener?.let {
                    // 特殊处理：如果是 TomorrowData，触发 onTomorrowClick
                    if (isTomorrowData(item)) {
                        it.onTomorrowClick()
                    } else {
                        it.onItemClick(position)
                    }
                }
            }
            // Returning true consumes the long press, so no click follows it. Long presses are not
            // debounced.
            holder.homeItemView.setOnLongClickListener {
                listener?.onLongClick(position)
                true
            }
            holder.bind(item)
        }
    }
    
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
    
    override fun getItemViewType(position: Int): Int {
        // RecyclerView only asks for positions below `getItemCount()`, which is 0 when `items` is
        // null. So `items` is non-null here.
        val entity = items!![position]
        return if (isWallpaper(entity)) {
            wallpaperViewType
        } else {
            normalViewType
        }
    }
    
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        animatorSet?.cancel()
    }
    
    /**
     * 素材 ViewHolder
     */
    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val homeItemView: View = itemView.findViewById(R.id.home_item_view)
        
        fun bind(materialEntity: MaterialEntity) {
            // 首页 所有的 item
            homeItemView as MaterialCardView
            val isTomorrowData = MaterialAdapter.isTomorrowData(materialEntity)
            // `getInstance()` may return null, and then a null colour info is passed to the card.
            val entity = ColorDataStore.getInstance()
                ?.getLatestColorInfo(materialEntity)
            
            // 特殊处理 Wallpaper 类型：使用 485x862，其他使用 485x485
            if (isWallpaper(materialEntity)) {
                // Wallpaper 类型使用 485x862 比例
                val targetWidth = 485
                val targetHeight = 862
                
                if (isTomorrowData) {
                    // TomorrowData 使用特殊方法绑定
                    homeItemView.bindTomorrowItem(materialEntity, entity, targetWidth, targetHeight)
                } else {
                    // 正常 Wallpaper 绑定
                    homeItemView.bindItem(materialEntity, entity, targetWidth, targetHeight)
                }
            } else {
                // 非 Wallpaper 类型使用默认的 485 尺寸
                if (isTomorrowData) {
                    // TomorrowData 使用特殊方法绑定
                    homeItemView.bindTomorrowItem(materialEntity, entity, 485, 485)
                } else {
                    // 正常绑定
                    homeItemView.bindItem(materialEntity, entity, 485, 485)
                }
            }
        }
    }
}
