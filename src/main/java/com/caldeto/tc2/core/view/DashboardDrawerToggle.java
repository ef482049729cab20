/*
 * Links the toolbar's drawer button to the dashboard's DrawerLayout and reacts to the drawer
 * opening and closing. Opening refreshes the location address, either directly from the current
 * location or by requesting the selected location with mainFragment as the callback. Closing
 * consumes a position stored as the drawer layout's tag and, when it is non-negative, asks
 * mainFragment to navigate to that drawer item. The tag therefore carries a pending navigation
 * from whoever sets it until the drawer has fully closed.
 */
package com.caldeto.tc2.core.view;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest;

import java.util.Objects;

import helper.LocationHelper;
import app.subscription.RequestManager;
import request.dispatch.RequestDispatcher;

public final class DashboardDrawerToggle extends androidx.appcompat.app.ActionBarDrawerToggle {

    public final DashboardActivity activity;

    public DashboardDrawerToggle(DashboardActivity activity, Activity activity1, DrawerLayout drawerLayout, Toolbar toolbar) {
        // ActionBarDrawerToggle requires two string resources that describe the open and closed
        // states for accessibility.
        super(activity1, drawerLayout, toolbar, com.caldeto.tc2.R.string.drawer_open, com.caldeto.tc2.R.string.drawer_close);
        this.activity = activity;
    }

    /**
     * With a current location and an added mainFragment, an address that lacks street name,
     * number and city is requested again with mainFragment as callback. Otherwise the stored
     * address is shown.
     */
    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        String tag = activity.logTag;

        Location currentLocation = LocationHelper.getCurrentLocation();
        if (currentLocation != null) {
            if (activity.mainFragment != null && activity.mainFragment.isAdded()) {
                if (currentLocation.getStreetName() == null && currentLocation.getStreetNumber() == null && currentLocation.getCity() == null) {
                    MainFragment mainFragment = activity.mainFragment;
                    long locationId = LocationHelper.getSelectedLocationId();
                    RequestManager.INSTANCE.makeRequest(new GetLocationRequest(locationId), RequestDispatcher.getInstance(), mainFragment);
                } else {
                    activity.updateLocationAddress(currentLocation);
                }
            }
        }

    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);

        String tag = activity.logTag;
        Objects.toString(drawerView);

        if (activity.drawerLayout.getTag() == null) {
            return;
        }
        // The tag must hold an Integer; any other type makes this cast throw ClassCastException.
        int position = (int) activity.drawerLayout.getTag();
        // The tag is cleared before navigating, so a stored position fires once, and a later close
        // with no new tag returns early.
        activity.drawerLayout.setTag(null);
        if (position >= 0) {
            activity.mainFragment.navigateToDrawerItem(position);
        }

    }

}
