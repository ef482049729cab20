/*
 * Runnable that always moves MainFragment to tab 20 and then calls processNotifyChange with the
 * stored values and intent.
 */
package com.caldeto.tc2.core.view;

import android.content.Intent;

public final class MainFragmentNotifyTask implements Runnable {

    public final MainFragment fragment;
    public final int position;
    public final long time;
    public final int type;
    public final Intent intent;

    public MainFragmentNotifyTask(MainFragment fragment, int position, long time, int type, Intent intent) {
        this.fragment = fragment;
        this.position = position;
        this.time = time;
        this.type = type;
        this.intent = intent;
    }

    @Override
    public final void run() {
        int tag = MainFragment.logTag;
        fragment.navigateToTab(20);
        // The stored position fills processNotifyChange's first slot, the slot
        // MainFragmentIntentTask fills with its type.
        fragment.processNotifyChange(position, time, type, intent);
    }

}
