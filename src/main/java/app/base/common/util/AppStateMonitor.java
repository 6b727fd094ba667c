/*
 * Observes the lifecycle of the whole process and passes its start and stop to every registered
 * listener. The instance is made lazily, and registered as an observer, on the first getInstance
 * call.
 */
package app.base.common.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.concurrent.CopyOnWriteArrayList;

import app.base.common.lifecycle.AppStateListener;

/**
 * Tells its listeners when the app comes to the foreground and when it goes to the background.
 */
public class AppStateMonitor implements DefaultLifecycleObserver {

    private static AppStateMonitor instance;

    /**
     * Copy-on-write lets a listener be added during a dispatch without breaking the loop; nothing
     * removes listeners, and one added twice is called twice.
     */
    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * The observer is added only on the first call, which has to be on the main thread because the
     * lifecycle requires it for addObserver.
     */
    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) {
            instance = new AppStateMonitor();
            ProcessLifecycleOwner.get().getLifecycle().addObserver(instance);
        }
        return instance;
    }

    public void addListener(AppStateListener listener) {
        listeners.add(listener);
    }

    /**
     * The process starts once, when its first activity starts, not again for each further
     * activity.
     */
    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        for (AppStateListener listener : listeners) {
            listener.onForeground();
        }
    }

    /**
     * The process stops shortly after its last activity stops, so a screen rotation does not count
     * as going to the background.
     */
    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        for (AppStateListener listener : listeners) {
            listener.onBackground();
        }
    }
}
