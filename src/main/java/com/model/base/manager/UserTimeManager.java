package com.model.base.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.base.common.event.EventReporter;
import app.base.common.lifecycle.AppStateListener;
import app.core.common.util.AppLogger;
import app.base.common.util.AppStateMonitor;
import app.asset.AssetCache;
import app.base.common.util.LaunchDayCounter;
import common.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Adds up foreground time in seconds in preferences. Each configured minute threshold and each
 * listed launch day is reported at most once, guarded by a stored flag.
 */
public class UserTimeManager {

    public static UserTimeManager instance;

    public final int intervalMillis = 20 * 1000;

    public boolean paused = false;

    public long startTime;

    public Handler handler;
    public final List<Integer> userDays = new ArrayList<>();
    public final List<Integer> userTimeThresholds = new ArrayList<>();

    /**
     * Creates the single shared instance lazily on the first call.
     */
    public static synchronized UserTimeManager getInstance() {
        if (instance == null) {
            synchronized (UserTimeManager.class) {
                if (instance == null) {
                    instance = new UserTimeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Runs every 20 s on the main handler while in the foreground. Resetting startTime here means
     * stopTimer only adds the part after the last tick. Once paused, it stops rescheduling itself.
     */
    public final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            if (!paused) {
                postUserTimeEvent(intervalMillis / 1000);
                startTime = System.currentTimeMillis();  // Reset the start time
                handler.postDelayed(this, intervalMillis);  // Continue the next tick
            }
        }
    };

    public final void startTimer() {
        startTime = System.currentTimeMillis();  // Set the initial start time
        handler.postDelayed(tickRunnable, intervalMillis);
    }

    /**
     * Adds the seconds since the last tick, rounded down. 19.8 s adds 19, and under 1 s adds
     * nothing.
     */
    public final void stopTimer() {
        long endTime = System.currentTimeMillis();  // Get the current end time
        // The elapsed time since startTime has already been reported, so we just report the remaining time in seconds
        long elapsedMillis = endTime - startTime;

        if (elapsedMillis > 0) {  // Ensure the elapsed time is positive
            postUserTimeEvent((int) (elapsedMillis / 1000));  // Report only the remaining time since the last tick
        }

        handler.removeCallbacks(tickRunnable);  // Ensure the tick runnable is removed
    }
    

    /**
     * Expects the list sorted ascending. Returns the index of key, or -1 if key is absent or the
     * list is null or empty. With [1, 5, 10], key 5 gives 1 and key 6 gives -1.
     */
    public final int binarySearchIndex(List<Integer> sortedArray, int key) {
        if (sortedArray == null || sortedArray.size() == 0) {
            return -1; // The array is empty, therefore the target element does not exist
        }
    
        int low = 0;
        int high = sortedArray.size();
    
        while (low < high) {
            int mid = (high - low) / 2 + low;
    
            if (sortedArray.get(mid) == key) {
                return mid; // Target element found
            } else if (sortedArray.get(mid) < key) {
                low = mid + 1; // Continue searching in the right half
            } else {
                high = mid; // Continue searching in the left half
            }
        }
    
        // If the target element is not found
        if (low != sortedArray.size() && sortedArray.get(low) == key) {
           return low;
        }
        return -1;
    }

    /**
     * The handler must exist before the listener can call startTimer. Config must load before
     * uploadUserDay reads userDays. The timer starts only on the first foreground callback.
     */
    public void init(Context context) {

        // Initialize the handler with the main thread
        handler = new Handler(Looper.getMainLooper());
        startTime = System.currentTimeMillis();  // Initialize the startTime

        loadConfig(context);

        uploadUserDay(context);

        // Initialize the active tracker
        AppStateMonitor.getInstance().addListener(new AppStateListener() {
            @Override
            public void onForeground() {
                paused = false;
                startTimer();
            }

            @Override
            public void onBackground() {
                paused = true;
                stopTimer();
            }
        });
    }

    /**
     * Any failure here is swallowed, such as a missing asset, bad JSON or a missing list. That
     * leaves the lists empty or partly filled, and empty thresholds mean no time event ever fires.
     * Each call appends, so a repeat call adds the entries again.
     */
    public final void loadConfig(Context context){
        try {
            // Load the configuration from the asset file
            String configStr = AssetCache.getInstance().readAssetText(context, "comUserTimeConfig.json");

            Gson gson = new Gson();
            UserTimeConfig userTimeConfig = gson.fromJson(configStr, new TypeToken<UserTimeConfig>() {
            }.getType());


            // deal user day
            userDays.addAll(userTimeConfig.getUserDayConfig());

            userTimeThresholds.addAll(userTimeConfig.getUserTimeConfig());

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // Adds the given seconds to the total usage time and reports a reached minute threshold once
    public final void postUserTimeEvent(int duration) {

        String logTag = "UserTimeManager";

        String key = "user_time_total_duration";
        int totalDuration = PreferenceHelper.getInstance().getInt(key, 0);
        totalDuration += duration;

        AppLogger.info(logTag, "postUserTimeEvent totalDuration>" + totalDuration + "<.duration.>" + duration);

        PreferenceHelper.getInstance().putInt(key, totalDuration);

        // Counts whole minutes, rounded down: 179 s gives 2.
        int totalMinutes = (int) Math.floor((float) totalDuration / 60);

        // There is one flag per minute value, so later calls that land in an already reported
        // minute stop here.
        String afKey = String.format(Locale.ENGLISH, "af_%s_key", "user_time_" + totalMinutes);

        if (PreferenceHelper.getInstance().getBoolean(afKey, false)) {
            AppLogger.info(logTag, "postUserTimeEvent have upload afKey>" + afKey + "<.." + "totalMinutes..>" + totalMinutes);
            return;
        }

        // Only an exact minute match counts. Each call adds about 20 s, so the total normally
        // passes through every minute value.
        int animIndex = binarySearchIndex(userTimeThresholds, totalMinutes);

        AppLogger.info(logTag, "postUserTimeEvent totalMinutes>" + totalMinutes + "<.animIndex.>" + animIndex);


        if (animIndex == -1) {
            return;
        }

        // Send the next animation event
        String nextAnimEvent = String.format(Locale.ENGLISH, "user_time_%d", animIndex + 1);

        AppLogger.info(logTag, "postUserTimeEvent success eventName>" + nextAnimEvent);

        PreferenceHelper.getInstance().putBoolean(afKey, true);

        // Events are numbered from 1 by threshold position. With [1, 5, 10] and a 300 s total,
        // minute 5 sits at index 1 and reports 2.
        EventReporter.getInstance().reportUserTime(animIndex + 1);
    }

    /**
     * Reports the launch-day count once, and only when it is positive and listed in userDays. A
     * null context skips it.
     */
    public final void uploadUserDay(Context context){
        String logTag =  "UserTimeManager";
        if (context == null){
            AppLogger.info(logTag, "uploadUserDay context is null>");
            return;
        }

        int launchDays = LaunchDayCounter.getInstance(context).getLaunchDays(context);

        if (launchDays <= 0){
            AppLogger.info(logTag, "uploadUserDay wrong launchDays>" + launchDays);
            return;
        }

        if (!userDays.contains(launchDays)){
            AppLogger.info(logTag, "uploadUserDay not contains>" + launchDays);
            return;
        }

        String afKey = String.format(Locale.ENGLISH, "af_%s_key", "user_day_" + launchDays);

        if (PreferenceHelper.getInstance().getBoolean(afKey, false)) {
            AppLogger.info(logTag, "uploadUserDay have upload afKey>" + afKey + "<.." + "launchDays..>" + launchDays);
            return;
        }

        // Send the next animation event
        String nextAnimEvent = String.format(Locale.ENGLISH, "user_day_%d", launchDays);

        EventReporter.getInstance().reportUserDay(launchDays);

        PreferenceHelper.getInstance().putBoolean(afKey, true);
        AppLogger.info(logTag, "uploadUserDay success eventName>" + nextAnimEvent);
    }

    @Keep
    public static class UserTimeConfig {
        public List<Integer> userDayConfig;  // 对应 userDayConfig 字段

        public List<Integer> userTimeConfig;  // 对应 userTimeConfig 字段

        private UserTimeConfig() {
        }

        public List<Integer> getUserDayConfig() {
            return userDayConfig;
        }

        public List<Integer> getUserTimeConfig() {
            return userTimeConfig;
        }

        public void setUserDayConfig(List<Integer> userDayConfig) {
            this.userDayConfig = userDayConfig;
        }

        public void setUserTimeConfig(List<Integer> userTimeConfig) {
            this.userTimeConfig = userTimeConfig;
        }
    }

}
