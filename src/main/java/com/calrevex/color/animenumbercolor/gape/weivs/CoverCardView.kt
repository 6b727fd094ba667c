/*
 * Shows a material cover card whose overlay icons (ad badge, music note, new tag, tomorrow marker,
 * unlock animation, lock cover, flame) are switched on or off from the data passed in. The
 * constructor reads a scale attribute and inflates the card layout. One of four bind methods is
 * then called per item. Each forwards the material and two progress values to the inner custom
 * item view when both values are present, tags that view with the material id, and toggles the
 * overlays. Overlay views are found with findViewById and cached in nullable fields. On the first
 * size change with a scale below 1, the cover layout shrinks to that fraction of the card, and
 * setFirstRun can re-arm this.
 */
package com.calrevex.color.animenumbercolor.gape.weivs

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import app.audio.ColorTaskManager
import app.analytics.AnalyticsTracker
import app.game.util.GameHelper

import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.model.UserColorInfo

import data.bean.MaterialEntity

class CoverCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Overlay views start null and are filled by whichever helper first needs them, so any helper
     * can run before the others without relying on an earlier lookup.
     */
    private var adImage: ImageView? = null
    private var musicImage: ImageView? = null
    private var coverLayout: RelativeLayout? = null
    private var newTagImage: ImageView? = null
    private var bottomCoverImage: ImageView? = null
    private var tomorrowImage: ImageView? = null
    private var unlockLottie: LottieView? = null
    private var flameImage: ImageView? = null
    /**
     * Read from the styled attribute in initViews, with a default of 1.0; only a value below 1
     * makes onSizeChanged resize the cover.
     */
    private var scale = 1.0f
    /**
     * Cleared by the first resize in onSizeChanged, so later size changes leave the cover alone;
     * setFirstRun(true) lets the next size change resize it again.
     */
    private var firstRun = true
    private var dailyTextView: AppCompatTextView? = null

    private var bottomShadow: View? = null
    private var freeText: AppCompatTextView? = null
    private var bottomCover: View? = null
    /**
     * Receives the bindSource calls and the material id tag from every bind method.
     */
    private var customItemView: CoverProgressLayout? = null

    init {
        initViews(context, attrs)
    }

    /**
     * Regular card binding. When either progress value is null, bindSource is skipped and the
     * inner view keeps its earlier content. Tomorrow and unlock overlays are hidden so that a view
     * reused after bindTomorrowItem or bindUnlockItem does not keep them.
     */
    fun bindItem(
        sourceItemEntity: MaterialEntity,
        DailyTaskSourceRecord: UserColorInfo?,
        value: Int?,
        nextValue: Int?
    ) {
        if (value != null && nextValue != null)
            customItemView?.bindSource(sourceItemEntity, value, nextValue)
        // Set even when bindSource is skipped, so the tag always carries the id of the latest
        // material.
        customItemView?.tag = sourceItemEntity.id

        bindFlame(sourceItemEntity, DailyTaskSourceRecord)

        updateAdVisibility(sourceItemEntity)
        updateMusicVisibility(sourceItemEntity)
        updateNewTag(sourceItemEntity)
        hideTomorrowImage()
        hideUnlockLottie()
    }

    /**
     * Bottom-row binding: only the lock cover state is recomputed here, plus the ad badge when the
     * item is unlocked for its day; the music and new-tag icons keep whatever state they had.
     */
    fun bindBottomItem(
        sourceItemEntity: MaterialEntity,
        DailyTaskSourceRecord: UserColorInfo?,
        value: Int?,
        nextValue: Int?
    ) {
        if (value != null && nextValue != null)
            customItemView?.bindSource(sourceItemEntity, value, nextValue)
        customItemView?.tag = sourceItemEntity.id
        updateBottomCover(sourceItemEntity)
        hideTomorrowImage()
        hideUnlockLottie()
    }

    /**
     * Tomorrow binding shows only the tomorrow marker and forces the new tag, ad badge, music icon
     * and unlock animation off.
     */
    fun bindTomorrowItem(
        sourceItemEntity: MaterialEntity,
        DailyTaskSourceRecord: UserColorInfo?,
        value: Int?,
        nextValue: Int?
    ) {
        if (value != null && nextValue != null)
            customItemView?.bindSource(sourceItemEntity, value, nextValue)
        customItemView?.tag = sourceItemEntity.id
        showTomorrowImage()
        hideNewTag()
        hideAdImage()
        hideMusicImage()
        hideUnlockLottie()
    }

    /**
     * Unlock binding only turns the unlock animation on; every other overlay keeps the state left
     * by an earlier bind.
     */
    fun bindUnlockItem(
        sourceItemEntity: MaterialEntity,
        DailyTaskSourceRecord: UserColorInfo?,
        value: Int?,
        nextValue: Int?
    ) {
        if (value != null && nextValue != null)
            customItemView?.bindSource(sourceItemEntity, value, nextValue)
        customItemView?.tag = sourceItemEntity.id
        showUnlockLottie()
    }

    /**
     * Takes one of the View visibility constants (VISIBLE, INVISIBLE, GONE) and applies it to the
     * day label.
     */
    fun setDailyVisibility(visibility: Int) {
        dailyTextView?.visibility = visibility
    }

    fun setDailyText(index: String) {
        dailyTextView?.text = index
    }

    fun setFirstRun(firstRun: Boolean) {
        this.firstRun = firstRun
    }

    /**
     * Whatever the arguments, the flame view ends up GONE.
     */
    fun bindFlame(
        sourceItemEntity: MaterialEntity,
        dailyTaskSourceRecord: UserColorInfo?
    ) {
        hideFlame()
    }

    fun hideFlame() {
        flameImage?.visibility = GONE
    }

    /**
     * The ad badge shows only when all three hold: progress is 0 or less, unlockType is 2, and
     * ColorTaskManager reports the id as not unlocked. For example, progress 0 with unlockType 2
     * and not unlocked gives VISIBLE, while progress 3 with the same other values gives GONE.
     */
    fun updateAdVisibility(sourceItemEntity: MaterialEntity) {
        if (adImage == null) adImage = findViewById(R.id.ad_iv)
        // Progress is looked up by the id converted to a string.
        val progress = GameHelper.getProgress(sourceItemEntity.id.toString())
        if (progress > 0) {
            adImage?.visibility = GONE
        } else {
            if (sourceItemEntity.unlockType == 2) {
                val unlocked = ColorTaskManager.getInstance().isUnlocked(sourceItemEntity.id)
                if (unlocked) {
                    adImage?.visibility = GONE
                } else {
                    adImage?.visibility = VISIBLE
                }
            } else {
                adImage?.visibility = GONE
            }
        }
    }

    fun hideAdImage() {
        if (adImage == null) adImage = findViewById(R.id.ad_iv)
        adImage?.visibility = GONE
    }

    fun hideMusicImage() {
        if (musicImage == null) musicImage = findViewById(R.id.music_iv)
        musicImage?.visibility = GONE
    }

    fun showTomorrowImage() {
        if (tomorrowImage == null) tomorrowImage = findViewById(R.id.iv_tomorrow_daily)
        tomorrowImage?.visibility = VISIBLE
    }

    /**
     * Unlike the hide helper, this looks the view up again on every call.
     */
    fun showUnlockLottie() {
        unlockLottie = findViewById(R.id.unlock_lottie)
        unlockLottie?.visibility = VISIBLE
    }

    fun hideUnlockLottie() {
        if (unlockLottie == null) unlockLottie = findViewById(R.id.unlock_lottie)
        unlockLottie?.visibility = GONE
    }

    fun hideNewTag() {
        if (newTagImage == null) newTagImage = findViewById(R.id.iv_new_tag)
        newTagImage?.visibility = GONE
    }

    fun hideTomorrowImage() {
        if (tomorrowImage == null) tomorrowImage = findViewById(R.id.iv_tomorrow_daily)
        tomorrowImage?.visibility = GONE
    }

    /**
     * A null property, or one without the substring "christmas", gives INVISIBLE. That keeps the
     * icon's space in the layout, unlike the GONE used by the other hide paths.
     */
    fun updateMusicVisibility(sourceItemEntity: MaterialEntity) {
        musicImage = findViewById(R.id.music_iv)
        if (sourceItemEntity.property != null && sourceItemEntity.property.contains("christmas")) {
            musicImage?.visibility = VISIBLE
        } else {
            musicImage?.visibility = INVISIBLE
        }
    }

    /**
     * The tag shows when pushDay is above 1 and not earlier than the current day. With pushDay 5,
     * a current day of 4 or 5 shows it and a current day of 6 hides it; a pushDay of 0 or 1 never
     * shows it.
     */
    fun updateNewTag(sourceItemEntity: MaterialEntity) {
        newTagImage = findViewById(R.id.iv_new_tag)
        if (sourceItemEntity.pushDay > 1 && sourceItemEntity.pushDay >= AnalyticsTracker.getCurrentDay()) {
            newTagImage?.visibility = VISIBLE
        } else {
            newTagImage?.visibility = GONE
        }
    }

    /**
     * Both cover views are made visible first, then the unlock-for-day check decides. When
     * unlocked, it hides the cover, its image, the bottom shadow and the free label, and
     * recomputes the ad badge; when locked, it shows all four.
     */
    fun updateBottomCover(sourceItemEntity: MaterialEntity) {
        bottomCoverImage = findViewById(R.id.iv_bottom_cover)
        bottomCoverImage?.visibility = VISIBLE
        bottomCover = findViewById(R.id.bottom_corver)
        bottomCover?.visibility = VISIBLE
        if (ColorTaskManager.getInstance().isUnlockedForDay(sourceItemEntity.id, sourceItemEntity.pushDay)) {
            bottomCover?.visibility = GONE
            bottomCoverImage?.visibility = GONE
            bottomShadow?.visibility = GONE
            freeText?.visibility = GONE
            updateAdVisibility(sourceItemEntity)
        } else {
            bottomCover?.visibility = VISIBLE
            bottomCoverImage?.visibility = VISIBLE
            bottomShadow?.visibility = VISIBLE
            freeText?.visibility = VISIBLE
        }
    }

    /**
     * Reads the scale and recycles the TypedArray once done with it. It then inflates the layout
     * with attachToRoot true, so the children sit directly inside this card; that is what lets the
     * findViewById calls that follow find them.
     */
    @SuppressLint("CustomViewStyleable")
    fun initViews(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.thumbnaoCpver)
        scale = typedArray.getFloat(R.styleable.thumbnaoCpver_scale_value, 1.0f)
        typedArray.recycle()
        LayoutInflater.from(context).inflate(R.layout.zx0705416980, this, true)

        coverLayout = findViewById(R.id.cover_rl)
        customItemView = findViewById(R.id.custom_item_view)
        dailyTextView = findViewById(R.id.tv_day_time)

        // The flame, shadow and free label are cached here up front, so bindFlame and
        // updateBottomCover can use them without their own lookups.
        initFlameImage()
        initBottomViews()
    }

    fun initFlameImage() {
        if (flameImage == null) flameImage = findViewById(R.id.iv_flame)
    }

    fun initBottomViews() {
        bottomShadow = findViewById(R.id.view_bottom_shadow)
        freeText = findViewById(R.id.tv_free)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Uses this card's new width and height: a 300×400 card with scale 0.8 gets a 240×320 cover.
     * Reassigning layoutParams requests a new layout, so the cover takes the new size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Shrink the cover to the configured scale once
        if (firstRun && coverLayout != null && scale < 1) {
            firstRun = false
            val width = width
            val height = height
            val layoutParams = coverLayout!!.layoutParams
            layoutParams.width = (width * scale).toInt()
            layoutParams.height = (height * scale).toInt()
            coverLayout!!.layoutParams = layoutParams
        }
    }

}
