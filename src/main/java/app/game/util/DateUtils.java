/*
 * Reports the day of month and the month number of the date lying a given number of days from now,
 * or 0 if the calendar call throws.
 */
package app.game.util;

import java.util.Calendar;

public class DateUtils {
    /**
     * The offset is in days and may cross month ends.
     */
    public static int getDayOfMonthOffset(int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, days);
            return calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getMonthOffset(int days) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, days);
            // Calendar months count from 0, so adding 1 gives 1 to 12.
            return calendar.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
