package app.widget;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Holds the subscription of the doorbell recording that is running, so that stopping the
 * recording can end it.
 */
public final class ViewFinder {
    public static Disposable subscription;

    private ViewFinder() {
    }
}
