/*
 * Hands out one shared RxJava Scheduler that posts each task to the main looper through a Handler.
 */
package uischedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler that runs work on the main (UI) thread.
 */
public final class MainScheduler {

    private static Scheduler main;

    private MainScheduler() {
    }

    /**
     * Being synchronized keeps two first callers from building two schedulers; every later call
     * returns the cached one.
     */
    public static synchronized Scheduler mainThread() {
        if (main == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            main = Schedulers.from(handler::post);
        }
        return main;
    }
}
