/*
 * Converts sp and dp to pixels with the system display metrics, and reads screen size and status
 * bar height.
 */
package app.game.util

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics
import com.model.base.BaseApp

object DisplayUtil {
    fun spToPx(sp: Float): Int {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel; e.g. 10 sp at
        // scale 2.75 gives 27.5 + 0.5, stored as 28.
        return (sp * Resources.getSystem().displayMetrics.scaledDensity + 0.5f).toInt()
    }

    fun spToPxFloat(sp: Float): Float {
        return sp * Resources.getSystem().displayMetrics.scaledDensity
    }

    fun dpToPx(dp: Float): Int {
        return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }

    fun dpToPxFloat(dp: Float): Float {
        return dp * Resources.getSystem().displayMetrics.density
    }

    // 按 720 宽度的设计稿换算为当前屏幕宽度下的值
    fun scaleByScreenWidth(dp: Int): Float {
        val screenWidth = getScreenWidth(BaseApp.getActivity())
        // The design is 720 units wide, so 100 on a 1080 pixel screen gives 150; if the width
        // lookup fails it yields 0.
        return dp * (screenWidth / 720f)
    }

    val statusBarHeight: Int
        get() {
            val resources = Resources.getSystem()
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            return resources.getDimensionPixelSize(resourceId)
        }

    fun getScreenHeight(activity: Activity?): Int {
        try {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            return dm.heightPixels
        } catch (e: Exception) {
        }
        return 0
    }

    fun getScreenWidth(activity: Activity?): Int {
        try {
            val dm = DisplayMetrics()
            activity!!.windowManager.defaultDisplay.getMetrics(dm)
            return dm.widthPixels
        } catch (e: Exception) {
        }
        return 0
    }
}
