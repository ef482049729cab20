/*
 * Shows one thermostat's details in a ThermostatDetailFragment. On first launch it takes the
 * device parcelable from the intent, passes it to the fragment as its arguments and places the
 * fragment under a fixed tag. After recreation it reads the device and name back from saved state
 * and places no fragment itself. Back and toolbar home go to that fragment's handleBackPressed
 * when it is found, and finish the activity otherwise.
 */
package com.caldeto.tc2.automation.controller.thermostat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.data.AutomationDevice;
import com.caldeto.tc2.common.controller.BaseActivity;
import com.caldeto.tc2.common.utils.Logger;

public class ThermostatDetailsActivity extends BaseActivity {

    private static final String TAG = ThermostatDetailsActivity.class.getCanonicalName();
    private AutomationDevice device;
    /**
     * The toolbar title, saved under "name" across recreation.
     */
    private String deviceName;

    private void setupFab() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title is set only when both the toolbar and the device exist; a null device leaves
        // the default title and deviceName unchanged.
        if (toolbar != null && null != device) {
            deviceName = device.deviceName;
            toolbar.setTitle(deviceName);
            toolbar.setNavigationIcon(R.drawable.leftarrow);
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        ThermostatDetailFragment thermostatDetailFragment = (ThermostatDetailFragment)
                getSupportFragmentManager().findFragmentByTag("thermostat_detail_fragment");

        if (null != thermostatDetailFragment) {
            thermostatDetailFragment.handleBackPressed();
        } else
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_common);

        if (null == savedInstanceState) {
            Bundle bundle = new Bundle();
            device = getIntent().getParcelableExtra("com.caldeto.tc2.INTENT_STAT_DETAILS");
            // The arguments reuse the intent's key, so the fragment reads the device under the
            // same name.
            bundle.putParcelable("com.caldeto.tc2.INTENT_STAT_DETAILS", device);
            //replace fragment
            FragmentManager thermostatFragmentManager = getSupportFragmentManager();
            ThermostatDetailFragment thermostatDetailFragment = (ThermostatDetailFragment)
                    thermostatFragmentManager.
                            findFragmentByTag("thermostat_detail_fragment");

            if (thermostatDetailFragment == null)
                thermostatDetailFragment = new ThermostatDetailFragment();

            thermostatDetailFragment.setArguments(bundle);

            thermostatFragmentManager.beginTransaction().replace(R.id.container,
                    thermostatDetailFragment, "thermostat_detail_fragment").commit();
        } else {
            // No transaction runs on this path, because the fragment manager restores the fragment
            // it already held.
            device = savedInstanceState.getParcelable("com.caldeto.tc2.INTENT_STAT_DETAILS");
            deviceName = savedInstanceState.getString("name");
        }

        setupFab();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Logger.d(TAG, "onOptionsItemSelected home");
            // Home is routed through onBackPressed, so it follows the same fragment-or-finish rule
            // as the back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same key as the intent extra, so onCreate reads both launch and restore through
        // one name.
        outState.putParcelable("com.caldeto.tc2.INTENT_STAT_DETAILS", device);
        outState.putString("name", deviceName);
        super.onSaveInstanceState(outState);
    }
}
