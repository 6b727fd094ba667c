/*
 * Fetches a material list from ApiClient and parses it on BackgroundExecutor. Only entries whose
 * pushDay is the day after AnalyticsTracker's current day are kept. A non-empty result replaces
 * the stored list, sets the tomorrow-loaded flag and posts a RefreshEvent. An empty, missing or
 * unparsable result leaves the previous list as it was. showDialog and getFirstMaterial read that
 * list from the single instance that getInstance creates lazily.
 */
package app.audio

import android.content.Context
import android.text.TextUtils
import app.analytics.AnalyticsTracker
import app.asset.ApiClient
import app.dialog.DisplayTomorrowDialog
import com.model.base.BaseApp
import app.event.RefreshEvent
import common.base.core.util.BackgroundExecutor
import common.base.core.util.JsonHelper
import org.greenrobot.eventbus.EventBus
import data.bean.MaterialEntity
import tada.bean.MaterialResponse

class TomorrowMaterialManager {
    private var materials = mutableListOf<MaterialEntity>()

    fun loadMaterials() {
        ApiClient.getInstance()
            .getMaterialList(
                387, 
                605, 
                1, 
                20, 
                false, 
                true, 
                { result -> onMaterialsLoaded(result) }
            )
    }

    private fun onMaterialsLoaded(result: String?) {
        // A null or empty response stops here, so nothing is parsed and no event is posted.
        if (!TextUtils.isEmpty(result)) {
            BackgroundExecutor.getInstance().execute { parseMaterials(result) }
        }
    }

    private fun parseMaterials(json: String?) {
        try {
            val response = JsonHelper.getGson().fromJson(json, MaterialResponse::class.java)
            val data = response.data
            if (data != null) {
                val list = data.materialInfoDTOList
                if (!list.isNullOrEmpty()) {
                    // Keep only the materials pushed on the next day
                    val tomorrowList = list.filter { it.pushDay == AnalyticsTracker.getCurrentDay() + 1 }
                    // When no entry matches, the old list is kept rather than cleared, and
                    // listeners get no refresh.
                    if (tomorrowList.isNotEmpty()) {
                        // A new list, so that a dialog or reader holding the old one is not changed under it.
                        materials = tomorrowList.toMutableList()
                        AnalyticsTracker.setTomorrowLoaded(true)
                        EventBus.getDefault().post(RefreshEvent(2))
                    }
                }
            }
        } catch (e: Exception) {
            // Exceptions are only printed, so the list and the loaded flag stay unchanged.
            e.printStackTrace()
        }
    }

    fun showDialog() {
        // Until a successful parse has stored entries, a tap on the tomorrow item does nothing.
        if (materials.isEmpty()) return
        
        val activity = BaseApp.getActivity()
        val dialog = DisplayTomorrowDialog(activity as Context, materials)
        dialog.show()
    }

    /**
     * Never returns null. With no materials it returns a fresh MaterialEntity that is not stored in
     * the list.
     */
    fun getFirstMaterial(): MaterialEntity {
        return if (materials.isNotEmpty()) materials[0] else MaterialEntity()
    }

    companion object {
        private var instance: TomorrowMaterialManager? = null

        fun getInstance(): TomorrowMaterialManager? {
            // The synchronized block reads instance again, so two first callers still share one
            // manager. The return type is nullable, yet every path returns an instance.
            return instance ?: synchronized(TomorrowMaterialManager::class.java) {
                instance ?: TomorrowMaterialManager().also {
                    instance = it
                }
            }
        }
    }
}
