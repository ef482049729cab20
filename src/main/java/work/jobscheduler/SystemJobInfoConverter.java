/*
 * Builds, from the application context, the component name of WorkManager's SystemJobService and
 * keeps it in a public final field. TAG is a log tag carrying WorkManager's prefix.
 */
package work.jobscheduler;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Logger;

@SuppressLint("ClassVerificationFailure")
public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");

    public final ComponentName jobServiceComponent;

    public SystemJobInfoConverter(Context context) {
        Context appContext = context.getApplicationContext();

        jobServiceComponent = new ComponentName(appContext, SystemJobService.class);
    }

}
