package schedulers;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The scheduler for blocking input and output work (files, network): RxJava's shared I/O pool.
 */
public final class IoScheduler {

    private IoScheduler() {
    }

    public static Scheduler instance() {
        return Schedulers.io();
    }

    public static Scheduler get() {
        return Schedulers.io();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
