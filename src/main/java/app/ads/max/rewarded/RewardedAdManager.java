/*
 * Holds one MAX rewarded ad and reports the result of each show request through an AdCallback.
 * init() looks up the unit id in preferences and then in the ad config store, gets the ad for the
 * given activity and starts loading. The listener reloads after a close, after a failed display
 * and, after a growing delay, after a failed load, while the loading flag blocks overlapping
 * requests. Callers can check getStatus() before show(); show() stores the callback, and
 * onUserRewarded or onAdDisplayFailed later reports to it.
 */
package app.ads.max.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.model.base.constant.AdFormat;

import app.ads.core.api.base.AdManagerBase;
import app.ads.core.api.config.AdConfigStore;
import app.ads.core.api.stats.AdAnalytics;
import app.ads.core.api.stats.AdToggles;
import app.ads.max.mediation.AdSettings;
import app.core.common.callback.AdCallback;
import app.core.common.util.AppLogger;
import common.util.PreferenceHelper;

import java.util.concurrent.TimeUnit;

public class RewardedAdManager extends AdManagerBase implements MaxRewardedAdListener {

    private static final String TAG_VIDEO = "App-AD-MAXVideo";

    public MaxRewardedAd rewardedAd;
    // Load state
    public boolean loading = false;

    /**
     * Counts failed loads in a row; onAdLoadFailed derives the retry delay from it, and onAdLoaded
     * resets it.
     */
    public int retryCount;

    public RewardedAdManager() {
    }

    public static RewardedAdManager getInstance() {
        return RewardedAdManager.InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final RewardedAdManager instance = new RewardedAdManager();

        public static RewardedAdManager get() {
            return instance;
        }
    }


    public void init(Context context) {
        String unitId = PreferenceHelper.getInstance().getString("video_unit_id", "");
        if (unitId.isEmpty()) {
            unitId = AdConfigStore.getValue("video_unit_id");
        }

        if (unitId.isEmpty()) {
            return;
        }
        if (rewardedAd == null) {
            AppLogger.e(TAG_VIDEO, "****** INIT Video AD UNIT ID ****** " + unitId);
            // context must be an Activity, because it is cast here and any other Context throws
            // ClassCastException.
            rewardedAd = MaxRewardedAd.getInstance(unitId, (Activity) context);
            rewardedAd.setListener(this);
            rewardedAd.setRevenueListener(AdSettings.revenueListener);
            load("init");
        }
    }

    // 0: toggle closed, 1: not loaded, 2: ready to show
    public int getStatus() {
        // A missing ad object and a created but unready ad both give 1. This reads only the toggle
        // and readiness, not AdSettings.rewardedAdsRemoved, which show() and load() check.
        if (AdToggles.isEnabled(AdFormat.VIDEO)) {
            if (rewardedAd != null) {
                if (rewardedAd.isReady()) {
                    return 2;
                }
            } else {
                AppLogger.e(TAG_VIDEO, "has not init");
            }
            return 1;
        }
        return 0;
    }

    public void load(String placement) {
        AppLogger.e(TAG_VIDEO, "try to load video ad");
        // Rewarded ads use their own removal flag, separate from the adsRemoved flag that the
        // banner and interstitial managers check.
        if (AdSettings.rewardedAdsRemoved) {
            AppLogger.e(TAG_VIDEO, "ad removed");
            return;
        }
        if (rewardedAd == null) {
            AppLogger.e(TAG_VIDEO, "has not init");
            return;
        }
        // Cleared only by onAdLoaded or onAdLoadFailed, so calls made while a request is in flight
        // are dropped.
        if (loading) {
            AppLogger.e(TAG_VIDEO, "ad is loading");
            return;
        }
        loading = true;
        AppLogger.e(TAG_VIDEO, "real load video ad");
        rewardedAd.loadAd();
        AdAnalytics.logLoad("reward_load", placement);
    }

    // Callback results: 0 show failed, 1 rewarded, 2 not ready or not allowed
    public void show(AdCallback callback) {
        // Each early return reports 2 at once and does not store the callback, so listener events
        // never reach this caller.
        if (AdSettings.rewardedAdsRemoved) {
            AppLogger.e(TAG_VIDEO, "ad removed");
            if (callback != null) callback.onResult(2);
            return;
        }
        if (rewardedAd == null) {
            AppLogger.e(TAG_VIDEO, "has not init");
            if (callback != null) callback.onResult(2);
            return;
        }
        if (!AdToggles.isEnabled(AdFormat.VIDEO)) {
            AppLogger.e(TAG_VIDEO, "ad toggle is closed");
            if (callback != null) callback.onResult(2);
            return;
        }
        // Stored only after all gates pass; the listener methods report to whichever callback was
        // stored last.
        this.callback = callback;
        AppLogger.e(TAG_VIDEO, "showAd");
        if (rewardedAd.isReady()) {
            AppLogger.e(TAG_VIDEO, "isReady show");
            rewardedAd.showAd();
        } else {
            // The caller gets 2 right away and a new load starts; a later show() can succeed once
            // onAdLoaded has run.
            if (this.callback != null) {
                this.callback.onResult(2);
            }
            AppLogger.e(TAG_VIDEO, "not ready");
            load("not_ready");
        }
    }


    /**
     * Max listener
     */

    @Override
    public void onUserRewarded(@NonNull MaxAd ad, @NonNull MaxReward reward) {
        AppLogger.e(TAG_VIDEO, "onUserRewarded");
        // Reports 1. Closing the ad without this event reports nothing, because onAdHidden only
        // reloads.
        if (callback != null) {
            callback.onResult(1);
        }
    }


    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        AppLogger.e(TAG_VIDEO, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        AppLogger.e(TAG_VIDEO, "onRewardedVideoCompleted");
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        loading = false;
        retryCount = 0;
        AppLogger.e(TAG_VIDEO, "video ad loaded success");
    }


    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        AppLogger.e(TAG_VIDEO, "onAdDisplayed");
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        AppLogger.e(TAG_VIDEO, "onAdHidden");
        load("show_success");
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        AppLogger.e(TAG_VIDEO, "onAdClicked");
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        loading = false;
        AppLogger.e(TAG_VIDEO, "onAdLoadFailed" +
                "code:" + error.getCode() + "message:" + error.getMessage() +
                "code:" + error.getMediatedNetworkErrorCode() +
                "code:" + error.getMediatedNetworkErrorMessage()
        );
        // Rewarded ad failed to load
        // Retry with exponentially growing delays, capped at 64 seconds
        retryCount++;
        // Same backoff as the interstitial: failures 1, 2 and 3 wait 2, 4 and 8 s, and the sixth
        // and later wait 64 s until onAdLoaded resets retryCount.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                load("load_failed");
            }
        }, delayMillis);

    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        AppLogger.e(TAG_VIDEO, "onAdDisplayFailed" +
                error.getCode() + error.getMessage() +
                error.getMediatedNetworkErrorCode() +
                error.getMediatedNetworkErrorMessage());
        // Reports 0 to the stored callback, then reloads so the next show() can find a ready ad.
        if (callback != null) {
            callback.onResult(0);
        }
        load("show_failed");
    }

}
