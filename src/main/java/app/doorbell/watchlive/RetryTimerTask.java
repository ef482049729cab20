/*
 * Fires on the Timer thread and hands the retry to the presenter's retryHandler, so the
 * camera-details request runs on that handler's looper.
 */
package app.doorbell.watchlive;

import java.util.TimerTask;

public final class RetryTimerTask extends TimerTask {
    public final WatchLivePresenter presenter;

    public RetryTimerTask(WatchLivePresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        presenter.retryHandler.sendEmptyMessage(0);
    }
}
