/*
 * Tracks a daily colouring task and a balance of ad tickets, all kept in PreferenceHelper and
 * active only when isChannelOne reports true. initConfig resets the daily keys when isSameDay sees
 * a new calendar day, then loads four integer limits from remote config; the field defaults stand
 * until it runs. recordColorFinish raises the day's finished count, tryClaimDailyFinish turns a
 * count at or above dailyAdCard into one ticket plus a dialog, and consumeAdTicket spends tickets.
 * adTicketCount caches the stored balance and is rewritten by every method that changes it.
 */
package app.audio;

import com.model.base.BaseApp;

import app.dialog.AdTicketDialog;
import app.dialog.DailyTaskFinishDialog;
import app.dialog.ForceColorDialog;
import app.game.util.AnalyticsReporter;
import common.callback.ResultCallback;
import common.util.PreferenceHelper;
import core.util.ThreadUtils;

import java.util.Calendar;

import data.bean.MaterialEntity;

public class DailyTaskManager {
    public static DailyTaskManager instance;
    /**
     * Cached ticket balance; null until getAdTicketCount reads storage or addAdTickets or
     * consumeAdTicket sets it.
     */
    public Integer adTicketCount;
    public int gameStartInsert = 0;
    public int adCardFree = 1;
    public int leadGameTime = 5;
    /**
     * Daily goal: finished colourings needed before tryClaimDailyFinish grants a ticket, and the
     * denominator in getProgressText.
     */
    public int dailyAdCard = 5;
    public static DailyTaskManager getInstance() {
        if (instance == null) {
            synchronized (DailyTaskManager.class) {
                if (instance == null) {
                    instance = new DailyTaskManager();
                }
            }
        }
        return instance;
    }
    /**
     * Every ticket and daily method checks this first; when it is false, the writing methods
     * return without touching storage.
     */
    public boolean isDailyEnabled() {
        return isChannelOne();
    }
    public void addAdTickets(int count) {
        if (!isDailyEnabled()) return;
        // Adds to the stored value, not the cached field, then writes both so they agree. Example:
        // stored 2, count 1 gives 3.
        int total = PreferenceHelper.getInstance().getInt("SP_KEY_USER_HAD_AD_TICKETS_COUNT", 0) + count;
        adTicketCount = total;
        PreferenceHelper.getInstance().putInt("SP_KEY_USER_HAD_AD_TICKETS_COUNT", total);
        AnalyticsReporter.trackItemGet(null, 2, "adTicket", total, count);
    }

    public void recordColorFinish() {
        if (!isDailyEnabled()) return;
        // Worked numbers: goal 5 and stored 6 give min(7, 6) = 6; goal 8 and stored 8 give min(9,
        // 8) = 8.
        int finishedSources = PreferenceHelper.getInstance().getInt("SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT", 0) + 1;
        // Capped at 6, or at dailyAdCard when the goal is higher.
        finishedSources = Math.min(finishedSources, Math.max(6, dailyAdCard));
        PreferenceHelper.getInstance().putInt("SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT", finishedSources);
        // tryClaimDailyFinish reads this once to show the partial-progress dialog, then clears it.
        PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", true);
    }

    public int getAdTicketCount() {
        if (adTicketCount == null) {
            adTicketCount = PreferenceHelper.getInstance().getInt("SP_KEY_USER_HAD_AD_TICKETS_COUNT", 0);
        }
        return adTicketCount;
    }

    public String getProgressText() {
        int finished = getFinishColorCount();
        // Clamps the numerator so the text never passes the goal: 6 finished with goal 5 shows
        // "5/5".
        return Math.min(dailyAdCard, finished) + "/" + dailyAdCard;
    }

    public int getFinishColorCount() {
        return PreferenceHelper.getInstance().getInt("SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT", 0);
    }

