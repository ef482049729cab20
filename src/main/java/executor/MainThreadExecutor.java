/*
 * Supplies WorkManager's TaskExecutor with two executors. The main-thread executor posts each
 * runnable to a Handler on the main looper. The serial executor wraps the given ExecutorService so
 * its tasks run one at a time.
 */
package executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.TaskExecutor;

public final class MainThreadExecutor implements TaskExecutor {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runnables are posted rather than run directly, so they execute later on the main thread even
     * when the caller is already on it.
     */
    public final Executor callback = runnable -> mainHandler.post(runnable);
    public final SerialExecutorImpl executor;

    public MainThreadExecutor(ExecutorService executorService) {
        this.executor = new SerialExecutorImpl(executorService);
    }

    @Override
    public Executor getMainThreadExecutor() {
        return callback;
    }

    @Override
    public SerialExecutorImpl getSerialTaskExecutor() {
        return executor;
    }
}
