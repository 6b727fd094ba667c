/*
 * attach stores the binding and marks the page alive. Each dispatch method calls a fixed run of
 * empty hooks in order, and onDestroy empties the handler queue and drops the binding. The binding
 * getters are aliases of each other, and so are the handler getters.
 */
package app.picture;

import android.os.Handler;
import android.os.Looper;

import androidx.viewbinding.ViewBinding;

/**
 * A page: the presenter of a host fragment's view. The host attaches the binding and forwards its
 * lifecycle; the pages override the hooks they need (several names stand for the same moment).
 * A page is alive from attach until onDestroy.
 */
public class BasePage<VB extends ViewBinding> {

    private VB binding;
    /**
     * Bound to the main looper, so anything posted runs on the UI thread. The same handler is
     * returned by all three handler getters.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean alive;

    public void attach(VB binding) {
        this.binding = binding;
        this.alive = true;
    }

    public VB getBinding() {
        return binding;
    }

    public VB getMViewBinding() {
        return binding;
    }

    public Handler getHandler() {
        return handler;
    }

    public Handler handler() {
        return handler;
    }

    public Handler getMainHandler() {
        return handler;
    }

    /**
     * False before attach and again after onDestroy. isAttached, isPageActive and isActive always
     * give the same answer.
     */
    public boolean isAlive() {
        return alive && binding != null;
    }

    public boolean isAttached() {
        return isAlive();
    }

    public boolean isPageActive() {
        return isAlive();
    }

    public boolean isActive() {
        return isAlive();
    }

    /** The view was created and attached, and comes to the front for the first time. */
    public void dispatchCreated() {
        // The hooks run in this order, so onShow can rely on work done in onPageCreated. None of
        // the dispatchers calls onStart or onStop.
        onPageCreated();
        onFragmentCreate();
        onEnter();
        onPreload();
        onPrepare();
        onShow();
    }

    public void dispatchResumed() {
        onResume();
        onPageShown();
        onFragmentResume();
    }

    public void dispatchPaused() {
        onPause();
        onPageHidden();
        onFragmentPause();
    }

    /** The view is going away: onShow's work (listeners, adapters) is undone in onHide. */
    public void dispatchViewDestroyed() {
        // onDestroy is not called here. Until the host calls it, the page still counts as alive
        // and keeps its binding.
        onHide();
        onExit();
        onLeave();
    }

    /**
     * Every hook is empty in this class, so an override need not call super.
     */
    public void onPageCreated() {
    }

    public void onFragmentCreate() {
    }

    public void onEnter() {
    }

    public void onPreload() {
    }

    public void onPrepare() {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPageShown() {
    }

    public void onFragmentResume() {
    }

    public void onShow() {
    }

    public void onPause() {
    }

    public void onPageHidden() {
    }

    public void onFragmentPause() {
    }

    public void onHide() {
    }

    public void onStop() {
    }

    public void onExit() {
    }

    public void onLeave() {
    }

    /** Drops the pending work and the binding; the page is no longer alive. */
    public void onDestroy() {
        alive = false;
        // Passing null removes every pending callback and message, not just those for one token.
        handler.removeCallbacksAndMessages(null);
        binding = null;
    }
}
