package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import tasks.BackgroundExecutor;

/**
 * Handler on the main looper posts work to the UI thread; background work goes through the wrapped
 * ExecutorService.
 */
public final class MainThreadExecutor implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LifecycleTask callback = new LifecycleTask(this);
    public final BackgroundExecutor executor;

    public MainThreadExecutor(ExecutorService executorService) {
        this.executor = new BackgroundExecutor(executorService);
    }
}
