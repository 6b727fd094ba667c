/*
 * Looks up app resources by name at run time through getIdentifier, returning a string, or, in the
 * second function, a string array when no string of that name exists.
 */
package app.game.util

import com.model.base.BaseApp

object ResourceUtil {
    fun getStringByName(name: String?): String {
        if (name == null || name.isEmpty()) {
            return ""
        }
        var result = ""
        val res = BaseApp.app().resources
        val resId =
            res.getIdentifier(name, "string", BaseApp.app().applicationInfo.packageName)
        // getIdentifier returns 0 when no such resource exists, so an unknown name gives an empty
        // string.
        if (resId != 0) {
            result = res.getString(resId)
        }
        return result
    }

    fun getStringOrArrayByName(name: String?): Any? {
        if (name == null) {
            return null
        }
        val res = BaseApp.app().resources
        val packageName = BaseApp.app().packageName
        val resId = res.getIdentifier(name, "string", packageName)
        if (resId != 0) {
            return res.getString(resId)
        }
        // 找不到字符串时按字符串数组查找
        var array: Array<String>? = null
        try {
            val arrayId = res.getIdentifier(name, "array", packageName)
            if (arrayId != 0) {
                array = res.getStringArray(arrayId)
            }
        } catch (e: Exception) {
        }
        // This is null when no string or array of that name exists or when the array lookup
        // throws.
        return array
    }
}
