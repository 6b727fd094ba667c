/*
 * Serves two RecyclerView modes from one adapter, switched by isGrid. In comic mode, rows come
 * from materialList and are paired with speech bubbles from manHauList. In grid mode, cards come
 * from items and use a wallpaper or a square layout. getItemViewType picks the type, and
 * onCreateViewHolder inflates the matching holder. onBindViewHolder sends comic holders through
 * CategoryViewHolder.bind and all others through bindCard. Comic rows report taps through
 * OnItemClickListener, while cards use OnMaterialClickListener, which also gets long presses and
 * TomorrowData taps. The reward animator is kept in a field so that detaching can cancel it.
 */
package com.calrevex.color.animenumbercolor.gape.ui.adapter

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.audio.ColorDataStore
import app.game.util.ClickDebouncer
import app.game.util.GameHelper
import app.game.util.ImageLoader
import app.game.util.NavigationHelper
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.beans.BubbleStyleConfig
import com.calrevex.color.animenumbercolor.gape.bean.ManHuaGroup
import com.calrevex.color.animenumbercolor.gape.weivs.CoverCardView
import com.calrevex.color.animenumbercolor.gape.weivs.ManHuaGroupLayout
import data.bean.MaterialEntity
import java.io.File

/**
 * Binds each MaterialEntity with the group items whose id matches it. The reward view appears only when
 * isRefresh is set, on the item at lastPostion.
 * Built from a list of MaterialEntity instead, it is the home picture grid (首页素材列表适配器).
 */
