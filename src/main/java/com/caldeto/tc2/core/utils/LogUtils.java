package com.caldeto.tc2.core.utils;

import android.content.Context;

import app.adapter.AppConfig;
import io.reactivex.rxjava3.core.Completable;
import schedulers.IoScheduler;

import java.io.FileOutputStream;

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
        if (AppConfig.logLevel == AppConfig.MODE_DEMO)
            return;

        final String time = String.valueOf(System.currentTimeMillis());
        // Each entry looks like "12345:text " with the time in milliseconds. The trailing space
        // separates entries, since the file is appended without newlines.
        logText = time + ":" + logText + " ";
        final String finalLogMessage = logText;
        // The entry is appended to the "tempLog" file on IoScheduler. MODE_APPEND keeps earlier
        // entries, getBytes uses the platform default charset, and all exceptions are swallowed.
        Completable.fromCallable(() -> {
            try (FileOutputStream fos = AppContextHolder.INSTANCE.getContext().openFileOutput("tempLog", Context.MODE_APPEND)) {
                fos.write(finalLogMessage.getBytes());
            } catch (Exception e) {
                e.toString();
            }
            return false;
        }).subscribeOn(IoScheduler.instance()).subscribe();
    }

}
