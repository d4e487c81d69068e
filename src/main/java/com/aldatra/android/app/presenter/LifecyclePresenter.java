package com.aldatra.android.app.presenter;

/**
 * Base of the presenters: holds the screen (presentation) between onCreateView and onDestroyView,
 * so a presenter's callbacks can tell from {@code view == null} that the screen is gone.
 */
public abstract class LifecyclePresenter<V> {

    protected V view;

    public void onCreateView(V view) {
        this.view = view;
        afterCreateView();
    }

    /**
     * Attaches a recreated screen whose state the caller restores itself, so the first-start work
     * of afterCreateView does not run again.
     */
    public void onRestoreView(V view) {
        this.view = view;
        afterRestoreView();
    }

    public void onDestroyView() {
        beforeDestroyView();
        this.view = null;
    }

    public void onResume() {
    }

    public abstract void afterCreateView();

    public void afterRestoreView() {
    }

    public void beforeDestroyView() {
    }
}
