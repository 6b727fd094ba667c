package app.game.util;

import java.util.Calendar;

public class DateUtils {
    /**
     * Field 5 is Calendar.DATE, so the offset is in days and may cross month ends.
     */
    public static int getDayOfMonthOffset(int i) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(5, i);
            return calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getMonthOffset(int i) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.add(5, i);
            // Calendar months start at 0, so 1 is added to give 1 to 12.
            return calendar.get(Calendar.MONTH) + 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
