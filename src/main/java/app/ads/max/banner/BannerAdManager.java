/*
 * Keeps one MAX banner view in the current activity's root layout, pinned to its top or bottom
 * edge. init() looks up the unit id in preferences and then in the ad config store, works out the
 * pixel height and builds the view once. show() attaches the view and calls load(), which starts a
 * request and auto refresh; hide() and release() detach it. The visible and atTop fields remember
 * the last show or hide request even before the view exists, so a later init() can replay show().
 * onAdLoaded only makes the view visible again, and the other listener callbacks only log.
 */
package app.ads.max.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.calrevex.color.animenumbercolor.R;
import com.model.base.BaseApp;
import com.model.base.constant.AdFormat;

import app.ads.core.api.base.AdManagerBase;
import app.ads.core.api.config.AdConfigStore;
import app.ads.core.api.stats.AdAnalytics;
import app.ads.core.api.stats.AdToggles;
import app.ads.max.mediation.AdSettings;
import app.core.common.util.AppLogger;
import common.util.PreferenceHelper;

public class BannerAdManager extends AdManagerBase implements MaxAdViewAdListener {

    private static final String TAG_BANNER = "App-AD-MaxBanner";

    /**
     * Null until init() finds a unit id, and null again after release(); each method that touches
     * the view checks it first.
     */
    public MaxAdView adView;
    /**
     * Set by show() to true and by hide() to false before any guard, so the request survives an
     * early return and is later read by init(), load() and onAdLoaded().
     */
    public boolean visible = false;
    public boolean atTop = true;
    /**
     * Banner height in pixels, used as the layout height in show(); it stays 0 until init() runs
     * with a non-empty unit id. For example, a height of 50 dp at density 3 gives 150 px.
     */
    public int adHeight = 0;
    public boolean loaded = false;

    public BannerAdManager() {
    }

    /**
     * Returns the instance that InstanceHolder creates when it is first loaded, so every caller
     * that goes through here shares the same view and state.
     */
    public static BannerAdManager getInstance() {
        return BannerAdManager.InstanceHolder.get();
    }

    public static class InstanceHolder {
        public static final BannerAdManager instance = new BannerAdManager();

        public static BannerAdManager get() {
            return instance;
        }
    }

    public void init(Context context) {
        // If both sources give an empty id, init() returns before computing the height, and adView
        // stays null.
        String unitId = PreferenceHelper.getInstance().getString("banner_unit_id", "");
        if (unitId.isEmpty()) {
            unitId = AdConfigStore.getValue("banner_unit_id");
        }
        if (unitId.isEmpty()) {
            return;
        }
        MaxAdFormat adFormat = MaxAdFormat.BANNER;

        int heightDp = adFormat.getAdaptiveSize(BaseApp.getActivity()).getHeight();
        adHeight = AppLovinSdkUtils.dpToPx(BaseApp.getActivity(), heightDp);

        if (adView == null) {
            AppLogger.e(TAG_BANNER, "****** INIT BANNER AD UNIT ID ****** " + unitId);
            adView = new MaxAdView(unitId, context);
            adView.setListener(this);
            adView.setRevenueListener(AdSettings.revenueListener);
        }
        // Replays a show() that was asked for before the view existed or after release().
        if (visible) {
            show(atTop);
        }
    }

    /**
     * Takes the view off the screen, destroys it and drops the reference. show(), load() and hide()
     * then return early until init() creates a new view.
     */
    public void release() {
        AppLogger.e(TAG_BANNER, "releaseBannerAd");
        if (adView != null) {
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adView.destroy();
        }
        // visible and atTop are left as they were, so the next init() shows the new view again if
        // a banner was still requested.
        adView = null;
    }

    /**
     * load() also calls this before its visible check, so a hidden banner stays paused, and a
     * visible one restarts refresh right after loadAd().
     */
    public void pauseAutoRefresh() {
        if (adView == null) {
            return;
        }
        AppLogger.e(TAG_BANNER, "stopAutoRefresh");
        adView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        adView.stopAutoRefresh();
    }

