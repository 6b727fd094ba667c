/*
 * Holds one MAX interstitial ad, loads it in the background and shows it when several gates pass.
 * init() looks up the unit id in preferences and then in the ad config store, creates the ad for
 * the given activity and starts the first load. After that, the listener reloads after each close,
 * each failed display and, after a growing delay, each failed load. The loading flag blocks
 * overlapping requests until onAdLoaded or onAdLoadFailed clears it. show() enforces a minimum gap
 * measured from lastShownTime, which the display and hide callbacks update.
 */
package app.ads.max.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;

import app.ads.core.api.base.AdManagerBase;
import app.ads.core.api.config.AdConfigStore;
import app.ads.core.api.stats.AdAnalytics;
import app.ads.core.api.stats.AdToggles;
import app.ads.max.mediation.AdSettings;
import app.core.common.network.NetworkChecker;
import app.core.common.util.AppLogger;
import app.core.common.util.OnlineParams;
import common.util.PreferenceHelper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class InterstitialAdManager extends AdManagerBase implements MaxAdListener {

    private static final String TAG_INTERSTITIAL = "App-AD-MAXIntert";

    /**
     * Epoch millis of the last display or close; starting at 0 lets the first show() pass the
     * interval check.
     */
    public long lastShownTime = 0L;

    public int retryCount;

    public MaxInterstitialAd interstitialAd;
    // Load state
    public boolean loading = false;

    /**
     * Placement from the latest show() call, kept so that onAdDisplayed logs the impression under
     * it.
     */
    public String placement = "";

    public InterstitialAdManager() {

    }

    public static InterstitialAdManager getInstance() {
        return InterstitialAdManager.InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final InterstitialAdManager instance = new InterstitialAdManager();

        public static InterstitialAdManager get() {
            return instance;
        }
    }

    public void init(Context context) {
        String unitId = PreferenceHelper.getInstance().getString("inter_unit_id", "");
        if (unitId.isEmpty()) {
            unitId = AdConfigStore.getValue("inter_unit_id");
        }
        if (unitId.isEmpty()) {
            return;
        }
        if (interstitialAd == null) {
            AppLogger.e(TAG_INTERSTITIAL, "****** INIT INTERSTITIAL AD UNIT ID ****** " + unitId);
            // context must be an Activity, because it is cast here and any other Context throws
            // ClassCastException.
            interstitialAd = new MaxInterstitialAd(unitId, (Activity) context);
            interstitialAd.setListener(this);
            interstitialAd.setRevenueListener(AdSettings.revenueListener);
            load("init");
        }
    }

    public void load(String placement) {
        AppLogger.e(TAG_INTERSTITIAL, "try to load insert ad");
        if (AdSettings.adsRemoved) {
            AppLogger.e(TAG_INTERSTITIAL, "ad removed");
            return;
        }
        if (interstitialAd == null) {
            AppLogger.e(TAG_INTERSTITIAL, "has not init");
            return;
        }
        // Reloads asked for by show(), a close or a display failure while a request is in flight
        // are dropped here, not queued.
        if (loading) {
            AppLogger.e(TAG_INTERSTITIAL, "ad is loading");
            return;
        }
        loading = true;
        AppLogger.e(TAG_INTERSTITIAL, "real load insert ad");
        interstitialAd.loadAd();
        AdAnalytics.logLoad("insert_load", placement);

    }

    public boolean show(String from) {
        // Stored before the guards, so even a rejected call replaces the placement that
        // onAdDisplayed will log.
        this.placement = from;

        AppLogger.e(TAG_INTERSTITIAL, "showInterstitialAd");
        if (AdSettings.adsRemoved) {
            AppLogger.e(TAG_INTERSTITIAL, "ad removed");
            return false;
        }
        if (interstitialAd == null) {
            AppLogger.e(TAG_INTERSTITIAL, "has not init");
            AdAnalytics.logInterFailed("not_init");
            return false;
        }
        if (!AdToggles.isEnabled(AdFormat.INTER)) {
            AppLogger.e(TAG_INTERSTITIAL, "ad toggle is closed");
            AdAnalytics.logInterFailed("not_open");
            return false;
        }
        long now = System.currentTimeMillis();
        // The minimum gap in seconds comes from the online parameter interAdDuration and is 30
        // when it is missing or unparsable. With 30, a call 20 s after the last close compares
        // 20000 < 30000 ms and fails as duration_short.
        int INTER_AD_DURATION = 30;

        try {
            INTER_AD_DURATION = Integer.parseInt(OnlineParams.getString(BaseApp.app(), "interAdDuration", "30"));
        } catch (Exception e) {
            AppLogger.e(TAG_INTERSTITIAL, "online params for INTER_AD_DURATION is wrong");
            e.printStackTrace();
        }
        AppLogger.e(TAG_INTERSTITIAL, "inter ad duration time " + ((now - lastShownTime) / 1000) + " /s   " + INTER_AD_DURATION + "s最小间隔");
        if ((now - lastShownTime) < INTER_AD_DURATION * 1000L) {
            AdAnalytics.logInterFailed("duration_short");
            return false;
        }
        if (!NetworkChecker.getInstance().isConnected(BaseApp.app())) {
            AdAnalytics.logNoNetwork(placement, new HashMap<>());
            AdAnalytics.logInterFailed("no_net");
            return false;
        }
        AdAnalytics.logShowRequest(placement, new HashMap<>());
        if (interstitialAd.isReady()) {
            interstitialAd.showAd();
            AppLogger.e(TAG_INTERSTITIAL, "showAd");

        } else {
            AdAnalytics.logInterFailed("not_ready");
            AppLogger.e(TAG_INTERSTITIAL, "not ready");
            load("not_ready");
        }
        // true means every gate passed, including the case where the ad was not ready and only a
        // load was started; false means a gate rejected the call and nothing was loaded.
        return true;
    }

    /**
     * Max ad listener
     */

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        loading = false;
        retryCount = 0;
        AppLogger.e(TAG_INTERSTITIAL, "intert ad loaded success");
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        AppLogger.e(TAG_INTERSTITIAL, "onAdClicked");
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        AdAnalytics.logShown(placement, new HashMap<>());
        // Stamped again in onAdHidden, so the gap checked in show() counts from when the ad was
        // closed.
        lastShownTime = System.currentTimeMillis();
        AppLogger.e(TAG_INTERSTITIAL, "onAdDisplayed");
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        lastShownTime = System.currentTimeMillis();
        load("show_success");
        AppLogger.e(TAG_INTERSTITIAL, "onAdHidden");
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        loading = false;
        // Interstitial ad failed to load
        // Retry with exponentially growing delays, capped at 64 seconds
        retryCount++;
        // Waits 2 to the power of min(6, retryCount) seconds: failures 1, 2 and 3 wait 2, 4 and 8
        // s, and the sixth and later failures wait 64 s until onAdLoaded resets the count.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

        // new Handler() binds to the looper of the thread delivering this callback, and the retry
        // runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                load("load_failed");
            }
        }, delayMillis);
        AppLogger.e(TAG_INTERSTITIAL, "onAdLoadFailed");
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        // lastShownTime is not updated here, so a failed display sets no minimum gap before the
        // next show().
        load("show_failed");
        AppLogger.e(TAG_INTERSTITIAL, "onAdDisplayFailed");
    }

}
