/*
 * Immutable record of one picture unlock, passed on to open the colouring page.
 */
package com.calrevex.color.animenumbercolor.page.bean

import data.bean.MaterialEntity

/**
 * A picture was unlocked: open it to colour (again when isPurchased, the redraw flag) at
 * navigationId.
 */
class ColorUnlockEvent(
    val time: Long,
    val entity: MaterialEntity?,
    val lastUIName: String?,
    val isPurchased: Boolean,
    val isAdUnlock: Boolean,
    val navigationId: Int
) {
    /**
     * Only reads isPurchased, so the two never differ.
     */
    val isRedraw: Boolean
        get() = isPurchased
}
