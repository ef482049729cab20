/*
 * A Handler on a given Looper that treats every message the same way and ignores its contents. It
 * sets the SensorAlarmFragment's pendingClearError flag and, only if that fragment reports itself
 * visible, shows its error.
 */
package com.caldeto.tc2.home.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class HomeHandler extends Handler {
    public final SensorAlarmFragment owner;

    public HomeHandler(SensorAlarmFragment sensorAlarmFragment, Looper looper) {
        super(looper);
        this.owner = sensorAlarmFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        SensorAlarmFragment sensorAlarmFragment = this.owner;
        sensorAlarmFragment.pendingClearError = true;
        if (sensorAlarmFragment.getIsVisible()) {
            int ignored = SensorAlarmFragment.ALARM_TYPE_NONE;
            sensorAlarmFragment.showError();
        }
    }
}
