/*
 * A stateless singleton that wraps BitmapFactory.decodeFile with a sample size and a mutability
 * flag; loadBitmap is the full-size case of loadSampledBitmap.
 */
package opengl.paint

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Decodes the picture files of a material; a missing or unreadable file gives null.
 */
object BitmapLoader {

    fun loadBitmap(path: String, mutable: Boolean): Bitmap? = loadSampledBitmap(path, 1, mutable)

    /**
     * sampleSize 2 decodes at half width and height.
     */
    fun loadSampledBitmap(path: String, sampleSize: Int, mutable: Boolean): Bitmap? {
        // The existence check returns null for an absent path before the decoder is asked;
        // decodeFile also yields null on data it cannot decode.
        if (!File(path).exists()) return null
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        options.inMutable = mutable
        return BitmapFactory.decodeFile(path, options)
    }
}
