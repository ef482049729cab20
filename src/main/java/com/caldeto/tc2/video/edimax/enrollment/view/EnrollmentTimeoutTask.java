package com.caldeto.tc2.video.edimax.enrollment.view;

import java.util.TimerTask;

/**
 * Runs on the scheduling Timer's thread, not the main thread.
 */
public final class EnrollmentTimeoutTask extends TimerTask {

    public final int errorCode;
    public final BaseEdimaxEnrollmentFragment fragment;

    /**
     * Timer task that flags the fragment as cancelled and hands it the given code when it fires.
     *
     * @param fragment  fragment to notify.
     * @param errorCode code passed to the fragment.
     */
    public EnrollmentTimeoutTask(BaseEdimaxEnrollmentFragment fragment, int errorCode) {
        this.fragment = fragment;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The cancelled flag is set before the code is sent, so the fragment already reads as
        // cancelled while it handles the message.
        fragment.isCancelled = true;
        fragment.sendStateMessage(errorCode, null);
    }
}
