/*
 * Reads a remote on/off switch per ad format, with a key built from the format's lower-cased enum
 * name.
 */
package app.ads.core.api.stats;

import com.model.base.constant.AdFormat;

import app.core.common.util.OnlineParams;

/**
 * Remote switch per ad format ("ad_banner_open" ...), on unless a fetch turns it off with "0".
 */
public class AdToggles {

    public static boolean isEnabled(AdFormat format) {
        // Any value other than "0", a missing key included, counts as on; for example, format
        // BANNER reads ad_banner_open.
        return !"0".equals(OnlineParams.getString(null, "ad_" + format.name().toLowerCase() + "_open", "1"));
    }
}
