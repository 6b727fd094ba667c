/*
 * Callback for ad outcomes; onAdEvent forwards to onResult unless an implementer overrides it.
 */
package app.core.common.callback;

/**
 * Told how an ad went: for a rewarded show 1 rewarded, 2 failed or not ready (0 display failed),
 * 3 a ticket was spent instead; for the app-open ad, events 1 shown first and 0 closed.
 */
public interface AdCallback {
    void onResult(int code);

    default void onAdEvent(int event) {
        onResult(event);
    }
}
