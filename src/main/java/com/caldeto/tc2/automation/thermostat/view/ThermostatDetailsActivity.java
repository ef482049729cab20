/*
 * Activity shell for the thermostat detail screen. It reads the device from the launching intent
 * and passes it, with the list position, to ThermostatDetailFragment as arguments, then puts the
 * fragment in R.id.container. Back events from onPlayerClosed and the toolbar home button go to
 * the fragment's onBackPressed or to the back dispatcher.
 */
package com.caldeto.tc2.automation.thermostat.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.automation.AutomationManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.automation.partnerdevices.carrier.data.model.CarrierThermostat;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseActivity;

/**
 * Hosts one ThermostatDetailFragment under the tag "thermostat_detail_fragment". The device
 * arrives as a parcelable extra under "com.caldeto.tc2.INTENT_STAT_DETAILS".
 */
public class ThermostatDetailsActivity extends BaseActivity {

    /**
     * Set in onCreate from the intent. It stays null if the extra is missing, and then the toolbar
     * title is not set.
     */
    public AutomationDevice device;

    @Override
    public final void onPlayerClosed() {
        // If no fragment is attached under that tag, the activity closes itself instead.
        ThermostatDetailFragment fragment = (ThermostatDetailFragment) getSupportFragmentManager().findFragmentByTag("thermostat_detail_fragment");
        if (fragment != null)
            fragment.onBackPressed();
        else
            finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_common);
        Bundle fragmentArgs = new Bundle();

        // useIntentCompat selects the typed getParcelableExtra overload that takes the class;
        // otherwise the untyped call is used, and both read the same key.
        if (DeviceUtils.useIntentCompat()) {
            Intent intent = getIntent();
            device = intent.getParcelableExtra("com.caldeto.tc2.INTENT_STAT_DETAILS", AutomationDevice.class);
        } else {
            device = getIntent().getParcelableExtra("com.caldeto.tc2.INTENT_STAT_DETAILS");
        }

        // -1 is passed on when the launcher gave no list position.
        int itemPosition = getIntent().getIntExtra("thermostat_adapter_list_item_position", -1);
        fragmentArgs.putParcelable("com.caldeto.tc2.INTENT_STAT_DETAILS",device);
        fragmentArgs.putInt("thermostat_adapter_list_item_position",itemPosition);
        ThermostatDetailFragment fragment = (ThermostatDetailFragment) getSupportFragmentManager().findFragmentByTag("thermostat_detail_fragment");

        // After recreation the fragment manager restores the fragment under its tag. A new
        // fragment is built only when none exists, and only a new one gets arguments.
        if(fragment == null) {
            fragment = new ThermostatDetailFragment();
            fragment.setArguments(fragmentArgs);
        }
        // Put the detail fragment into the container
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.container, fragment, "thermostat_detail_fragment");
        transaction.commit();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (device != null && toolbar != null) {
            toolbar.setTitle(device.mAutomationDeviceName);
            toolbar.setNavigationIcon(R.drawable.leftarrow);
            // A device with a positive parent ID takes its title from the parent device, which is
            // cast to CarrierThermostat. If the parent is not found, the device's own name stays.
            if (device.mParentDeviceId > 0) {
                CarrierThermostat carrierThermostat = (CarrierThermostat) AutomationManager.findDeviceById(device.mParentDeviceId);
                if (carrierThermostat != null)
                    toolbar.setTitle(carrierThermostat.mAutomationDeviceName);
            }
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);  // Sets the navigation icon - Back button
        }
    }

    /**
     * Home presses go to the back dispatcher and then still fall through to the default handling.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
