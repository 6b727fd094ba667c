// Stand-in for the AppLovin MAX SDK (not served here): an ad that the stand-in ads hand to their listeners.
package com.applovin.mediation;

/**
 * Declares none of the getters of the SDK's MaxAd, such as getAdUnitId().
 */
public interface MaxAd {
}
