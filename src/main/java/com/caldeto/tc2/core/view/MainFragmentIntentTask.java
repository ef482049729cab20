/*
 * Runnable that finishes handling a notification intent on MainFragment: it strips the
 * "from_notifications" extra, moves to the given tab, then passes type, time, trigger and the
 * intent to processNotifyChange.
 */
package com.caldeto.tc2.core.view;

import android.content.Intent;

public final class MainFragmentIntentTask implements Runnable {

    public final MainFragment fragment;
    public final Intent intent;
    public final int position;
    public final int type;
    public final long time;
    public final int trigger;

    public MainFragmentIntentTask(MainFragment fragment, Intent intent, int position, int type, long time, int trigger) {
        this.fragment = fragment;
        this.intent = intent;
        this.position = position;
        this.type = type;
        this.time = time;
        this.trigger = trigger;
    }

    @Override
    public final void run() {
        int tag = MainFragment.logTag;
        intent.removeExtra("from_notifications");
        fragment.navigateToTab(position);
        fragment.processNotifyChange(type, time, trigger, intent);
    }

}
