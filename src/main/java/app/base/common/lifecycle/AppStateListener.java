/*
 * Callback pair that AppStateMonitor calls when the whole app enters or leaves the foreground.
 */
package app.base.common.lifecycle;

public interface AppStateListener {
    void onForeground();

    void onBackground();
}
