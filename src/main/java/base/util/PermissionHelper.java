/*
 * Wrappers around the Activity's own permission check and request that tolerate a null activity.
 */
package base.util;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionHelper {

    public static boolean hasPermission(Activity activity, String permission) {
        // A null activity counts as not granted.
        return activity != null && activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity != null) {
            // The result comes back to the activity's onRequestPermissionsResult with this
            // requestCode.
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
