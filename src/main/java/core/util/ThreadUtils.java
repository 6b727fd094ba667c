/*
 * Every analytics method ends in Log.i with the tag "Analytics", joining its parts with spaces, so
 * the many aliases differ only in which parts they pass. Remote flags are read through
 * OnlineParams, each with its given default. The intent helpers return quietly on a null activity,
 * and they log instead of crashing when no app can take the intent.
 */
package core.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calrevex.color.animenumbercolor.R;

import java.util.Map;

import app.core.common.util.OnlineParams;
/**
 * Hands work to the main thread, hands analytics events to the log (no analytics service runs
 * here), answers the remote flags, and starts the share, store and web intents.
 */
public class ThreadUtils {

    private static final String TAG = "Analytics";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        // post always queues the runnable, even on the main thread, so it runs after the current
        // message has finished.
        mainHandler.post(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void logEvent(String event, Map<String, Object> params) {
        // The map is printed with its toString, so event "open" with params {id=5} logs "open
        // {id=5}".
        Log.i(TAG, event + " " + params);
    }

    public static void logEvent(String event, String action) {
        Log.i(TAG, event + " " + action);
    }

    public static void logEvent(String event, String action, String label) {
        Log.i(TAG, event + " " + action + " " + label);
    }

    public static void logEventWithLabel(String event, String action, String label) {
        logEvent(event, action, label);
    }

    public static void setGALoader(String event, String action, String label) {
        logEvent(event, action, label);
    }

    public static void logAction(String event, String action) {
        logEvent(event, action);
    }

    public static void logView(String event, String page) {
        logEvent(event, page);
    }

    public static void reportShow(String name) {
        // Logged as the name followed by "show".
        logEvent(name, "show");
    }

    public static void reportClick(String name, String action) {
        logEvent(name, action);
    }

    public static void trackEvent(String event, String action) {
        logEvent(event, action);
    }

    public static void trackPage(String page) {
        // Pages are logged under the event name "page", so trackPage("home") logs "page home".
        logEvent("page", page);
    }

    public static void startPage(String page) {
        trackPage(page);
    }

    public static void reportPage(String page) {
        trackPage(page);
    }

    public static void setPageName(String page) {
        trackPage(page);
    }

    public static void logGroupName(String groupName) {
        logEvent("group", groupName);
    }

    public static void log(String event) {
        logEvent(event);
    }

    public static String getConfigValue(Context context, String key, String def) {
        return OnlineParams.getString(context, key, def);
    }

    private static String channel() {
        // With no remote value the channel is "1", so isChannelOne is true and the other two
        // checks are false.
        return OnlineParams.getString(null, "channel", "1");
    }

    public static boolean isChannelOne() {
        return "1".equals(channel());
    }

    public static boolean isChannelTwo() {
        return "2".equals(channel());
    }

    public static boolean isChannelThree() {
        return "3".equals(channel());
    }

    public static boolean isAuditMode() {
        // Audit mode needs the remote value "1"; the default "0" leaves it off.
        return "1".equals(OnlineParams.getString(null, "audit_mode", "0"));
    }

    /**
     * No billing service runs here: the user has not paid.
     */
    public static boolean isPremium() {
        return false;
    }

    public static boolean isAdFree() {
        // Follows isPremium, so it is always false here.
        return isPremium();
    }

    public static void openPremium(Activity activity) {
        // Only logs; no screen is opened.
        logEvent("premium", "open");
    }

    public static void shareText(Context context, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // NEW_TASK lets a non-activity context, such as the application, start the chooser.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    /**
     * Shared by the open helpers: a null activity does nothing, and an intent that no app can
     * handle is logged rather than thrown.
     */
    private static void start(Activity activity, Intent intent) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app for " + intent);
        }
    }

    public static void openStoreReview(Activity activity) {
        if (activity != null) {
            // Opens this package's page in the store app; if there is no store app, start logs the
            // intent.
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        }
    }

    public static void openFeedback(Activity activity) {
        if (activity != null) {
            // Addressed to the feedback string resource, with the app name as the subject.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.feedback_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            start(activity, intent);
        }
    }

    public static void openPrivacyPolicy(Activity activity) {
        if (activity != null) {
            // The policy and terms addresses come from string resources.
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.privacy_policy_url))));
        }
    }

    public static void openTerms(Activity activity) {
        if (activity != null) {
            start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.terms_url))));
        }
    }
}
