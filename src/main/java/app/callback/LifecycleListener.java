package app.callback;

/**
 * Two hooks with no arguments: onStart and onStop2.
 */
public interface LifecycleListener {
    void onStart();

    void onStop2();
}
