// Stand-in for the AppLovin MAX SDK (not served here): no ad network runs. An ad loads at once on the
// main thread; showing it runs displayed, rewarded (for a rewarded ad) and hidden, in that order.
// Only a test's own call to failNextLoad() makes the next load fail.
package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public abstract class StandInAd implements MaxAd {
    private static boolean failNextLoad;

    final String adUnitId;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private boolean ready;
    private final Handler main = new Handler(Looper.getMainLooper());

    StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void failNextLoad() {
        failNextLoad = true;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        final boolean fail = failNextLoad;
        failNextLoad = false;
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (fail) {
                ready = false;
                listener.onAdLoadFailed(adUnitId, new Failure());
            } else {
                ready = true;
                listener.onAdLoaded(this);
            }
        });
    }

    /**
     * The SDK shows a full-screen ad and reports hidden only when the user closes it; here no view
     * appears and every callback runs in one task.
     */
    public void showAd() {
        main.post(() -> {
            if (!ready) {
                if (listener != null) {
                    listener.onAdDisplayFailed(this, new Failure());
                }
                return;
            }
            ready = false;
            if (listener == null) {
                return;
            }
            listener.onAdDisplayed(this);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(this);
            }
            if (listener instanceof MaxRewardedAdListener) {
                MaxRewardedAdListener rewarded = (MaxRewardedAdListener) listener;
                rewarded.onRewardedVideoStarted(this);
                rewarded.onRewardedVideoCompleted(this);
                rewarded.onUserRewarded(this, new MaxReward() { });
            }
            listener.onAdHidden(this);
        });
    }

    /**
     * The codes and message are fixed here, unlike the SDK, whose codes tell the reason.
     */
    static class Failure implements MaxError {
        public int getCode() {
            return -1;
        }

        public String getMessage() {
            return "No ad network runs here";
        }

        public int getMediatedNetworkErrorCode() {
            return -1;
        }

        public String getMediatedNetworkErrorMessage() {
            return "";
        }
    }
}
