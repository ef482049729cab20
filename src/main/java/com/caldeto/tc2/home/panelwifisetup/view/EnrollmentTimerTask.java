/*
 * Timer task that, when it fires on the Timer's thread, marks the fragment timed out and posts
 * message code 4 through its sendMessage.
 */
package com.caldeto.tc2.home.panelwifisetup.view;

import java.util.TimerTask;

public final class EnrollmentTimerTask extends TimerTask {

    public final BasePanelEnrollmentFragment fragment;
    public final int delayCode;

    public EnrollmentTimerTask(BasePanelEnrollmentFragment fragment) {
        this.fragment = fragment;
        this.delayCode = 0x04;
    }

    @Override
    public void run() {
        fragment.timedOut = true;
        fragment.sendMessage(delayCode, null);
    }
}
