/*
 * Counts down a verify-or-cancel window for a RapidVerifyCancelAlarmView, ticking once a second.
 * Each tick passes the remaining milliseconds to the view's countdown text. When time runs out,
 * the view moves to state 1 and is redrawn, and an analytics event records "No Action".
 */
package com.caldeto.tc2.home.view;

import android.os.CountDownTimer;

import analytics.AnalyticsHelper;

import java.util.HashMap;

public final class AlarmVerifyTimer extends CountDownTimer {
    public final RapidVerifyCancelAlarmView presenter;

    public AlarmVerifyTimer(long millisInFuture, RapidVerifyCancelAlarmView rapidVerifyCancelAlarmView) {
        super(millisInFuture, 1000);
        this.presenter = rapidVerifyCancelAlarmView;
    }

    /**
     * rapidViewState is written before showRapidViewState is called, since that call takes no
     * argument.
     */
    @Override
    public final void onFinish() {
        RapidVerifyCancelAlarmView rapidVerifyCancelAlarmView = this.presenter;
        rapidVerifyCancelAlarmView.rapidViewState = 1;
        rapidVerifyCancelAlarmView.showRapidViewState();
        HashMap hashMap = new HashMap();
        hashMap.put("Actions", "No Action");
        AnalyticsHelper.trackEvent(rapidVerifyCancelAlarmView.getContext(), "Alarm Verify and Cancel", hashMap);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.presenter.updateCountdownText(millisUntilFinished);
    }
}
