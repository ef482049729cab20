package com.caldeto.tc2.core.utils;

import app.adapter.AppConfig;
import io.reactivex.rxjava3.core.Completable;
import schedulers.IoScheduler;

/**
 * Utility class for logging.
 */
public final class LogUtils
{

    /**
     * Appends the given text, prefixed with the current time, to the log file
     * in the background. Nothing is written when the log level is 2002.
     *
     * @param logText the text to be appended to the log
     */
    public static void log(String logText)
    {
        if (AppConfig.logLevel == 2002)
            return;

        final String time = String.valueOf(System.currentTimeMillis());
        // Each entry looks like "12345:text " with the time in milliseconds. The trailing space
        // separates entries, since the file is appended without newlines.
        logText = time + ":" + logText + " ";
        final String finalLogMessage = logText;
        // The file write runs as DeferredTask type 0 on IoScheduler.
        Completable.fromCallable(new DeferredTask(0, finalLogMessage))
            .subscribeOn(IoScheduler.instance()).subscribe();
    }

}
