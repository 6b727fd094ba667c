/*
 * Moves the app between screens through the nav_host_fragment controller, and holds locked
 * pictures behind a rewarded video or a stored ad ticket. openColorEntity picks the finish screen,
 * the unlock flow or the coloring screen from the picture's progress and unlock type. The unlock
 * flow runs unlockAndOpen, then showRewardVideo, then handleUnlockResult, which marks the picture
 * unlocked and either posts ColorUnlockEvent or navigates directly. The navigation methods catch
 * exceptions from the controller lookup and the navigate call, and those returning Boolean give
 * false on failure. The object keeps no state of its own: unlock state lives in ColorTaskManager
 * and DailyTaskManager.
 */
package app.game.util

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.model.base.BaseApp
import com.calrevex.color.animenumbercolor.R
import com.calrevex.color.animenumbercolor.gape.bean.ChapterEntity
import com.calrevex.color.animenumbercolor.page.bean.ColorUnlockEvent
import com.calrevex.color.animenumbercolor.gape.ui.fragment.ColorFinishFragment
import app.audio.ColorTaskManager
import app.audio.ColoringProgressManager
import app.audio.DailyTaskManager
import app.audio.UserInfoHolder
import app.dialog.DailyTaskFinishDialog
import core.util.ThreadUtils
import lib.core.util.report.RewardAdManager
import app.core.common.callback.AdCallback
import common.util.PreferenceHelper
import lib.base.util.ToastHelper
import org.greenrobot.eventbus.EventBus
import data.bean.MaterialEntity
import tada.entity.MaterialParentEntity

object NavigationHelper {
    /**
     * Returns the object itself, so NavigationHelper.instance.x() and NavigationHelper.x() reach
     * the same single instance.
     */
    val instance: NavigationHelper
        get() = this

    fun showRewardVideo(videoName: String, callback: AdCallback) {
        // A stored ad ticket is spent instead of showing a video when one is available
        val adTicketCount = DailyTaskManager.getInstance().getAdTicketCount()
        if (adTicketCount > 0) {
            // The third argument is the count left after this use: with 3 tickets it reports 2.
            AnalyticsReporter.trackItemCost( null, 2, adTicketCount - 1, 1)
            DailyTaskManager.getInstance().consumeAdTicket()
            // Result code 3 marks the ticket path, and handleUnlockResult treats it as unlocked
            // and navigates at once. The callback runs synchronously here, before the toast.
            callback.onResult(3)
            // Toast.makeText needs a thread with a Looper, so the message is posted to the UI
            // thread.
            ThreadUtils.runOnUiThread { showMessageToast() }
            return
        }
        // With no ticket, the same callback goes to the ad manager unchanged, and whatever result
        // code it passes decides the branch in handleUnlockResult.
        RewardAdManager.getInstance().show(BaseApp.getActivity(), videoName, callback)
    }

    fun unlockAndOpen(entity: MaterialEntity, name: String?, rePaint: Boolean) {
        // The lambda becomes the AdCallback, and its single Int result is forwarded with the
        // picture's arguments.
        showRewardVideo("unLockSource") { state ->
            handleUnlockResult(entity, name, rePaint, state)
        }
    }

    fun handleUnlockResult(
        entity: MaterialEntity,
        name: String?,
        rePaint: Boolean,
        state: Int
    ) {
        when (state) {
            1 -> {
                // On state 1 the picture is marked unlocked but not opened here. The event carries
                // a timestamp, the picture, name, rePaint, a true flag and the coloring action id
                // for an EventBus subscriber.
                ColorTaskManager.getInstance().markUnlocked(entity.id)
                EventBus.getDefault().post(
                    ColorUnlockEvent(
                        System.currentTimeMillis(),
                        entity,
                        name,
                        rePaint,
                        true,
                        R.id.action_global_toColorInFragment
                    )
                )
            }

            3 -> {
                // State 3 opens the coloring screen directly, with no event.
                ColorTaskManager.getInstance().markUnlocked(entity.id)
                navigateToColorIn(entity, name, rePaint)
            }

            2 -> {
                // On state 2 only a message is shown, and the picture stays locked. Any other code
                // does nothing.
                ToastHelper.getInstance().show(BaseApp.getActivity(), BaseApp.app().getString(R.string.number_color_29))
            }

            else -> {}
        }
    }

    fun showMessageToast() {
        Toast.makeText(
            BaseApp.app(),
            BaseApp.app().getString(R.string.number_color_139),
            Toast.LENGTH_LONG
        ).show()
    }

