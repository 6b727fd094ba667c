/*
 * Loads and shows an app-open ad, and observes the process lifecycle so that each return to the
 * foreground after the first one tries to show it. init picks the unit id, creates the ad and
 * starts a load. loadAd drops the request when ads are removed or a load is already running.
 * showAdIfReady checks ad removal, the format toggle and a minimum gap between shows, then either
 * shows the ad or starts a reload. Load failures retry with growing delays, while a hidden ad or a
 * failed display starts a fresh load.
 */
package com.module.max.ad.max.openad;

import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;

import app.ads.core.api.base.AdManagerBase;
import app.ads.core.api.config.AdConfigStore;
import app.ads.core.api.stats.AdAnalytics;
import app.ads.core.api.stats.AdToggles;
import app.ads.max.mediation.AdSettings;
import app.core.common.callback.AdCallback;
import app.core.common.util.AppLogger;
import app.core.common.util.OnlineParams;
import common.util.PreferenceHelper;

import java.util.concurrent.TimeUnit;

public class MaxOpenAdManager extends AdManagerBase implements MaxAdListener,
        DefaultLifecycleObserver {

    /**
     * Consecutive load failures, used to size the retry delay; it is reset to 0 only after showAd
     * is called.
     */
    public int retryCount;

    /**
     * Receives onAdEvent(1) when the pending first ad is shown and onAdEvent(0) whenever an ad is
     * hidden; each showOpenAd call replaces it.
     */
    public AdCallback callback;

    public MaxAppOpenAd appOpenAd;

    // 首次启动跳过
    public boolean skipFirstStart = true;

    // While set, a freshly loaded ad is shown right away; cleared before the first show
    public boolean pendingShow = true;

    /**
     * Epoch milliseconds of the last show, display or hide; at 0 the gap check never blocks, since
     * now minus 0 is far above any gap.
     */
    public long lastShownTime = 0;

    public String adUnitId = "";
    public boolean initDone = false;
    /**
     * True from a started load until onAdLoaded or onAdLoadFailed, so overlapping loadAd calls
     * return early.
     */
    public boolean loading = false;


    private MaxOpenAdManager() {
    }


    public static MaxOpenAdManager getInstance() {
        return InstanceHolder.get();
    }

    public void markActivityStarted() {
        AppLogger.debug("App-AD-MaxOpen", "StartAct pass");
        // Once cleared, a finished load no longer shows the ad by itself; foreground transitions
        // and showOpenAd can still show it.
        pendingShow = false;
    }

    public void init(Context context) {
        // Registering on the process lifecycle is what makes onStart fire on app-wide foreground
        // transitions.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        // prefer the stored unit id, fall back to the bundled config
        adUnitId = PreferenceHelper.getInstance().getString("open_unit_id", "");
        if (adUnitId.isEmpty()) {
            adUnitId = AdConfigStore.get("open_unit_id");
        }

        // The config store lookup may give null, hence the null check; the appOpenAd check keeps a
        // repeated init from creating a second ad.
        if (adUnitId != null && !adUnitId.isEmpty() && appOpenAd == null) {
            AppLogger.debug("App-AD-MaxOpen", "****** INIT OPEN AD UNIT ID ****** " + adUnitId);
            appOpenAd = new MaxAppOpenAd(adUnitId, context);
            appOpenAd.setListener(this);
            appOpenAd.setRevenueListener(AdSettings.revenueListener);

            loadAd("init");
        }
    }

    public void loadAd(String adTaskId) {
        AppLogger.debug("App-AD-MaxOpen", "try to load open ad");
        if (AdSettings.adsRemoved) {
            AppLogger.debug("App-AD-MaxOpen", "ad removed");
            return;
        }

        if (loading) {
            AppLogger.debug("App-AD-MaxOpen", "ad is loading");
            return;
        }

        if (null != appOpenAd) {
            loading = true;
            AppLogger.debug("App-AD-MaxOpen", "real load open ad");
            appOpenAd.loadAd();

            // Logged only when a load is actually issued, not when one of the guards returns
            // early.
            AdAnalytics.logEvent("open_load", adTaskId);
        } else {
            AppLogger.debug("App-AD-MaxOpen", "has not init");
        }
    }


    public final void showAdIfReady() {
        if (AdSettings.adsRemoved) {
            AppLogger.debug("App-AD-MaxOpen", "ad removed");
            return;
        }

        if (!AdToggles.isEnabled(AdFormat.OPEN)) {
            AppLogger.debug("App-AD-MaxOpen", "ad toggle is closed");
            return;
        }

        // 从线上参数获取每两次广告的间隔时间
        int openAdDuration = 30;

        try {
            // If the value is not a number, parseInt throws before assignment, so the gap stays at
            // 30 seconds.
            String countValue = OnlineParams.getString(BaseApp.app(), "openAdDuration", "30");
            openAdDuration = Integer.parseInt(countValue);
        } catch (Exception e) {
            AppLogger.debug("App-AD-MaxOpen", "online params for OPEN_AD_DURATION is wrong");
            e.printStackTrace();
        }

        long now = System.currentTimeMillis();
        AppLogger.debug("App-AD-MaxOpen", "open ad duration time " +
                (now - lastShownTime) / 1000 + " /s");
        // Example: with a 30 s gap and the last show 20 s ago, 20000 < 30000, so this returns
        // without showing or loading.
        if (now - lastShownTime < openAdDuration * 1000L) {
            return;
        }

        if (appOpenAd != null) {
            if (appOpenAd.isReady()) {
                // Clearing pendingShow before showing stops onAdLoaded from showing again after
                // the reload started by onAdHidden.
                if (pendingShow) {
                    pendingShow = false;

                    if (callback != null) {
                        callback.onAdEvent(1);
                    }
                }
                appOpenAd.showAd();

                // Also refreshed in onAdDisplayed and onAdHidden, so the gap ends up counting from
                // when the ad was closed.
                lastShownTime = now;
                retryCount = 0;
            } else {
                AppLogger.debug("App-AD-MaxOpen", "not ready");
                // If pendingShow is still set, onAdLoaded will show the ad once this load
                // finishes.
                loadAd("not_ready");
            }

        } else {
            AppLogger.debug("App-AD-MaxOpen", "has not init");
        }
    }

    public void showOpenAd(AdCallback cb) {
        AppLogger.debug("App-AD-MaxOpen", "showOpenAd");
        callback = cb;
        showAdIfReady();
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        AppLogger.debug("App-AD-MaxOpen", "open ad loaded success");
        loading = false;

        if (pendingShow) {
            AppLogger.debug("App-AD-MaxOpen", "showOpenAd");
            showAdIfReady();
        }
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        AppLogger.debug("App-AD-MaxOpen", "onAdDisplayed");

        lastShownTime = System.currentTimeMillis();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        AppLogger.debug("App-AD-MaxOpen", "onAdHidden");
        if (callback != null) {
            callback.onAdEvent(0);
        }

        // Restarting the gap at close time means the next foreground show waits the full gap after
        // the user dismisses the ad.
        lastShownTime = System.currentTimeMillis();

        loadAd("show_success");
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        AppLogger.debug("App-AD-MaxOpen", "onAdClicked");
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        AppLogger.debug("App-AD-MaxOpen", "onAdDisplayFailed");
        loadAd("show_failed");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        AppLogger.debug("App-AD-MaxOpen", "open ad loaded failed ");

        AppLogger.debug("App-AD-MaxOpen", "failed reason id:" + adUnitId);
        AppLogger.debug("App-AD-MaxOpen", "failed reason getMessage:" + error.getMessage());
        AppLogger.debug("App-AD-MaxOpen", "failed reason getCode:" + error.getCode());
        AppLogger.debug("App-AD-MaxOpen", "failed reason getMediatedNetworkErrorMessage:" + error.getMediatedNetworkErrorMessage());
        // 重试逻辑
        retryCount++;
        loading = false;
        // Delay is 2^min(6, retryCount) seconds: 2 s after the first failure, 4 s after the
        // second, capped at 64 s from the sixth on.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        // The no-argument Handler binds to the looper of the thread delivering this callback.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAd("load_failed");
            }
        }, delayMillis);
    }


    // ProcessLifecycleOwner.start 才会触发
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        AppLogger.debug("App-AD-MaxOpen", "app is foreground");
        DefaultLifecycleObserver.super.onStart(owner);

        // The first onStart, at launch, only clears the flag; every later foreground transition
        // tries to show.
        if (skipFirstStart) {
            skipFirstStart = false;
        } else {
            AppLogger.debug("App-AD-MaxOpen", "showOpenAd");
            showAdIfReady();
        }
    }

    public static class InstanceHolder {
        /**
         * The holder class is initialized on first access to get, and class initialization creates
         * the single instance exactly once.
         */
        public static final MaxOpenAdManager instance = new MaxOpenAdManager();

        public static MaxOpenAdManager get() {
            return instance;
        }
    }
}