class MaterialAdapter(var materialList: ArrayList<MaterialEntity>?, var manHauList: List<ManHuaGroup>?, var isRefresh: Boolean, var lastPostion: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var itemClickListener: OnItemClickListener? = null
    /**
     * Holds only the most recently started reward bounce, because each playRewardAnimation call
     * overwrites it.
     */
    private var animator: ObjectAnimator? = null

    /**
     * Read only in grid mode. Comic mode reads materialList instead.
     */
    private var items: List<MaterialEntity>? = null
    private var isGrid = false

    constructor(items: List<MaterialEntity>?) : this(null, null, false, 0) {
        this.items = items
        isGrid = true
    }

    /**
     * The three view-type ids. comicViewType is returned for every row when isGrid is false.
     */
    private val normalViewType: Int = 0
    private val wallpaperViewType: Int = 1
    private val comicViewType: Int = 2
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
            // The literal is on the left, so a null materialLabel returns false instead of
            // throwing.
            return "TomorrowData" == entity.materialLabel
        }
        
        // 判断是否是 Wallpaper 类型（包括 materialLabel 为 "Wallpaper" 或 isWallpaper 为 true）
        fun isWallpaper(entity: MaterialEntity): Boolean {
            return "Wallpaper" == entity.materialLabel || entity.isWallpaper
        }

        /** Taps on a grid of these pictures open the tapped one, as from the picture library. */
        fun openOnTap(pictures: List<MaterialEntity>, from: String) = object : OnMaterialClickListener {
            override fun onItemClick(position: Int) {
                NavigationHelper.openColorEntity(pictures[position], from, false)
            }

            override fun onLongClick(position: Int) {}

            override fun onTomorrowClick() {}
        }
    }

    /**
     * Returns a new list holding the duihuas of the first group whose id equals id. For example,
     * with groups 3 and 5 and an id of 5, it holds group 5's entries. The list is empty when
     * manHauList is null or empty, when id is null, when no group matches or when duihuas is null.
     */
    fun getGroupItems(id: Int?): List<BubbleStyleConfig> {
        val list = ArrayList<BubbleStyleConfig>()
        if (manHauList.isNullOrEmpty()) {
            return list
        }
        if (id != null) {
            val find = manHauList!!.firstOrNull { it.id == id }
            find?.duihuas?.let {
                list.addAll(it)
            }
        }
        return list
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // Only comicViewType inflates a CategoryViewHolder, so any other holder is a card and goes
        // to bindCard.
        if (holder !is CategoryViewHolder) {
            bindCard(holder as CardViewHolder, position)
            return
        }
        holder.itemView.setOnClickListener {
            if (ClickDebouncer.isFastClick()) return@setOnClickListener
            itemClickListener?.onItemClick(position)
        }
        // A null materialList gives a null entity. CategoryViewHolder.bind then returns early, but
        // the click listener is already set.
        val entity = materialList?.get(position)
        val items = getGroupItems(entity?.id)
        holder.bind(entity, items, position, isRefresh, lastPostion)
        // For example, with isRefresh true and lastPostion 4, only row 4 shows the reward. Every
        // other row is set to GONE so that a recycled holder cannot keep a visible reward.
        if (isRefresh && position == lastPostion) {
            holder.rewardView.visibility = View.VISIBLE
            playRewardAnimation(holder.rewardView)
        } else {
            holder.rewardView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == comicViewType) {
            val itemView = LayoutInflater.from(BaseApp.app()).inflate(R.layout.zx0406183395, parent, false)
            return CategoryViewHolder(itemView)
        }
        // 使用统一的 ViewHolder，但根据类型选择不同的布局
        val view = if (viewType == wallpaperViewType) {
            // Both layouts must contain `home_item_view` as a `CoverCardView`, because `bind`
            // casts it and throws otherwise.
            LayoutInflater.from(BaseApp.app())
                .inflate(R.layout.zx1445941819, parent, false)
        } else {
            // Used for normalViewType, which covers every grid item that is not a wallpaper.
            LayoutInflater.from(BaseApp.app())
                .inflate(R.layout.zx01889717181, parent, false)
        }
        return CardViewHolder(view)
    }

    private fun bindCard(holder: CardViewHolder, position: Int) {
        // Nothing is bound when items is null or when the position is past its end.
        val list = items ?: return
        if (list.isNotEmpty() && list.size > position) {
            val item = list[position]
            holder.homeItemView.setOnClickListener {
                if (ClickDebouncer.isFastClick()) return@setOnClickListener
                // With no listener set, taps on the card are ignored.
                listener?.let {
                    // 特殊处理：如果是 TomorrowData，触发 onTomorrowClick
                    if (isTomorrowData(item)) {
                        it.onTomorrowClick()
                    } else {
                        it.onItemClick(position)
                    }
                }
            }
            holder.homeItemView.setOnLongClickListener {
                listener?.onLongClick(position)
                // Returning true consumes the long press, so no click follows it.
                true
            }
            holder.bind(item)
        }
    }

    override fun getItemCount(): Int {
        if (isGrid) {
            return items?.size ?: 0
        }
        return materialList?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        if (!isGrid) {
            return comicViewType
        }
        // This line runs only in grid mode, after getItemCount returned a size above zero from
        // items, so items is non-null here.
        val entity = items!![position]
        return if (isWallpaper(entity)) {
            wallpaperViewType
        } else {
            normalViewType
        }
    }


    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val manHuaImage: ImageView = itemView.findViewById(R.id.iv_man_hua)
        val manHuaTopImage: ImageView = itemView.findViewById(R.id.iv_man_hua_top)
        val groupManHua: ManHuaGroupLayout = itemView.findViewById(R.id.group_manhua)
        val rewardView: AppCompatImageView = itemView.findViewById(R.id.lottie_reward)

        fun bind(bean: MaterialEntity?, items: List<BubbleStyleConfig>, position: Int, refresh: Boolean, lastPosition: Int) {
            bean ?: return
            // The bubble layout is shown only when the matching group has entries, and it is
            // hidden otherwise so a recycled row drops old bubbles.
            if (items.isNotEmpty()) {
                groupManHua.setVisibility(View.VISIBLE)
                groupManHua.setData(items)
            } else {
                groupManHua.setVisibility(View.GONE)
            }
            loadCover(bean, manHuaImage, manHuaTopImage)
        }

        // The image shown depends on the painting progress of the item.
        fun loadCover(
            material: MaterialEntity,
            mMaskImage: ImageView?,
            mCoverImage: ImageView?
        ) {
            if (mCoverImage == null) return
            if (mMaskImage == null) return
            // Both views are hidden first, so a recycled row shows only the view that the chosen
            // branch makes visible.
            mMaskImage.visibility = View.GONE
            mCoverImage.visibility = View.GONE
            // A progress of 0 or less shows the remote cover, and 1 or more shows the finished
            // image. A value strictly between them shows the partly painted file in the mask view
            // and the line-art PNG in the cover view.
            val progress = GameHelper.getProgress(material.id.toString())
            if (progress <= 0) {
                mCoverImage.visibility = View.VISIBLE
                val path = material.sourceImg
                val coverUrl = GameHelper.getCoverUrl(path)
                if (!TextUtils.isEmpty(coverUrl)) {
                    ImageLoader.loadCover(
                        mCoverImage,
                        coverUrl.trim { it <= ' ' },
                        R.mipmap.zx0724613758
                    )
                } else {
                    // An empty cover URL falls back straight to the placeholder resource, without
                    // calling ImageLoader.
                    mCoverImage.setImageResource(R.mipmap.zx0724613758)
                }
            } else if (progress >= 1) {
                mCoverImage.visibility = View.VISIBLE
                val finishPath = GameHelper.getFinishPath(
                    material.id.toString()
                )
                ImageLoader.loadPlaceholder(
                    mCoverImage,
                    finishPath,
                    R.mipmap.zx0724613758
                )
            } else {
                val progressCacheImaPath =
                    GameHelper.getPaintedProgressPath(material.id.toString())
                if (!TextUtils.isEmpty(progressCacheImaPath)) {
                    val localFile = File(progressCacheImaPath)
                    // If the file is missing, the mask view stays hidden.
                    if (localFile.exists()) {
                        mMaskImage.visibility = View.VISIBLE
                        ImageLoader.loadFile(
                            mMaskImage,
                            localFile,
                            R.mipmap.zx0724613758
                        )
                    }
                }
                // If the line-art PNG file does not exist, the cover view stays hidden for this
                // row.
                val linePngPath = GameHelper.getSVG2PngPath(
                    material.id.toString()
                )
                val localFile = File(linePngPath)
                if (localFile.exists()) {
                    mCoverImage.visibility = View.VISIBLE
                    ImageLoader.loadPlaceholder(
                        mCoverImage,
                        linePngPath,
                        R.mipmap.zx0724613758
                    )
                }
            }
        }
    }


    /**
     * 素材 ViewHolder
     */
    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val homeItemView: View = itemView.findViewById(R.id.home_item_view)
        
        fun bind(materialEntity: MaterialEntity) {
            // 首页 所有的 item
            homeItemView as CoverCardView
            val isTomorrowData = MaterialAdapter.isTomorrowData(materialEntity)
            // When ColorDataStore.instance is null, a null color info is passed on to the card.
            val entity = ColorDataStore.instance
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


    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.itemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    // Bounces the reward view a few times, then hides it.
    fun playRewardAnimation(view: View?) {
        if (view == null) return

        // Posted so that the bounce starts on a later pass of the main thread, after the current
        // bind.
        view.post {
            animator = ObjectAnimator.ofFloat(view, "translationY", -80f, 0f).apply {
                // The animation has four runs of 600 ms each, the first plus three repeats, which
                // lasts 2400 ms in all. The view is set to GONE at 1800 ms, after three runs.
                duration = 600
                interpolator = AccelerateInterpolator(1.2f)
                repeatCount = 3
                repeatMode = ValueAnimator.REVERSE
                start()
            }
        }

        view.postDelayed({
            view.visibility = View.GONE
        }, 1800)
    }

    /**
     * Cancels any running reward animation once the adapter leaves its RecyclerView.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        animator?.cancel()
        animatorSet?.cancel()
    }
}