    /**
     * Compares the stored launch second with now by local year, month and day, and moves the
     * stored value to now whenever the day differs.
     */
    public final boolean isSameDay() {
        long nowSec = System.currentTimeMillis() / 1000;
        long lastSec = PreferenceHelper.getInstance().getLong("launchTimeAndDay", 0L);
        // On first run this stores now, but lastSec stays 0, so the check below sees a different
        // day, stores now again and returns false, which makes initConfig reset the daily keys.
        if (lastSec == 0) {
            PreferenceHelper.getInstance().putLong("launchTimeAndDay", nowSec);
        }
        // A clock earlier than the stored time counts as a new day, and the stored value is left
        // unchanged.
        if(nowSec < lastSec){
            return false;
        }
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastSec * 1000);
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(nowSec * 1000);
        boolean sameDay = lastCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR)
                && lastCal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH)
                && lastCal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH);
        if (!sameDay) {
            PreferenceHelper.getInstance().putLong("launchTimeAndDay", nowSec);
        }
        return sameDay;
    }

    public void initConfig() {
        // New day: clears the claim flag, finished count and reminder flag, and sets the
        // first-entry flag that canGetFinishColor treats as not claimable.
        if (!isSameDay()) {
            PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", false);
            PreferenceHelper.getInstance().putInt("SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT", 0);
            PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_REMIND_COLOR_TASK", false);
            PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_USER_FIRST_ENTER_GAME", true);
        }

        String game_start_insert = ThreadUtils.getConfigValue(BaseApp.getActivity(), "game_start_insert", "0");
        String ad_card_free = ThreadUtils.getConfigValue(BaseApp.getActivity(), "ad_card_free", "1");
        String lead_game_time = ThreadUtils.getConfigValue(BaseApp.getActivity(), "lead_game_time", "5");
        String daily_ad_card = ThreadUtils.getConfigValue(BaseApp.getActivity(), "daily_ad_card", "5");
        // Parses in order, and a non-numeric value throws out of the block: a bad lead_game_time
        // keeps the old leadGameTime and dailyAdCard, while gameStartInsert and adCardFree are
        // already updated.
        try {
            gameStartInsert = Integer.parseInt(game_start_insert);
            adCardFree = Integer.parseInt(ad_card_free);
            leadGameTime = Integer.parseInt(lead_game_time);
            dailyAdCard = Integer.parseInt(daily_ad_card);
        }catch (Exception e){
        }
    }

    public boolean isChannelOne() {
        return ThreadUtils.isChannelOne();
    }

    public boolean isChannelTwo() {
        return ThreadUtils.isChannelTwo();
    }

    public boolean isChannelThree() {
        return ThreadUtils.isChannelThree();
    }

    public boolean shouldShowFingerGuide() {
        // True in audit mode or when daily features are off; otherwise the stored flag, which
        // defaults to false.
        if (ThreadUtils.isAuditMode() || !isDailyEnabled()) {
            return true;
        }
        return PreferenceHelper.getInstance().getBoolean("NEW_USER_HAD_SHOW_FINGER_GUILD", false);
    }
    public boolean isDailyChannelTwo() {
        return isChannelTwo();
    }

    public boolean isDailyChannelThree() {
        return isChannelThree();
    }

    public boolean shouldRemindColorTask() {
        // A reminder needs all of: not audit mode, daily enabled, no reminder flag stored today,
        // and a ticket balance of zero.
        if (ThreadUtils.isAuditMode() || !isDailyEnabled()) return false;
        if (PreferenceHelper.getInstance().getBoolean("SP_KEY_DAILY_REMIND_COLOR_TASK", false)) {
            return false;
        }
        return getAdTicketCount() < 1;
    }

    public boolean canGetFinishColor() {
        if (!isDailyEnabled()) return false;
        // The first-entry flag defaults to true, so this returns false until the flag is stored as
        // false.
        if (PreferenceHelper.getInstance().getBoolean("SP_KEY_DAILY_USER_FIRST_ENTER_GAME", true)) {
            return false;
        }
        if (PreferenceHelper.getInstance().getBoolean("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", false)) {
            return false;
        }
        return getFinishColorCount() < dailyAdCard;
    }

    public void consumeAdTicket() {
        if (!isDailyEnabled()) return;
        // Decrements the stored value with a floor of 0: stored 0 gives -1, which is cached and
        // stored as 0.
        int remain = PreferenceHelper.getInstance().getInt("SP_KEY_USER_HAD_AD_TICKETS_COUNT", 0) - 1;
        adTicketCount = remain < 0 ? 0 : remain;
        PreferenceHelper.getInstance().putInt("SP_KEY_USER_HAD_AD_TICKETS_COUNT", adTicketCount);
    }

    public void tryGrantFreePack(MaterialEntity paint) {
        // One-time free pack; the flag is written before the dialog so the dialog appears at most
        // once while the flag stays set.
        if (ThreadUtils.isAuditMode() || paint == null || leadGameTime == 0) return;
        if (PreferenceHelper.getInstance().getBoolean("HAD_COLOR_IN", false)) return;
        if (PreferenceHelper.getInstance().getBoolean("SP_KEY_C_PACKE_FREE_SOURCE", false)) return;
        PreferenceHelper.getInstance().putBoolean("SP_KEY_C_PACKE_FREE_SOURCE", true);
        ForceColorDialog.show(paint, null);
    }

    public void tryGrantAdCardFree() {
        if(ThreadUtils.isAuditMode() || !isDailyEnabled() || adCardFree == 0){
            return;
        }
        if (PreferenceHelper.getInstance().getBoolean("SP_KEY_NEW_USER_AD_CARD_FREE", false)) {
            return;
        }
        // Grants adCardFree tickets and shows their dialog, then sets the flag so the grant
        // happens only once.
        addAdTickets(adCardFree);
        AdTicketDialog.show(adCardFree, false, null);
        PreferenceHelper.getInstance().putBoolean("SP_KEY_NEW_USER_AD_CARD_FREE", true);
    }

    /**
     * A count at or above dailyAdCard, unclaimed, grants one ticket, marks the claim and shows
     * dialog type 1, whose true result opens the ticket dialog; a lower count with the finish flag
     * set shows dialog type 2 and clears the flag.
     */
    public void tryClaimDailyFinish() {
        if (!isDailyEnabled()) return;
        if (PreferenceHelper.getInstance().getBoolean("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", false)) {
            return;
        }
        int count = PreferenceHelper.getInstance().getInt("SP_KEY_DAILY_FINSH_COLOR_SOURCE_COUNT", 0);
        // Nothing finished today, so neither dialog is shown.
        if (count == 0) return;

        if (count >= dailyAdCard) {
            final int granted = 1;
            addAdTickets(granted);
            PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_HAD_GET_FINSH_COLOR", true);
            DailyTaskFinishDialog.show(null, 1, new ResultCallback<Boolean>() {
                @Override
                public void onResult(Boolean result) {
                    if (result) {
                        AdTicketDialog.show(granted, true, null);
                    }
                }
            });
        } else if (PreferenceHelper.getInstance().getBoolean("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", false)) {
            DailyTaskFinishDialog.show(null, 2, null);
            PreferenceHelper.getInstance().putBoolean("SP_KEY_DAILY_HAD_FINSH_ONE_COLOR", false);
        }
    }
}
