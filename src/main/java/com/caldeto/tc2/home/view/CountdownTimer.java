/*
 * Drives the home fragment's countdown label once a second. Each tick posts a
 * CountdownTickRunnable carrying the remaining milliseconds to the fragment's mainHandler, and the
 * finish reloads the home data.
 */
package com.caldeto.tc2.home.view;

import android.os.CountDownTimer;

public final class CountdownTimer extends CountDownTimer {
    public final HomeFragment fragment;

    public CountdownTimer(HomeFragment homeFragment, long millisInFuture) {
        super(millisInFuture, 1000);
        this.fragment = homeFragment;
    }

    @Override
    public final void onFinish() {
        this.fragment.refreshHomeData();
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.fragment.mainHandler.postDelayed(new CountdownTickRunnable(this, millisUntilFinished), 0);
    }
}
