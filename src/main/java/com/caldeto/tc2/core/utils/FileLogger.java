/*
 * Holds a task that flushes the private "tempLog" file. It reads the file, sends its text in a
 * LoggerRequest through LoggerRequestHandler, then truncates the file and quits workerThread. The
 * request object is static and reused across flushes, and all failures are swallowed.
 */
package com.caldeto.tc2.core.utils;

import android.content.Context;
import android.os.HandlerThread;

import com.caldeto.tc2.core.data.model.request.logger.LoggerRequest;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import network.handler.LoggerRequestHandler;

public final class FileLogger {

    public static final FileLogger INSTANCE = new FileLogger();
    public static LoggerRequest pendingRequest;
    public final String TAG = FileLogger.class.getSimpleName();
    // Sends the buffered log file contents, then empties the file and stops the worker thread
    public final Runnable flushTask = new Runnable() {
        @Override
        public void run() {
            AppContextHolder contextHolder = AppContextHolder.INSTANCE;
            InputStreamReader inputStreamReader = null;
            FileInputStream fileInputStream = null;
            String message = "";
            try {
                // A missing file throws FileNotFoundException, an IOException, so the flush ends
                // in the catch below without sending anything.
                fileInputStream = contextHolder.getContext().openFileInput("tempLog");
                inputStreamReader = new InputStreamReader(fileInputStream);
                try (BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {
                    logBuffer = new StringBuffer();
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        // readLine strips line terminators, so "\n" is added back after every
                        // line, the last one included.
                        logBuffer.append(line + "\n");
                    }
                }

                message = logBuffer.toString();
                String instance = FileLogger.this.TAG;
                LoggerRequest request = pendingRequest;
                // The request is created only on the first flush, and later flushes overwrite its
                // message.
                if (request == null) {
                    pendingRequest = new LoggerRequest(message);
                } else {
                    request.setMessage(message);
                }
                LoggerRequestHandler.getInstance().handle(pendingRequest);
                String tag = TAG;

                // MODE_PRIVATE replaces the file rather than appending, so writing no bytes leaves
                // it empty. If handle throws, this step is skipped and the log survives for the
                // next flush.
                FileOutputStream fileOutputStream = contextHolder.getContext().openFileOutput("tempLog", Context.MODE_PRIVATE);
                try {
                    fileOutputStream.write("".getBytes());
                } catch (Throwable throwable) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Throwable e) {
                            throwable.addSuppressed(e);
                        }
                    }
                    // The stream is closed before rethrowing, and a close failure is attached as
                    // suppressed so the original error isn't lost.
                    throw throwable;
                }
                fileOutputStream.close();
            } catch (IOException io_e) {
                String tag = TAG;
                io_e.toString();
            } catch (Exception e) {
                String tag = TAG;
                e.toString();
            } finally {
                // Runs after success and after failure alike, so the worker looper stops after
                // every flush attempt.
                if (workerThread != null) {
                    workerThread.quit();
                }
            }
        }
    };
    public HandlerThread workerThread;
    public StringBuffer logBuffer;
}
