/*
 * Registers itself for activity lifecycle callbacks and keeps the activity in front in a weak
 * reference, so other code can reach an Activity without keeping it alive. The static app field is
 * set in onCreate, so app() returns null before then.
 */
package com.model.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.model.base.manager.UserTimeManager;

import java.lang.ref.WeakReference;

import lib.core.util.report.RewardAdManager;

/**
 * The app's Application: gives the application context, and the activity now in front (or null).
 * It starts the usage-time report, and the ads once the first activity exists.
 */
public class BaseApp extends Application implements Application.ActivityLifecycleCallbacks {

    private static BaseApp app;
    /**
     * Weak, so a destroyed activity can still be collected even if it is never cleared here.
     */
    private static WeakReference<Activity> current = new WeakReference<>(null);

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        registerActivityLifecycleCallbacks(this);
        UserTimeManager.getInstance().init(this);
    }

    public static Application app() {
        return app;
    }

    public static Activity getActivity() {
        return current.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        current = new WeakReference<>(activity);
        // Runs for every created activity, but RewardAdManager starts its managers only once.
        RewardAdManager.getInstance().init(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        current = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the current one: if B was created
        // before A is destroyed, current stays on B.
        if (current.get() == activity) {
            current = new WeakReference<>(null);
        }
    }
}
