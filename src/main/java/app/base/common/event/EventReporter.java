/*
 * Logs usage milestones as events whose names carry the number, so day 3 gives user_day_3.
 */
package app.base.common.event;

import core.util.ThreadUtils;

/**
 * Reports usage milestones to the analytics log.
 */
public class EventReporter {

    private static final EventReporter instance = new EventReporter();

    public static EventReporter getInstance() {
        return instance;
    }

    public void reportUserTime(int index) {
        ThreadUtils.logEvent("user_time_" + index);
    }

    public void reportUserDay(int day) {
        ThreadUtils.logEvent("user_day_" + day);
    }
}
