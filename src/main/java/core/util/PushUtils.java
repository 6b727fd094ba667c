/*
 * Both getInstance forms return the same shared instance. getPushDay stores the local day number
 * on its first call and counts from that day afterwards; getInstallDays and getPushInfo return the
 * same number.
 */
package core.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.TimeZone;

import common.util.PreferenceHelper;
/**
 * Install and push-day information. The push day counts local calendar days since the first run,
 * starting at 1 on that day.
 */
public class PushUtils {

    private static final String SP_KEY_FIRST_DAY = "PUSH_UTILS_FIRST_DAY";
    private static final PushUtils instance = new PushUtils();

    public static PushUtils getInstance() {
        return instance;
    }

    public static PushUtils getInstance(Context context) {
        return instance;
    }

    public int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static long today() {
        long now = System.currentTimeMillis();
        // Adding the zone offset before dividing makes days turn at local midnight: at an offset
        // of +1 h, 23:30 UTC already counts as the next day.
        return (now + TimeZone.getDefault().getOffset(now)) / 86_400_000L;
    }

    public int getPushDay(Context context) {
        long firstDay = PreferenceHelper.getInstance().getLong(SP_KEY_FIRST_DAY, -1L);
        // -1 marks a first run. Later, a stored day of 4 and a today of 6 give push day 3.
        if (firstDay < 0) {
            firstDay = today();
            PreferenceHelper.getInstance().putLong(SP_KEY_FIRST_DAY, firstDay);
        }
        return (int) (today() - firstDay) + 1;
    }

    public int getInstallDays(Context context) {
        return getPushDay(context);
    }

    public Object getPushInfo(Context context) {
        return getPushDay(context);
    }
}