    public void hide() {
        visible = false;
        if (adView == null) {
            return;
        }
        adView.setVisibility(View.GONE);
        // Removes the view from the same container show() adds it to. With no current activity,
        // the view is only set to GONE and stays attached.
        if (BaseApp.getActivity() != null) {
            ViewGroup container = BaseApp.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            container = (ViewGroup) container.getChildAt(0);
            AppLogger.e(TAG_BANNER, container.getClass().getName() + "class name");
            container.removeView(adView);
        }

        pauseAutoRefresh();
        AppLogger.e(TAG_BANNER, "dismissBannerAd");
    }

    public void show(boolean top) {
        // Both fields are stored before the guards, so a call made before init(), while ads are
        // removed or while the toggle is off is still remembered for init() to replay.
        visible = true;
        atTop = top;

        AppLogger.e(TAG_BANNER, "showBannerAd");

        if (AdSettings.adsRemoved) {
            AppLogger.e(TAG_BANNER, "ad removed");
            return;
        }
        if (BaseApp.getActivity() == null) {
            return;
        }
        if (adView == null) {
            AppLogger.e(TAG_BANNER, "has not init");
            return;
        }
        if (!AdToggles.isEnabled(AdFormat.BANNER)) {
            AppLogger.e(TAG_BANNER, "ad toggle is closed");
            return;
        }
        // Full width and adHeight tall, pinned to the parent's sides and to its top edge when top
        // is true, otherwise to its bottom edge. These constraints only take effect if the root
        // container below is a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, adHeight);
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        if (top) {
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        } else {
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
        }
        adView.setLayoutParams(layoutParams);
        adView.setExtraParameter("adaptive_banner", "true");

        adView.setLocalExtraParameter("adaptive_banner_width", 400);

        adView.setBackgroundColor(ContextCompat.getColor(BaseApp.getActivity(), R.color.banner_bg));
        // The container is the first child of android.R.id.content, which is the activity's root
        // layout view; the log records which layout class received the banner.
        ViewGroup container = BaseApp.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        container = (ViewGroup) container.getChildAt(0);
        AppLogger.e(TAG_BANNER, container.getClass().getName() + "class name");
        adView.setVisibility(View.VISIBLE);
        // Adding only when the view has no parent lets show() be called again, for example to
        // switch edges, without adding the view twice, which would throw.
        if (adView.getParent() == null) {
            container.addView(adView);
        }
        load("banner_show");
    }

    public void load(String placement) {
        AppLogger.e(TAG_BANNER, "try to load banner ad");
        if (AdSettings.adsRemoved) {
            AppLogger.e(TAG_BANNER, "ad removed");
            return;
        }
        if (adView == null) {
            AppLogger.e(TAG_BANNER, "has not init");
            return;
        }
        pauseAutoRefresh();
        if (!visible) {
            AppLogger.e(TAG_BANNER, "has stopped");
            return;
        }
        AdAnalytics.logLoad("banner_load", placement);

        AppLogger.e(TAG_BANNER, "real load banner");
        adView.loadAd();
        adView.startAutoRefresh();
    }


    /**
     * Max ad listener
     */
    @Override
    public void onAdExpanded(@NonNull MaxAd ad) {
        AppLogger.e(TAG_BANNER, "onAdExpanded");
    }

    @Override
    public void onAdCollapsed(@NonNull MaxAd ad) {
        AppLogger.e(TAG_BANNER, "onAdCollapsed");
    }

    @Override
    public void onAdClicked(@NonNull MaxAd ad) {
        AppLogger.e(TAG_BANNER, "onAdClicked");
    }

    @Override
    public void onAdLoaded(@NonNull MaxAd ad) {
        AppLogger.e(TAG_BANNER, "onAdLoaded");
        // When a banner is still requested, the loaded view is shown again; show() would load
        // again and loop.
        loaded = true;
        if (visible && adView != null) {
            adView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd ad) {
        AppLogger.e(TAG_BANNER, "onAdDisplayed");
    }

    @Override
    public void onAdHidden(@NonNull MaxAd ad) {
        AppLogger.e(TAG_BANNER, "onAdHidden");
    }

    @Override
    public void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        AppLogger.e(TAG_BANNER, "onAdLoadFailed");
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {
        AppLogger.e(TAG_BANNER, "onAdDisplayFailed");
    }
}
