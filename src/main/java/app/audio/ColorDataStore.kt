package app.audio

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import java.util.UUID

class ColorDataStore {

    @JvmField
    var userInfo : com.calrevex.color.animenumbercolor.gape.model.UserInfo?=null

    @JvmField
    var userColorInfos : ArrayList<com.calrevex.color.animenumbercolor.gape.model.UserColorInfo?>?= null

    @JvmField
    var infosByDrawId= HashMap<Int, ArrayList<com.calrevex.color.animenumbercolor.gape.model.UserColorInfo?>?>()

    fun getLocalUserInfoKey(): String {
        val userInfo = getUserInfo()
        // Stored infos are keyed per user id, so each user's drawings are kept apart.
        return "NUMBER_COLOR_LOCAL_USER_INFO" + userInfo!!.userId
    }

    /**
     * Returns the entry with the greatest updateTime, or null when none exist; ties keep the
     * earlier entry, so times 5, 9, 9 return the first 9.
     */
    fun getLatestColorInfo(entity: data.bean.MaterialEntity): com.calrevex.color.animenumbercolor.gape.model.UserColorInfo? {
        var localUserColorInfo: com.calrevex.color.animenumbercolor.gape.model.UserColorInfo? = null
        val infos = getInfosForEntity(entity)
        if (infos != null && infos.isNotEmpty()) {
            for (info in infos) {
                if (localUserColorInfo == null
                    || info!!.updateTime > localUserColorInfo.updateTime
                ) {
                    localUserColorInfo = info
                }
            }
        }
        return localUserColorInfo
    }

    fun getInfosForEntity(entity: data.bean.MaterialEntity): ArrayList<com.calrevex.color.animenumbercolor.gape.model.UserColorInfo?>? {
        loadUserColorInfos()
        return getInfosByDrawId()[entity.id]
    }

    fun loadUserColorInfos(): ArrayList<com.calrevex.color.animenumbercolor.gape.model.UserColorInfo?>? {
        // Parsing and grouping run only once; later calls return the cached list and map.
        if (userColorInfos == null) {
            val json = common.util.PreferenceHelper.getInstance().getStringOrDefault(
                getLocalUserInfoKey(),
                "NUMBER_COLOR_DRAW_INFOS",
                ""
            )
            userColorInfos = if (!TextUtils.isEmpty(json)) {
                common.base.core.util.JsonHelper.getGson().fromJson(
                    json, object :
                        TypeToken<ArrayList<com.calrevex.color.animenumbercolor.gape.model.UserColorInfo?>?>() {}.type
                )
            } else {
                // Missing or empty stored JSON yields an empty list, leaving the map empty.
                ArrayList()
            }
            if (userColorInfos != null && userColorInfos!!.isNotEmpty()) {
                val size = userColorInfos!!.size
                for (i in 0 until size) {
                    val info = userColorInfos!![i]
                    // A null element in the stored list throws here.
                    var infos = infosByDrawId[info!!.hadDrawId]
                    if (infos == null) {
                        infos =
                            ArrayList()
                        infosByDrawId[info.hadDrawId] = infos
                    }
                    infos!!.add(info)
                }
            }
        }
        return userColorInfos
    }

    fun getInfosByDrawId(): HashMap<Int, ArrayList<com.calrevex.color.animenumbercolor.gape.model.UserColorInfo?>?> {
        loadUserColorInfos()
        return infosByDrawId
    }

    fun getUserInfo(): com.calrevex.color.animenumbercolor.gape.model.UserInfo? {
        val info = userInfo
        if (info != null) {
            return info
        }
        this.userInfo =
            com.calrevex.color.animenumbercolor.gape.model.UserInfo()
        val json =
            common.util.PreferenceHelper.getInstance().getString("NUMBER_COLOR_USER_INFO", "")
        if (!TextUtils.isEmpty(json)) {
            userInfo = common.base.core.util.JsonHelper.getGson().fromJson(
                json, object :
                    TypeToken<com.calrevex.color.animenumbercolor.gape.model.UserInfo?>() {}.type
            )
        } else {
            // With no stored user, a new one with a random UUID is created and saved, so the id
            // stays the same across launches.
            userInfo =
                com.calrevex.color.animenumbercolor.gape.model.UserInfo(
                    UUID.randomUUID().toString()
                )
            common.util.PreferenceHelper.getInstance()
                .putString("NUMBER_COLOR_USER_INFO", common.base.core.util.JsonHelper.getGson().toJson(userInfo))
        }
        return userInfo
    }

    companion object {


        var instance : ColorDataStore?=null
            get(){
                // The second check inside the lock stops two threads from each creating a store.
                if (field == null) {
                    synchronized(ColorDataStore::class.java) {
                        if (field == null) {
                            field = ColorDataStore()
                        }
                    }
                }
                return field
            }
            private set


    }
}