    fun openColorEntity(entity: MaterialEntity, name: String?, rePaint: Boolean): Boolean {
        val userInfo = UserInfoHolder.getInstance().getUserInfo()
        // The record is keyed by the current user's id and the picture id as a string, and may be
        // null when none exists.
        val bean = ColoringProgressManager.getInstance().findRecord(userInfo.userId, entity.id.toString())
        val progress = GameHelper.getProgress(entity.id.toString())
        // Both the full progress and a record with painted ids are needed. For example, progress
        // 1.0 without a record skips the finish screen and falls through to the coloring screen.
        if (progress >= 1.0 && bean?.paintedItemIds != null) {
            // The directory from GameHelper is handed to the finish screen under ZIP_PATH_KEY.
            val dir = GameHelper.getFreeDir(entity.id.toString())
            return navigateToColorFinish(entity, dir)
        }
        // Only an untouched picture with unlockType 2 is gated. A picture at 0.3 progress opens
        // directly even if it was never unlocked.
        if (progress <= 0.0 && entity.unlockType == 2) {
            val colorTaskFreeUnLock = ColorTaskManager.getInstance().isUnlocked(entity.id)
            if (!colorTaskFreeUnLock) {
                if (DailyTaskManager.getInstance().shouldRemindColorTask()) {
                    // The flag is stored before the dialog appears. The dialog's callback then
                    // starts the same reward flow as the else branch.
                    PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_REMIND_COLOR_TASK", true)
                    DailyTaskFinishDialog.show(null, 3) {
                        retryUnlockAndOpen(entity, name, rePaint, it)
                    }
                } else {
                    unlockAndOpen(entity, name, rePaint)
                }
                // True here means the request was taken, not that a screen opened. Navigation
                // happens later, after the ad, ticket or dialog callback.
                return true
            }
        }
        return navigateToColorIn(entity, name, rePaint)
    }

    fun retryUnlockAndOpen(entity: MaterialEntity, name: String?, rePaint: Boolean, unLocked: Boolean?) {
        // Reached from the reminder dialog's callback, and always starts the reward flow.
        unlockAndOpen(entity, name, rePaint)
    }

