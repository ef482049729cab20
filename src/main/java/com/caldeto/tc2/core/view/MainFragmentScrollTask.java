/*
 * Runnable that moves MainFragment to the tab index given at construction, so the switch can be
 * posted and run later.
 */
package com.caldeto.tc2.core.view;

public final class MainFragmentScrollTask implements Runnable {

    public final MainFragment fragment;
    public final int value;

    public MainFragmentScrollTask(MainFragment fragment, int value) {
        this.fragment = fragment;
        this.value = value;
    }

    @Override
    public final void run() {
        int tag = MainFragment.logTag;
        fragment.navigateToTab(value);
    }

}
