/*
 * Watches a directory for modifications and asks its LogcatRecorder to rotate once the current log
 * file reaches the size limit.
 */
package com.caldeto.tc2.core.utils;

import android.os.FileObserver;

public class LogFileObserver extends FileObserver {
    public final LogcatRecorder owner;

    public LogFileObserver(LogcatRecorder recorder, String path) {
        super(path, FileObserver.MODIFY);
        owner = recorder;
    }

    @Override
    public void onEvent(int event, String path) {
        if (path != null && path.equals(owner.currentLogFile.getName())) {
            if (event == FileObserver.MODIFY) {
                // Integer division gives whole kilobytes: 1,048,576 bytes is 1024 and triggers
                // rotation, while 1,048,575 bytes is 1023 and does not.
                long lengthKb = owner.currentLogFile.length() / 1024;
                if (lengthKb >= LogcatRecorder.LOG_SIZE_LIMIT_KILOBYTES) {
                    owner.rotateLog();
                }
            }
        }
    }


}
