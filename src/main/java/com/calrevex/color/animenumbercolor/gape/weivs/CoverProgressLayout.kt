/*
 * Shows a material's cover in one of three states chosen from its saved progress. No progress
 * shows the remote cover, full progress shows the finished image, and partial progress stacks the
 * painted-progress image under an overlay with a progress bar and percent text. bindSource hides
 * every child first, then reveals only what the chosen state needs. When StringMarkCache marks the
 * painted file as disabled, loadWithRetry polls until it is enabled. tryCount caps the attempts,
 * and bindCount cancels polls left over from an earlier bind.
 */
package com.calrevex.color.animenumbercolor.gape.weivs

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.StringMarkCache
import app.game.util.GameHelper
import app.game.util.ImageLoader
import com.calrevex.color.animenumbercolor.R
import data.bean.MaterialEntity
import java.io.File

class CoverProgressLayout : ConstraintLayout {
    private var bottomImage: ImageView? = null
    private var topImage: ImageView? = null
    private var progress: CoverProgressBar? = null
    private var progressText: TextView? = null
    /**
     * Attempts made by the current bind's retry loop. bindSource resets it to 0.
     */
    var tryCount: Int = 0
    /**
     * Incremented on every bind. A pending retry compares it with the value it captured and drops
     * itself once the view shows another item.
     */
    private var bindCount = 0

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews(context)
    }

    /**
     * Inflates the children into this layout and looks up the four views. An id that is not found
     * leaves its field null, and the ?. calls below then skip that view.
     */
    private fun initViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.zx1876292653, this, true)
        if (bottomImage == null) {
            bottomImage = findViewById(R.id.cover_bottom_iv)
        }
        if (topImage == null) {
            topImage = findViewById(R.id.cover_top_iv)
        }
        if (progress == null) {
            progress = findViewById(R.id.cover_progress)
        }
        if (progressText == null) {
            progressText = findViewById(R.id.cover_progress_tv)
        }
    }

    /**
     * If the file is disabled, the first check runs after 500 ms and later ones every 300 ms. At
     * most 10 checks run, the last about 3200 ms after binding, after which the image stays
     * unloaded. A null image uses up one try and ends the wait without loading.
     */
    private fun loadWithRetry(image: ImageView?, file: File, width: Int?, height: Int?) {
        if (StringMarkCache.getInstance().isDisabled(file.path)) {
            // A later bind (another item in this view) ends this wait.
            val bind = bindCount
            postDelayed(object : Runnable {
                override fun run() {
                    if (tryCount >= 10 || bind != bindCount) return
                    tryCount++
                    if (image != null) {
                        if (StringMarkCache.getInstance().isDisabled(file.path)) {
                            postDelayed(this, 300)
                        } else {
                            ImageLoader.loadFileSized(image, file, width, height)
                        }
                    }
                }

            }, 500)
        } else {
            ImageLoader.loadFileSized(image, file, width, height)
        }
    }

    fun bindSource(sourceBean: MaterialEntity, width: Int, height: Int) {
        // Reset before bindCount is bumped so the new bind gets its full 10 tries.
        tryCount = 0
        bindCount++
        bottomImage?.visibility = View.GONE
        topImage?.visibility = View.GONE
        progressText?.visibility = View.GONE
        progress?.visibility = View.GONE

        // This local shadows the progress bar field, so the bar is reached as this.progress below.
        val progress = GameHelper.getProgress(sourceBean.id.toString())
        // With no progress and an empty cover URL, every child stays hidden and nothing loads.
        if (progress <= 0) {
            val url: String = GameHelper.getCoverUrl(sourceBean.sourceImg)
            if (!TextUtils.isEmpty(url)) {
                topImage?.visibility = View.VISIBLE
                ImageLoader.loadMaterial(sourceBean, url.trim { it <= ' ' }, topImage)
                return
            }
        } else if (progress >= 1.0) {
            //Completed
            topImage?.visibility = View.VISIBLE
            ImageLoader.loadSized(topImage, GameHelper.getFinishPath(sourceBean.id.toString()), width, height)
        } else {
            bottomImage?.visibility = View.VISIBLE
            progressText?.visibility = View.VISIBLE
            val sketchPath = GameHelper.getPaintedProgressPath(sourceBean.id.toString())
            if (!TextUtils.isEmpty(sketchPath)) {
                val sketchFile = File(sketchPath)
                if (sketchFile.exists()) {
                    loadWithRetry(bottomImage, sketchFile, width, height)
                }
            } else {
                // With no sketch path the image keeps its space but shows nothing. A path to a
                // missing file leaves it visible but empty.
                bottomImage?.visibility = View.INVISIBLE
            }
            val annotatedPath = GameHelper.getSVG2PngPath(sourceBean.id.toString())
            if (File(annotatedPath).exists()) {
                topImage?.visibility = View.VISIBLE
                ImageLoader.loadSized(topImage, annotatedPath, width, height)
            } else {
                topImage?.visibility = View.GONE
            }
            //Completion status
            this.progress?.visibility = View.VISIBLE
            val percent = progress * 100
            progressText?.visibility = View.VISIBLE
            // Values between 0 and 1 percent round up to 1 so started work never shows 0%. For
            // example, 0.004 gives 0.4 and shows "1%", while 0.537 truncates to "53%".
            if (0 < percent && percent < 1) {
                this.progress?.setProgress(1)
                progressText?.text = "1%"
            } else {
                this.progress?.setProgress(percent.toInt())
                progressText?.text = percent.toInt().toString() + "%"
            }
        }
    }
}
