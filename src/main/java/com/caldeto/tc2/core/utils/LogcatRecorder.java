/*
 * Records the device log into size-limited text files: startLogging launches logcat writing to a
 * file and restarts the observer, the observer calls rotateLog when that file grows too large, and
 * rotateLog picks or creates the target file, clears the log buffer and restarts logging.
 * logDirectory and observer must be set before logging starts. The file and logging methods lock
 * the instance.
 */
package com.caldeto.tc2.core.utils;

import java.io.File;
import java.io.IOException;

public class LogcatRecorder {

    /**
     * Size limit in kilobytes at which a new file is started; LogFileObserver checks against it
     * too.
     */
    static final int LOG_SIZE_LIMIT_KILOBYTES = 1024;
    public static LogcatRecorder instance = null;

    public String logDirectory;

    public LogFileObserver observer;
    public File currentLogFile;

    public Process logProcess = null;

    public boolean debug = false;

    public static LogcatRecorder getInstance() {
        if (instance == null) {
            instance = new LogcatRecorder();
        }
        return instance;
    }

    /**
     * Names the file after the current ISO date-time; an IOException is swallowed and the File is
     * still returned, so it may not exist on disk.
     */
    public synchronized File createLogFile(String logPath) {
        File logFile = null;
        try {
            logFile = new File(logPath, "Log_" + DateUtils2.currentIsoDateTime() + ".txt");
            logFile.createNewFile();
        } catch (IOException e) {
        }
        return logFile;
    }

    public File findLatestLogFile(String logPath) {
        synchronized (this) {
            File parent = new File(logPath);
            if (!parent.exists())
                parent.mkdirs();

            File[] files = parent.listFiles();
            File result = null;

            // listFiles gives null when the path can't be listed as a directory; the method then
            // returns null and rotateLog skips restarting.
            if (files == null) {
                return null;
            }
            if (files.length == 0) {
                result = createLogFile(logPath);
            } else {
                synchronized (this) {
                    result = files[0];
                    for (int i = 1; i < files.length; i++) {
                        if (result.lastModified() < files[i].lastModified()) {
                            result = files[i];
                        }
                    }
                }
                // The newest file by modification time is reused until it reaches the limit; then
                // a new file is created and, with more than ten files in logDirectory, the oldest
                // entry of the earlier listing is deleted.
                long size = result.length() / 1024;
                if (size >= LOG_SIZE_LIMIT_KILOBYTES) {
                    result = createLogFile(logPath);

                    int fileCount;
                    synchronized (this) {
                        File[] logFiles = new File(logDirectory).listFiles();
                        fileCount = logFiles == null ? 0 : logFiles.length;
                    }
                    if (fileCount > 10) {
                        synchronized (this) {
                            File oldest = files[0];
                            for (File file : files) {
                                if (oldest.lastModified() > file.lastModified()) {
                                    oldest = file;
                                }
                            }
                            oldest.delete();
                        }
                    }
                }
            }
            return result;
        }
    }

    public synchronized void rotateLog() {
        try {
            File file = findLatestLogFile(logDirectory);

            // logcat -c clears the log buffer and is awaited before logging restarts; an interrupt
            // restores the thread's flag, and the process is destroyed either way.
            Process clearProcess = Runtime.getRuntime().exec("logcat -c");
            try {
                clearProcess.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                clearProcess.destroy();
            }
            if (file != null) {
                startLogging(file);
            }
        } catch (IOException e) {
        }
    }

    public synchronized void startLogging(File file) throws IOException {
        if(logProcess != null) {
            logProcess.destroy();
        }
        if(observer != null) {
            observer.stopWatching();
        }


        // The previous process and observer are stopped first, and currentLogFile is set before
        // launch so observer events compare against the new file name.
        String cmd = "logcat -f " + file.getAbsolutePath();
        observer.startWatching();
        currentLogFile = file;
        logProcess = Runtime.getRuntime().exec(cmd);
    }
}
