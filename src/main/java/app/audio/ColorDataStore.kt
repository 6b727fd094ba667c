/*
 * Keeps one user record and that user's saved coloring records in memory, read lazily from
 * preferences as JSON through Gson. getUserInfo loads the user, or creates and saves one.
 * loadUserColorInfos then reads the record list under a key built from that user's id and groups
 * the entries by hadDrawId into infosByDrawId. getInfosForEntity and getLatestColorInfo query that
 * map, and the companion hands out one shared instance.
 */
package app.audio

import android.text.TextUtils
import com.calrevex.color.animenumbercolor.gape.model.UserColorInfo
import com.calrevex.color.animenumbercolor.gape.model.UserInfo
import com.google.gson.reflect.TypeToken
import common.base.core.util.JsonHelper
import common.util.PreferenceHelper
import data.bean.MaterialEntity
import java.util.UUID

class ColorDataStore {

    @JvmField
    var userInfo : UserInfo?=null

    @JvmField
    var userColorInfos : ArrayList<UserColorInfo?>?= null

    @JvmField
    var infosByDrawId= HashMap<Int, ArrayList<UserColorInfo?>?>()

    /**
     * The key depends on getUserInfo, so a user record is created and saved first if none is
     * stored yet.
     */
    fun getLocalUserInfoKey(): String {
        val userInfo = getUserInfo()
        return "NUMBER_COLOR_LOCAL_USER_INFO" + userInfo!!.userId
    }

    /**
     * Linear scan keeping the entry with the largest updateTime; a tie keeps the earlier entry
     * because the comparison is strict, and a missing or empty list returns null.
     */
    fun getLatestColorInfo(entity: MaterialEntity): UserColorInfo? {
        var latest: UserColorInfo? = null
        val infos = getInfosForEntity(entity)
        if (infos != null && infos.isNotEmpty()) {
            for (info in infos) {
                if (latest == null
                    || info!!.updateTime > latest.updateTime
                ) {
                    latest = info
                }
            }
        }
        return latest
    }

    fun getInfosForEntity(entity: MaterialEntity): ArrayList<UserColorInfo?>? {
        loadUserColorInfos()
        return getInfosByDrawId()[entity.id]
    }

    /**
     * The body runs only while userColorInfos is null, so the grouping into infosByDrawId happens
     * once per instance; an empty stored string yields an empty list, which also stops later
     * reloads.
     */
    fun loadUserColorInfos(): ArrayList<UserColorInfo?>? {
        if (userColorInfos == null) {
            val json = PreferenceHelper.getInstance().getStringOrDefault(
                getLocalUserInfoKey(),
                "NUMBER_COLOR_DRAW_INFOS",
                ""
            )
            userColorInfos = if (!TextUtils.isEmpty(json)) {
                JsonHelper.getGson().fromJson(
                    json, object :
                        TypeToken<ArrayList<UserColorInfo?>?>() {}.type
                )
            } else {
                ArrayList()
            }
            if (userColorInfos != null && userColorInfos!!.isNotEmpty()) {
                val size = userColorInfos!!.size
                for (i in 0 until size) {
                    val info = userColorInfos!![i]
                    // Entries sharing a hadDrawId append to one list in stored order, e.g. two
                    // entries with id 5 make infosByDrawId[5] hold both.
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

    fun getInfosByDrawId(): HashMap<Int, ArrayList<UserColorInfo?>?> {
        loadUserColorInfos()
        return infosByDrawId
    }

    /**
     * After the first call the cached userInfo is returned without touching preferences.
     */
    fun getUserInfo(): UserInfo? {
        val info = userInfo
        if (info != null) {
            return info
        }
        this.userInfo =
            UserInfo()
        val json =
            PreferenceHelper.getInstance().getString("NUMBER_COLOR_USER_INFO", "")
        if (!TextUtils.isEmpty(json)) {
            userInfo = JsonHelper.getGson().fromJson(
                json, object :
                    TypeToken<UserInfo?>() {}.type
            )
        } else {
            // With nothing stored, a random UUID becomes the user id and is saved right away, so
            // later calls and the records key reuse it.
            userInfo =
                UserInfo(
                    UUID.randomUUID().toString()
                )
            PreferenceHelper.getInstance()
                .putString("NUMBER_COLOR_USER_INFO", JsonHelper.getGson().toJson(userInfo))
        }
        return userInfo
    }

    companion object {


        /**
         * Double-checked creation under the class lock, so concurrent first calls still share one
         * instance.
         */
        var instance : ColorDataStore?=null
            get(){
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
