/*
 * Single-argument event tracking, forwarded to ThreadUtils.logEvent, which writes it to the
 * Android log.
 */
package common.analytics;

import core.util.ThreadUtils;
public class EventTracker {

    public static void track(String event) {
        ThreadUtils.logEvent(event);
    }
}
