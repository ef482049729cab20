/*
 * Opens help from the events tab, passing "5" when GeofenceSync reports an EMEA location and "6"
 * otherwise.
 */
package com.caldeto.tc2.events.adapter;

import android.view.View;

import app.cardbrand.HelpLauncher;
import location.GeofenceSync;

public final class EventsHelpClickListener implements View.OnClickListener {
    public final EventsTabFragment fragment;

    public EventsHelpClickListener(EventsTabFragment event) {
        this.fragment = event;
    }

    @Override
    public final void onClick(View v) {
        HelpLauncher.launch(fragment.getActivity(), GeofenceSync.isEmeaLocation() ? "5" : "6");
    }
}
