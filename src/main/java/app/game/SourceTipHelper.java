package app.game;

import android.text.TextUtils;

import com.model.base.BaseApp;

import app.analytics.AnalyticsTracker;
import common.util.PreferenceHelper;
import core.util.PushUtils;

/**
 * Helper class to manage the display of the new source tip
 * Shows the tip once per app version
 */
public class SourceTipHelper {
    /**
     * Holds the version code, stored as a string, for which the tip was last shown.
     */
    private static final String SP_KEY_HAD_SHOW_NEW_SOURCE_TIP = "SP_KEY_HAD_SHOW_NEW_SOURCE_TIP";
    
    public static SourceTipHelper instance;
    
    public static SourceTipHelper getInstance() {
        if (instance == null) {
            synchronized (SourceTipHelper.class) {
                if (instance == null) {
                    instance = new SourceTipHelper();
                }
            }
        }
        return instance;
    }
    
    /**
     * Check if the tip should be shown
     * @return true if the tip should be shown, false otherwise
     */
    public boolean shouldShowTip() {
        // Don't show tip if there is no new source
        if (AnalyticsTracker.INSTANCE.getNewSource() == null) {
            return false;
        }
        
        // Check if tip has been shown for current version
        int versionCode = PushUtils.getInstance().getVersionCode(BaseApp.app());
        // The empty default means the tip has never been shown.
        String hadShownTip = PreferenceHelper.getInstance().getString(SP_KEY_HAD_SHOW_NEW_SOURCE_TIP, "");
        
        // If not shown yet, or shown for a different version, show the tip
        if (TextUtils.isEmpty(hadShownTip)) {
            return true;
        }
        
        // The tip shows again after an upgrade. For example, a stored "41" against current version
        // 42 returns true.
        return !hadShownTip.equalsIgnoreCase(String.valueOf(versionCode));
    }

    /**
     * Mark tip as shown
     */
    public void markTipShown() {
        // Records the current version, so shouldShowTip returns false until the version code
        // changes.
        int versionCode = PushUtils.getInstance().getVersionCode(BaseApp.app());
        PreferenceHelper.getInstance().putString(SP_KEY_HAD_SHOW_NEW_SOURCE_TIP, String.valueOf(versionCode));
    }
}
