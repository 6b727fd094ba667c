/*
 * Gives every ad manager subclass one shared field through which a show reports back.
 */
package app.ads.core.api.base;

import app.core.common.callback.AdCallback;

/**
 * Base of the ad managers; the caller's callback of the show in progress.
 */
public abstract class AdManagerBase {
    /**
     * Protected and unset here, so each subclass assigns it before a show and reads it when
     * reporting.
     */
    protected AdCallback callback;
}
