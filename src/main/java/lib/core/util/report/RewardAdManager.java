/*
 * Every ad call first goes through init, which starts the managers only once per started flag and
 * is retried by every show. adShowing is set when a rewarded video is requested or when an
 * interstitial reports it was shown. It is cleared only from outside, through setAdShowing.
 */
package lib.core.util.report;

import android.app.Activity;

import com.module.max.ad.max.openad.MaxOpenAdManager;

import app.ads.max.banner.BannerAdManager;
import app.ads.max.interstitial.InterstitialAdManager;
import app.ads.max.rewarded.RewardedAdManager;
import app.core.common.callback.AdCallback;

/**
 * What the screens ask of ads. A show with a callback is a rewarded video; a scene without one
 * ("enterAlbum", "exitAlbum", "gameStart", "unLockGroupBack") is an interstitial placement, kept
 * apart by the interstitial's minimum gap. The first activity starts the ad managers.
 */
public class RewardAdManager {

    private static final RewardAdManager instance = new RewardAdManager();

    private boolean started;
    private boolean adShowing;

    public static RewardAdManager getInstance() {
        return instance;
    }

    /**
     * Starts the managers once; they need an activity.
     */
    public void init(Activity activity) {
        // A null activity leaves the managers unstarted, so a later call can still start them.
        if (started || activity == null) {
            return;
        }
        // Set first, so a repeat call returns early.
        started = true;
        RewardedAdManager.getInstance().init(activity);
        InterstitialAdManager.getInstance().init(activity);
        BannerAdManager.getInstance().init(activity);
        MaxOpenAdManager.getInstance().init(activity);
    }

    /**
     * Rewarded video: the callback gets 1 when rewarded and 2 when the video could not play.
     */
    public void show(Activity activity, String placement, final AdCallback callback) {
        init(activity);
        // Marked before the video plays, whatever its outcome.
        adShowing = true;
        // A code of 0 from the video manager reaches the callback as 2; 1 and every other code
        // pass through unchanged.
        RewardedAdManager.getInstance().show(code -> callback.onResult(code == 0 ? 2 : code));
    }

    public void showAd(Activity activity, String placement) {
        init(activity);
        // Only a show the interstitial manager accepts marks an ad as showing; a show that is held
        // back, for example by the minimum gap, leaves the flag as it was.
        if (InterstitialAdManager.getInstance().show(placement)) {
            adShowing = true;
        }
    }

    /**
     * Whether a full-screen ad asked for here may be in front; the main activity clears it after
     * it resumes.
     */
    public void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    /**
     * The main activity is gone: the banner view that belongs to it is dropped, and the next
     * activity starts the managers again.
     */
    public void release() {
        BannerAdManager.getInstance().release();
        started = false;
    }
}
