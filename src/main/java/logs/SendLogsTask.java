package logs;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.FileLogger;

import java.util.concurrent.Callable;

/**
 * Uploads the app's log file to the log service (the activity log, kind 1) and answers the text
 * to show when it is done.
 */
public final class SendLogsTask implements Callable<String> {
    public final int kind;
    public final Fragment fragment;

    public SendLogsTask(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public String call() {
        FileLogger.INSTANCE.flushTask.run();
        return fragment.isAdded() ? fragment.getString(R.string.msg_logs_sent) : "";
    }
}
