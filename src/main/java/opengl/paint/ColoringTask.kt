/*
 * prepare fills the task on a background thread with the full area list, the mask and its size,
 * and the paintable subset. It also rebuilds the fill list as the mask colours of the already
 * painted ids. It reports success as a non-null mask together with at least one area. removeArea
 * then moves each area from the paintable list to the fill list as it is painted, and saveBitmap
 * writes the painted layer to disk. Until prepare's background work has run, bitmap and areaList
 * are null and the sizes are zero.
 */
package opengl.paint

import android.app.Activity
import android.graphics.Bitmap
import app.audio.ColoringResourceManager
import app.audio.StringMarkCache
import app.game.util.GameHelper
import app.game.util.PathUtils
import com.calrevex.color.animenumbercolor.gape.beans.PositionEntity
import common.base.core.util.BackgroundExecutor
import common.callback.ResultCallback
import data.bean.MaterialEntity
import java.io.File
import java.io.FileOutputStream

/**
 * The picture being coloured: its mask bitmap (each area in its own colour), the areas that can
 * be painted now (those of the chosen colour group) and the mask colours of the painted ones.
 */
class ColoringTask(val paintId: String) {
    var bitmap: Bitmap? = null
        private set
    var areaList: MutableList<PositionEntity>? = null
        private set
    /**
     * Holds areaColorARGB values, not ids; setFillList may replace it with null.
     */
    private var painted: ArrayList<Int>? = ArrayList()
    /**
     * Every area of the picture, kept so that setNextItems can filter it again for each group.
     */
    private var allAreas: List<PositionEntity> = ArrayList()
    var width = 0
        private set
    var height = 0
        private set
    val isSmoothEnabled: Boolean = true
    val fillList: List<Int>?
        get() = painted

    /**
     * Loads the areas and the mask from the unpacked folder and turns the XOR-encoded line art
     * into svg2png.png (the replay's line layer); answers on a background thread.
     */
    fun prepare(
        activity: Activity?, hasCachedZip: Boolean, material: MaterialEntity?, folder: String,
        nextIds: ArrayList<Int>?, paintedIds: ArrayList<Int>?, callback: ResultCallback<Boolean>
    ) {
        BackgroundExecutor.getInstance().execute {
            // Loaded first because setNextItems and the fill list both filter this list.
            allAreas = ColoringResourceManager.getInstance().getAreas(paintId, folder)
            bitmap = BitmapLoader.loadBitmap(PathUtils.getMaskPath(folder), false)
            // Zero when the mask is missing; pixelScale and saveBitmap both use these sizes.
            width = bitmap?.width ?: 0
            height = bitmap?.height ?: 0
            setNextItems(nextIds.orEmpty())
            // Maps ids to mask colours: a painted id with no matching area is dropped, and areas
            // not listed stay out of the fill list.
            painted = ArrayList(allAreas.filter { paintedIds.orEmpty().contains(it.identify) }.map { it.areaColorARGB })
            val lineArt = File(folder, LINE_ART)
            // Decodes at most once per folder: when svg2png already exists the line art is left
            // alone and the callback fires directly.
            if (lineArt.exists() && !File(PathUtils.getSVG2PngPath(folder)).exists()) {
                // The callback waits for decoding to finish, but success still depends only on the
                // mask and the areas.
                GameHelper.loadEncryptedFile(lineArt.path, paintId) { callback.onResult(bitmap != null && allAreas.isNotEmpty()) }
            } else {
                callback.onResult(bitmap != null && allAreas.isNotEmpty())
            }
        }
    }

    /** The chosen group's unpainted areas become the paintable ones. */
    fun setNextItems(ids: List<Int>) {
        // The result follows the order of allAreas, not of ids; ids that match no area are
        // ignored, and an empty list leaves nothing paintable.
        areaList = allAreas.filter { ids.contains(it.identify) }.toMutableList()
    }

    fun setFillList(list: ArrayList<Int>?) {
        // Stores the given list itself rather than a copy, so later removeArea calls add to the
        // caller's list; null turns removeArea's add into a no-op.
        painted = list
    }

    /** A painted area leaves the paintable ones and its colour joins the fill list. */
    fun removeArea(area: PositionEntity) {
        // remove relies on PositionEntity equality; each step is skipped when its list is null.
        areaList?.remove(area)
        painted?.add(area.areaColorARGB)
    }

    fun isFillMode(): Boolean = false

    /** Pixels per picture width, to size the highlight ring. */
    fun pixelScale(): Int = width

    /**
     * Keeps the painted layer, scaled to the picture's size, as the picture's progress image. The
     * path is marked disabled while it is written (covers wait) and then with a timestamp, so that
     * covers load the new file rather than a cached one.
     */
    fun saveBitmap(bitmap: Bitmap) {
        val path = GameHelper.getPaintedProgressPath(paintId)
        StringMarkCache.getInstance().markDisabled(path)
        try {
            // Scaled to the mask's size, so the saved image matches the picture whatever the
            // resolution of the source.
            val layer = Bitmap.createScaledBitmap(bitmap, width, height, true)
            FileOutputStream(path).use {
                layer.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Placed in finally, so a failed write still gets a fresh mark and covers stop waiting
            // for the file.
            StringMarkCache.getInstance().markWithTimestamp(path)
        }
    }

    companion object {
        /** The XOR-encoded SVG line art in a material's zip. */
        const val LINE_ART = "line.svg"
    }
}
