/*
 * Answers the install-day count kept by the push utility, through one shared instance.
 */
package app.base.common.util;

import android.content.Context;

import core.util.PushUtils;

/**
 * The day of use since the first launch, 1 on that day.
 */
public class LaunchDayCounter {

    private static final LaunchDayCounter instance = new LaunchDayCounter();

    public static LaunchDayCounter getInstance(Context context) {
        return instance;
    }

    public int getLaunchDays(Context context) {
        return PushUtils.getInstance().getInstallDays(context);
    }
}
