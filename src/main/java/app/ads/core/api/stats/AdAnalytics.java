/*
 * Forwards ad events to the shared event logger, either as an event name with one string value or
 * as a fixed event name carrying a parameter map.
 */
package app.ads.core.api.stats;

import java.util.HashMap;

import core.util.ThreadUtils;

/**
 * Ad events, handed to the analytics log.
 */
public class AdAnalytics {

    public static void logLoad(String event, String placement) {
        ThreadUtils.logEvent(event, placement);
    }

    public static void logInterFailed(String reason) {
        // Every interstitial failure goes under one fixed event name, with the reason as its
        // value.
        ThreadUtils.logEvent("insert_failed", reason);
    }

    /**
     * Writes the placement into the caller's own map, so the caller sees the change and any
     * placement key it already held is overwritten; a null map throws.
     */
    public static void logNoNetwork(String placement, HashMap<String, Object> params) {
        params.put("placement", placement);
        ThreadUtils.logEvent("insert_no_net", params);
    }

    public static void logShowRequest(String placement, HashMap<String, Object> params) {
        params.put("placement", placement);
        ThreadUtils.logEvent("insert_show_request", params);
    }

    public static void logShown(String placement, HashMap<String, Object> params) {
        params.put("placement", placement);
        ThreadUtils.logEvent("insert_shown", params);
    }

    public static void logEvent(String event, String value) {
        ThreadUtils.logEvent(event, value);
    }
}
