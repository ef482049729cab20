package subscriptions;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A running log upload, which the about screen can cancel.
 */
public final class SendLogsSubscription {
    private final Disposable disposable;

    public SendLogsSubscription(Disposable disposable) {
        this.disposable = disposable;
    }

    public boolean isUnsubscribed() {
        return disposable.isDisposed();
    }

    public void unsubscribe() {
        disposable.dispose();
    }
}
