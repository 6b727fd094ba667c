/*
 * Builds the ordered list of items painted so far for one paint and hands them out one at a time.
 * getItems loads every item through PaintItemLoader, keeps those whose identify matches a painted
 * id, and caches the list. The constructor copies that list into pendingItems, which nextItem
 * drains from the front and reset refills from the cache.
 */
package app.anim.render

import com.calrevex.color.animenumbercolor.gape.entity.ColoringProgress
import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity

import opengl.paint.PaintItemLoader

class PaintItemQueue(
    private val paintId: String, 
    val zipResParentPath: String, 
    numberColorUserCreationEntity: ColoringProgress?
) {
    /**
     * Replaced by the progress object's list when one is passed; otherwise it stays empty and
     * getItems finds nothing.
     */
    private var paintedItemIds: ArrayList<Int>? = ArrayList()
    private var cachedItems: MutableList<PositionEntity>? = null
    private val pendingItems: MutableList<PositionEntity> = ArrayList()
    private var loaded = false
    private var itemCount = 1
    private var remainingCount: Int
    
    init {
        if (numberColorUserCreationEntity != null) {
            paintedItemIds = numberColorUserCreationEntity.paintedItemIds
        }
        pendingItems.addAll(getItems())
        itemCount = pendingItems.size
        remainingCount = itemCount
    }
    
    fun markLoaded(): Boolean {
        loaded = true
        return true
    }
    
    fun getItems(): MutableList<PositionEntity> {
        val cached = cachedItems
        // An empty cache counts as not cached, so an empty result is loaded again on each call.
        if (!cached.isNullOrEmpty()) {
            return cached
        }
        
        cachedItems = ArrayList()
        val allItems = PaintItemLoader.loadItems(paintId, zipResParentPath)
        val ids = paintedItemIds
        
        // Collect the loaded items in the order of the painted ids
        if (ids != null && allItems != null) {
            val idCount = ids.size
            for (i in 0 until idCount) {
                for (item in allItems) {
                    val itemIdentify = item.identify
                    val currentId = ids[i]
                    if (currentId != null && itemIdentify == currentId) {
                        cachedItems!!.add(item)
                        break
                    }
                }
            }
        }
        
        return cachedItems!!
    }
    
    val count: Int get() {
        return getItems().size
    }
    
    val isLoaded: Boolean get() {
        return loaded
    }
    
    fun nextItem(): PositionEntity? {
        return if (pendingItems.isNotEmpty()) {
            remainingCount = pendingItems.size - 1
            pendingItems.removeAt(0)
        } else null
    }
    
    val isExhausted: Boolean get() {
        return pendingItems.isEmpty()
    }
    
    fun reset() {
        pendingItems.clear()
        pendingItems.addAll(getItems())
    }
}
