/*
 * Hosts the geofencing screens in one fragment container and picks the first screen from
 * AppHelper's location list: exactly one location opens GeofenceMapFragment with that location's
 * id, and any other count opens GeofenceListFragment. Fragments are swapped through showFragment,
 * which puts each new one on the back stack. onPlayerClosed pops that stack until one entry is
 * left, then finishes with RESULT_OK. A cancelled result for request code 1000 also finishes the
 * activity.
 */
package com.caldeto.tc2.geofence.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helper.AppHelper;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;

public class GeoFencingActivity extends BaseActivity {

    /**
     * Sets up the toolbar with its title and navigation icon
     */
    public final void setUpToolbar() {

        Toolbar toolbar = findViewById(com.caldeto.tc2.R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(com.caldeto.tc2.R.string.location_selection));
            toolbar.setNavigationIcon(com.caldeto.tc2.R.drawable.leftarrow);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void onPlayerClosed() {
        // With more than one back-stack entry the top fragment is popped. With one or none, the
        // activity returns RESULT_OK and closes.
        if(getSupportFragmentManager().getBackStackEntryCount()>1) {
            getSupportFragmentManager().popBackStack();
        }else{
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * Switches between fragments in the same container.
     * If the given fragment is already shown, it is detached and attached again.
     *
     * @param baseFragment The desired fragment to display
     */
    public final void showFragment(BaseFragment baseFragment) {

        setUpToolbar();
        // The cast throws ClassCastException if the container holds a fragment that is not a
        // BaseFragment.
        Fragment current = (BaseFragment) getSupportFragmentManager().findFragmentById(com.caldeto.tc2.R.id.geofencing_fragment_container);
        // This is a reference comparison. Passing the instance already shown recreates its view by
        // detaching and reattaching it, without adding a back-stack entry. commitAllowingStateLoss
        // lets both branches run even after state has been saved.
        if (current != null && current == baseFragment) {
            FragmentManager fa = current.requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fa.beginTransaction();
            ft.detach(current);
            ft.attach(current);
            ft.commitAllowingStateLoss();
        } else {
            FragmentManager fa = getSupportFragmentManager();
            FragmentTransaction ft = fa.beginTransaction();
            ft.replace(com.caldeto.tc2.R.id.geofencing_fragment_container,
                    baseFragment, null);
            ft.addToBackStack(baseFragment.getTag());
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldeto.tc2.R.layout.activity_geo_fencing);

        setUpToolbar();

        // Only a fresh start builds the first fragment, because after recreation the fragment
        // manager restores the existing one. A null list shows no fragment at all.
        if(savedInstanceState == null) {
            LongSparseArray<Location> locations = AppHelper.getLocationList2();
            if(locations!= null) {
                // Any count other than one shows the list. Otherwise the map opens for the single
                // entry.
                if (locations.size() != 1) {
                    showFragment(new GeofenceListFragment());
                } else {
                    GeofenceMapFragment geofenceMapFragment = new GeofenceMapFragment();
                    Bundle bundle = new Bundle();
                    locations.valueAt(0).getLocationID();
                    // The single entry is read at index 0 of the sparse array, whatever its key
                    // is.
                    bundle.putLong("geo_loc_id", locations.valueAt(0).getLocationID());
                    geofenceMapFragment.setArguments(bundle);
                    showFragment(geofenceMapFragment);
                }
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1000 && resultCode == Activity.RESULT_CANCELED){
            finish();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // The up button finishes the activity directly rather than popping the back stack as
            // onPlayerClosed does; the item is still passed on to the superclass.
            this.finish();
        }
        return super.onOptionsItemSelected(item);

    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
