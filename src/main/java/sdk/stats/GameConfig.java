/*
 * Holds the app's display label as gameName and sends analytics events through
 * ThreadUtils.logEvent. setup must run before gameName is read, because it resolves the label
 * through the package manager of BaseApp.app(). The three download loggers share one builder that
 * records the tag and the elapsed seconds. Their context argument is never used.
 */
package sdk.stats;

import com.model.base.BaseApp;

import java.util.HashMap;

import core.util.ThreadUtils;
/**
 * The game's name for the analytics events, and the download events.
 */
public class GameConfig {

    public static String gameName;

    public static void setup() {
        gameName = BaseApp.app().getApplicationInfo().loadLabel(BaseApp.app().getPackageManager()).toString();
    }

    /**
     * No remote-config service runs here: the values stay the bundled defaults.
     */
    public static void loadConfig() {
        ThreadUtils.logEvent("config_load", "defaults");
    }

    private static void logDownload(String event, String tag, int seconds, String error) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tag", tag);
        map.put("seconds", seconds);
        // Only failure events carry an error key, because start and success pass null.
        if (error != null) {
            map.put("error", error);
        }
        ThreadUtils.logEvent(event, map);
    }

    public static void logDownloadStart(Object context, String tag) {
        logDownload("download_start", tag, 0, null);
    }

    public static void logDownloadSuccess(Object context, String tag, int seconds) {
        logDownload("download_success", tag, seconds, null);
    }

    public static void logDownloadFailure(Object context, String tag, int seconds, String error) {
        logDownload("download_failure", tag, seconds, error);
    }
}
