/*
 * Writes one countdown frame into the home fragment's accountOnTestTimer label: the localized
 * "ending in" text, a space, then the remaining time. CountdownTimer creates one of these per tick
 * and posts it through the fragment's mainHandler.
 */
package com.caldeto.tc2.home.view;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DateUtils2;

import java.time.Duration;
import java.util.Locale;

public final class CountdownTickRunnable implements Runnable {
    public final long remainingMillis;
    public final CountdownTimer timer;

    public CountdownTickRunnable(CountdownTimer countdownTimer, long remainingMillis) {
        this.timer = countdownTimer;
        this.remainingMillis = remainingMillis;
    }

    // Shows the remaining time as HH:MM:SS, or MM:SS when under an hour.
    @Override
    public final void run() {
        HomeFragment homeFragment = this.timer.fragment;
        // Does nothing when getContext2 returns null, since the string resource lookup needs a
        // Context.
        if (homeFragment.getContext2() != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(homeFragment.getContext2().getResources().getString(R.string.ending_in));
            builder.append(" ");
            double millis = (double) this.remainingMillis;
            String pattern = DateUtils2.dateTimePattern;
            // Splits the absolute duration into whole hours, minutes and seconds and drops any
            // leftover milliseconds. For example, 3,725,400 ms gives 1 h, 2 min, 5 s and
            // "01:02:05". 125,000 ms gives 0 h, so the shorter "02:05" is used.
            Duration duration = Duration.ofMillis((long) millis);
            long hours = duration.abs().toHours();
            long minutes = duration.abs().minusHours(hours).toMinutes();
            long seconds = duration.abs().minusHours(hours).minusMinutes(minutes).getSeconds();
            String text = builder.append(hours != 0 ? String.format(Locale.getDefault(), "%02d:%02d:%02d", new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}) : String.format(Locale.getDefault(), "%02d:%02d", new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)})).toString();
            homeFragment.accountOnTestTimer.setText(text);
        }
    }
}
