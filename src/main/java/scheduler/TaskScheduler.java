package scheduler;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Process-wide holder of the background handler that runs delayed sign-in work, and of the token
 * its messages are posted with, so that a biometric error can stop them.
 */
public final class TaskScheduler {
    public static final TaskScheduler instance = new TaskScheduler();

    public Handler handler;
    public HandlerThread handlerThread;
    public final Object token = new Object();

    private TaskScheduler() {
    }
}
