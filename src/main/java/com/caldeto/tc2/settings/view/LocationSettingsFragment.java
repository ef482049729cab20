/*
 * Settings screen for the current location. onCreate restores the fromProfile flag from saved
 * state or the arguments and builds the AboutPresenter. When the view is built, it looks up the
 * current location among the app's locations. On a match it stores that location's name and ID in
 * the static fields and reports code 1002 through the listener's onError.
 */
package com.caldeto.tc2.settings.view;

import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.view.BaseFragment;

import app.helper.AppHelper;
import app.live.view.StreamListener;
import mvp.Presenter;
import presenters.AboutPresenter;

public class LocationSettingsFragment extends BaseFragment {

    public boolean fromProfile = false;
    public AboutPresenter presenter;
    public StreamListener listener;

    /**
     * Static, so the values are shared by all instances and remain after this fragment is gone;
     * they are only written on a match in onCreateView.
     */
    public static String locationName;
    public static long locationId;

    public LocationSettingsFragment() {
        super();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Saved state takes precedence over the arguments. If neither is present, fromProfile stays false.
        if (savedInstanceState != null) {
            this.fromProfile = savedInstanceState.getBoolean("from_profile");
        } else if (getArguments() != null) {
            this.fromProfile = getArguments().getBoolean("from_profile");
        }
        this.presenter = new AboutPresenter();
        this.presenter.view = this;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_location_settings, container, false);
        // A null or empty collection leaves the static fields unchanged and reports nothing to the
        // listener.
        LongSparseArray<Location> list = AppHelper.getLocations();
        if (list != null) {
            int size = list.size();
            if (size > 0) {
                for (int index = 0; index < size; index++) {
                    Location l = list.valueAt(index);
                    if (l.getLocationID() == AppHelper.getCurrentLocationId())
                    {
                        locationName = l.getLocationName();
                        locationId = l.getLocationID();
                        // listener must be set before the view is created whenever the current
                        // location is present; this runs once per matching entry.
                        listener.onError(1002);
                    }
                }
            }
        }
        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Saved here so onCreate can restore the flag when the fragment is recreated.
        outState.putBoolean("from_profile", this.fromProfile);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }
}
