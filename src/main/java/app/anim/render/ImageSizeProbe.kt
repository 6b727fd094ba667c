/*
 * Loads the original image and its mask for one resource folder, turns each into a texture, and
 * reports the original's pixel size. Texture ids start at -999, and the getters orgValue and
 * maskValue each run measure lazily the first time they are read while their id is still -999.
 * Only orgValue and remeasure store the size that measuredSize returns. loadMask records in
 * maskCombined which mask file it used.
 */
package app.anim.render

import android.graphics.Bitmap
import android.util.Size

import app.game.util.PathUtils
import opengl.paint.BitmapLoader
import opengl.paint.BitmapUtils

import java.io.File

class ImageSizeProbe(private val zipResParentPath: String) {
    // -999 marks a value that has not been measured yet
    private var orgTextureId = -999
    private var lastSize: Size? = null
    private var maskCombined = false
    private var maskTextureId = -999
    
    /**
     * Width and height stay 0 when the original cannot be loaded, and each bitmap is recycled once
     * its texture is created.
     */
    fun measure(): Size {
        var width = 0
        var height = 0
        
        val orgPngPath = PathUtils.getOrgPath(zipResParentPath)
        val orgBmp = BitmapLoader.loadBitmap(orgPngPath, false)
        if (orgBmp != null && !orgBmp.isRecycled) {
            width = orgBmp.width
            height = orgBmp.height
            orgTextureId = BitmapUtils.createTexture(orgBmp)
            orgBmp.recycle()
        }
        
        val maskBmp = loadMask()
        if (maskBmp != null && !maskBmp.isRecycled) {
            maskTextureId = BitmapUtils.createMaskTexture(maskBmp)
            maskBmp.recycle()
        }
        
        return Size(width, height)
    }
    
    fun loadMask(): Bitmap? {
        // Fall back to the combined mask when there is no separate mask file
        val maskFile = File(PathUtils.getMaskPath(zipResParentPath))
        return if (maskFile.exists()) {
            maskCombined = false
            BitmapLoader.loadSampledBitmap(maskFile.path, 2, false)
        } else {
            maskCombined = true
            val maskCombinePngPath = PathUtils.getMaskCombinePath(zipResParentPath)
            BitmapLoader.loadSampledBitmap(maskCombinePngPath, 2, false)
        }
    }
    
    val maskValue: Int get() {
        if (maskTextureId == -999) {
            measure()
        }
        return maskTextureId
    }
    
    val orgValue: Int get() {
        if (orgTextureId == -999) {
            lastSize = measure()
        }
        return orgTextureId
    }
    
    /**
     * Null until orgValue triggers a measure or remeasure is called.
     */
    val measuredSize: Size? get() {
        return lastSize
    }
    
    val isMaskCombined: Boolean get() {
        return maskCombined
    }
    
    fun remeasure() {
        lastSize = measure()
    }
}
