/*
 * Process-wide flags and one shared revenue listener that the ad code reads.
 */
package app.ads.max.mediation;

import com.applovin.mediation.MaxAdRevenueListener;

import core.util.ThreadUtils;

/**
 * Whether ads were removed (nothing here removes them), and the revenue listener of every ad.
 */
public class AdSettings {
    public static boolean adsRemoved = false;
    public static boolean rewardedAdsRemoved = false;
    /**
     * Logs each paid ad as an ad_revenue event, with the ad's string form as the value.
     */
    public static MaxAdRevenueListener revenueListener = ad -> ThreadUtils.logEvent("ad_revenue", String.valueOf(ad));
}
