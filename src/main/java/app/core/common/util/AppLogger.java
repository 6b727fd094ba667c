/*
 * Static wrappers over the platform log at error, info and debug level; debug and d write the same
 * level.
 */
package app.core.common.util;

import android.util.Log;

/**
 * The app's log. {@link #enabled} turns on the debug dumps of downloaded content.
 */
public class AppLogger {

    /**
     * Public and mutable, so any code can switch it at run time.
     */
    public static boolean enabled = false;

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