    fun navigateToColorIn(entity: MaterialEntity?, name: String?, rePaint: Boolean): Boolean {
        return try {
            var bundle: Bundle? = Bundle()
            // The keys entity, oldUiName and rePaint must match what the coloring screen reads
            // from its arguments.
            bundle!!.putSerializable("entity", entity)
            bundle.putString("oldUiName", name)
            bundle.putBoolean("rePaint", rePaint)
            // Single-top plus popping up to an existing colorInFragment (kept on the stack) stops
            // a second coloring screen from stacking on top of the first.
            val options = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.colorInFragment, false)
                .build()
            // A null activity makes the !! throw, and the catch below turns that into false.
            val nav = Navigation.findNavController(
                BaseApp.getActivity()!!,
                R.id.nav_host_fragment
            )
            nav.navigate(R.id.action_global_toColorInFragment, bundle, options)
            true

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * fromColor defaults to false, so callers other than the coloring screen can omit it.
     */
    fun navigateToColorFinish(entity: MaterialEntity?, name: String?, fromColor:Boolean=false): Boolean {
        // The bundle is built before the try, and only the controller lookup and navigate are
        // guarded.
        val bundle = Bundle()
        bundle.putSerializable(ColorFinishFragment.IMAGE_DATA_KEY, entity)
        bundle.putString(ColorFinishFragment.ZIP_PATH_KEY, name)
        bundle.putBoolean(ColorFinishFragment.FROM_COLOR_KEY, fromColor)
        return try {
            val nav =
                Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
            nav.navigate(R.id.action_global_toColorFinishFragment, bundle)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateUp() {
        try {
            val nav =
                Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
            nav.navigateUp()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun navigateUpFromView(view: View) {
        try {
            // The controller comes from the given view rather than the activity's host, so this
            // works for a view inside any NavHost.
            val nav = Navigation.findNavController(view)
            nav.navigateUp()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun navigateToMyWork(): Boolean {
        return try {
            val nav =
                Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
            nav.navigate(R.id.action_global_toMyWorkFragment)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToFound(): Boolean {
        return try {
            val nav =
                Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
            // Same pattern as navigateToMyWork: true after navigate returns, false if lookup or
            // navigation throws.
            nav.navigate(R.id.action_global_toFoundFragment)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToSetting(): Boolean {
        return try {
            val nav =
                Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
            nav.navigate(R.id.action_global_toSettingFragment)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToDaily(): Boolean {
        return try {
            val nav = Navigation.findNavController(BaseApp.getActivity()!!, R.id.nav_host_fragment)
            nav.navigate(R.id.action_global_toDaliyFragment)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToManHuaGroupDetail(entity: MaterialParentEntity?): Boolean {
        return try {
            val bundle = Bundle()
            // The group is passed under the shared key entity, and a null entity is stored as
            // null.
            bundle.putSerializable("entity", entity)
            Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
                .navigate(R.id.action_global_toNumberColorManHuaGroupDetailFragment, bundle)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToManHuaScan(entity: ChapterEntity?, id: Int?): Boolean {
        return try {
            val bundle = Bundle()
            bundle.putSerializable(
                "entity", entity
            )
            // The id key is written only when given, so the receiving screen sees it absent rather
            // than as a default number.
            if (id != null) {
                bundle.putInt(
                    "id", id
                )
            }
            Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
                .navigate(R.id.action_global_toNumberColorManHuaScanFragment, bundle)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToColorCollectionDetail(entity: MaterialParentEntity?): Boolean {
        return try {
            val bundle = Bundle()
            bundle.putSerializable(
                "entity", entity
            )
            // Same argument layout as navigateToManHuaGroupDetail, sent through a different global
            // action.
            Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
                .navigate(R.id.action_global_toNemgarfyrellagtsitrarolocrebmunt, bundle)
            true

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToEntityDetail(entity: MaterialParentEntity?): Boolean {
        return try {
            val bundle = Bundle()
            bundle.putSerializable(
                "entity", entity
            )
            // Same argument layout again, sent through yet another global action.
            Navigation.findNavController(BaseApp.getActivity() as Activity, R.id.nav_host_fragment)
                .navigate(R.id.action_global_toNemgarfnoitcellocegamitcelesrolocrebmunt, bundle)
            true

        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun navigateToPictureLibrary(): Boolean {
        return try {
            // Like the coloring screen, this avoids stacking a second library screen by popping up
            // to an existing one and keeping it.
            val naOption = NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(R.id.pictureLibraryFragment, false)
                .build()

            val nav = Navigation.findNavController(
                BaseApp.getActivity() as Activity,
                R.id.nav_host_fragment
            )
            // The library screen takes no arguments, so null is passed for the bundle.
            nav.navigate(R.id.action_global_toPictureLibraryFragment, null, naOption)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // Pops back to the nearest top-level screen on the back stack, or navigates up if none is there
    fun popToKnownFragment() {
        try {
            // With no current activity the method returns without touching the stack.
            val activity = BaseApp.getActivity() ?: return
            // The known screens that are on the back stack in stack order: the start destination
            // at the bottom, a tab above it (tabs pop up to the start), detail screens above that.
            val backStack = listOf(R.id.pictureLibraryFragment, R.id.foundFragment, R.id.daliyFragment, R.id.myWorkFragment,
                R.id.numberColorSelectImageCollectionFragment, R.id.numberColorArtistGalleryFragment, R.id.numberColorManHuaScanFragment)
                .mapNotNull { id -> try { Navigation.findNavController(activity, R.id.nav_host_fragment).getBackStackEntry(id) } catch (e: IllegalArgumentException) { null } }
            // getBackStackEntry throws IllegalArgumentException for a destination not on the
            // stack, so those ids are dropped. The list holds only present entries, in the listOf
            // order. If none is present, nothing is popped.
            if (backStack.isEmpty()) return

            var found = false
            // The scan starts at the end of the list, so the screen listed last wins. For example,
            // with pictureLibrary, myWork and numberColorManHuaScan present, the scan screen is
            // chosen first.
            for (i in backStack.size - 1 downTo 0) {
                val destId = backStack[i].destination.id
                when (destId) {
                    R.id.myWorkFragment -> {
                        // Passing false keeps the matched screen and removes only what lies above
                        // it.
                        Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .popBackStack(R.id.myWorkFragment, false)
                        found = true
                        break
                    }

                    R.id.pictureLibraryFragment -> {
                        Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .popBackStack(R.id.pictureLibraryFragment, false)
                        found = true
                        break
                    }

                    R.id.daliyFragment -> {
                        Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .popBackStack(R.id.daliyFragment, false)
                        found = true
                        break
                    }

                    R.id.numberColorSelectImageCollectionFragment -> {
                        Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .popBackStack(R.id.numberColorSelectImageCollectionFragment, false)
                        found = true
                        break
                    }

                    R.id.numberColorArtistGalleryFragment -> {
                        Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .popBackStack(R.id.numberColorArtistGalleryFragment, false)
                        found = true
                        break
                    }

                    R.id.numberColorManHuaScanFragment -> {
                        Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .popBackStack(R.id.numberColorManHuaScanFragment, false)
                        found = true
                        break
                    }

                    R.id.foundFragment -> {
                        Navigation.findNavController(activity, R.id.nav_host_fragment)
                            .popBackStack(R.id.foundFragment, false)
                        found = true
                        break
                    }
                }
            }
            if (!found) navigateUp()
        } catch (e: Exception) {
            // Any failure from the controller lookup or popping is printed and otherwise ignored.
            e.printStackTrace()
        }
    }
}
