/*
 * Reads the app's version name from the package manager, through one shared instance.
 */
package common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInfoUtils {

    private static final AppInfoUtils instance = new AppInfoUtils();

    public static AppInfoUtils getInstance() {
        return instance;
    }

    public String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string instead of an exception.
            return "";
        }
    }
}
