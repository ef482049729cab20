/*
 * Walks the user through giving an icon to each device in a sparse array of automation devices
 * passed in the launching intent, one device at a time. The list screen reports a chosen index,
 * the icon screen for that device is shown, and once an icon is picked the device is removed from
 * the array and the list is shown again. When the array is empty the activity finishes with result
 * code 2. Back or home on the icon screen returns to the list. On the list it asks for
 * confirmation and then finishes with result code 1. The fields fragmentPosition, devicePosition
 * and deviceList record which screen is showing and are saved across recreation.
 */
package com.caldeto.tc2.automation.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.MenuItem;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.data.AutomationDevice;
import com.caldeto.tc2.common.controller.BaseActivity;
import com.caldeto.tc2.common.controller.ConfirmationDialogFragment;
import com.caldeto.tc2.common.utils.Logger;

import java.util.ArrayList;

public class AddNewDeviceActivity extends BaseActivity implements DeviceListFragment
        .OnDeviceSelectedListener, IconSelectFragment.IconSelectListener {
    /**
     * Icon resource ids for the icon screen: fullIconIds is used for device type 255 and
     * limitedIconIds for every other type.
     */
    private final ArrayList<Integer> fullIconIds = new ArrayList<>();
    private final ArrayList<Integer> limitedIconIds = new ArrayList<>();

    private static final String TAG = AddNewDeviceActivity.class.getSimpleName();
    private final int initialFlow = 1;
    /**
     * 1 while the list screen is showing and 2 while the icon screen is; it starts at 0, and at 0
     * onSaveInstanceState saves nothing.
     */
    private int fragmentPosition;
    private SparseArray<AutomationDevice> deviceList;
    /**
     * An index into deviceList, resolved to a key with keyAt, not a key itself; it is returned in
     * the result intent as "position".
     */
    private int devicePosition;

    /**
     * The last flag passed to onIconSelected, returned in the result intent as "list_clicked".
     */
    private boolean listClicked;
    private int selectedDeviceKey;
    private Toolbar toolbar;

    /**
     * Appends to both icon lists, so each call adds another copy of every entry.
     */
    private void setupFab() {
        fullIconIds.add(R.drawable.outlet);
        fullIconIds.add(R.drawable.garage_door);
        fullIconIds.add(R.drawable.water_valve);
        fullIconIds.add(R.drawable.light);
        fullIconIds.add(R.drawable.pool);
        fullIconIds.add(R.drawable.sprinkler);
        fullIconIds.add(R.drawable.fan_dark_grey);

        limitedIconIds.add(R.drawable.light);
        limitedIconIds.add(R.drawable.blinds);
    }

    /**
     * With no saved state the list is shown, or the activity finishes at once if the list is
     * already empty. The list (position 1) is shown again with the saved, shrunken list; the icon
     * selection (position 2) with its saved device index too.
     */
    private void restoreState(Bundle savedInstanceState) {
        if ((savedInstanceState == null)) {
            updateFabVisibility();
            return;
        }

        // If the bundle holds no position, getInt yields 0 and neither branch runs, so no screen
        // is placed here.
        int savedFragmentPosition = savedInstanceState.getInt("FRAGMENT_POSITION");

        if (savedFragmentPosition == 2) {
            // devicePosition must be restored before showIconSelection, which resolves it with
            // keyAt.
            devicePosition = savedInstanceState.getInt("DEVICE_POSITION");
            fragmentPosition = savedFragmentPosition;
            deviceList = savedInstanceState.getSparseParcelableArray(
                    "AUTOMATION_DEVICE_SPARSE_ARRAY");
            showIconSelection();
        } else if (savedFragmentPosition == 1) {
            deviceList = savedInstanceState.getSparseParcelableArray(
                    "AUTOMATION_DEVICE_SPARSE_ARRAY");
            updateFabVisibility();
        }
    }

    @Override
    public void onDeviceSelected(int position) {
        Log.d(TAG, "position of device " + position);
        selectDevice(position);
    }

    private void selectDevice(int position) {
        devicePosition = position;
        showIconSelection();
    }

    @Override
    public void onIconSelected(boolean isFileTypeClicked) {
        listClicked = isFileTypeClicked;
        // The index is turned into a key before deletion, and later indices shift down by one. For
        // example, with keys {3,7,9} and position 1, key 7 is deleted, leaving {3,9}.
        selectedDeviceKey = deviceList.keyAt(devicePosition);
        deviceList.delete(selectedDeviceKey);
        updateFabVisibility();
    }

    /**
     * With at least one device left it reuses the fragment tagged "automation" or creates one,
     * hands it the current array and swaps it in with a back-stack entry. With none left it
     * returns result code 2 and finishes.
     */
    private void updateFabVisibility() {

        if (deviceList.size() >= 1) {
            fragmentPosition = 1;
            FragmentManager partnerListFragmentManager = getSupportFragmentManager();
            DeviceListFragment automationPartnerListFragment = (DeviceListFragment)
                    partnerListFragmentManager
                            .findFragmentByTag("automation");

            if (automationPartnerListFragment == null) {
                automationPartnerListFragment = new DeviceListFragment();
            }

            automationPartnerListFragment.setDeviceList(deviceList);

            partnerListFragmentManager.beginTransaction().replace(R.id.automation_container,
                    automationPartnerListFragment,
                    "automation").addToBackStack("automation").commit();

        } else {
            Intent intent = new Intent();
            // Here position is the index of the last device handled, because devicePosition is not
            // reset after deletion.
            intent.putExtra("position", devicePosition);
            intent.putExtra("list_clicked", listClicked);
            setResult(2, intent);
            this.finish();
        }
    }


    @Override
    public void onBackPressed() {
        // The back key shares the toolbar home path through logoutUser.
        logoutUser();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_device);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            deviceList = bundle.getSparseParcelableArray("new_device_list");
        }

        // This must run before restoreState, because it assigns the toolbar field, and
        // showIconSelection, which restoreState can reach, sets that toolbar's title.
        restartSession();
        restoreState(savedInstanceState);
        setupFab();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            logoutUser();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Both screens keep the remaining list across recreation; the icon-selection screen its
        // device index too.
        if (fragmentPosition == 1 || fragmentPosition == 2) {
            outState.putInt("FRAGMENT_POSITION", fragmentPosition);
            outState.putInt("DEVICE_POSITION", devicePosition);
            outState.putSparseParcelableArray("AUTOMATION_DEVICE_SPARSE_ARRAY",
                    deviceList);
        }
    }


    /**
     * Makes the toolbar the action bar with the icon-screen title and back arrow, and enables
     * home-as-up so the arrow reaches onOptionsItemSelected.
     */
    private void restartSession() {
        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle(getString(R.string.select_icon));
            toolbar.setNavigationIcon(R.drawable.leftarrow);

        }
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * On the icon screen, with a back stack, it goes back to the list. On any other screen it
     * opens a confirmation dialog, and OK there finishes with result code 1.
     */
    private void logoutUser() {
        if (fragmentPosition == 2) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                fragmentPosition = 1;
                IconSelectFragment iconSelectFragment = (IconSelectFragment)
                        getSupportFragmentManager().findFragmentByTag(IconSelectFragment.TAG);

                if (iconSelectFragment == null) {
                    Logger.d(TAG, "Creating SelectIcon Fragment");
                    iconSelectFragment = new IconSelectFragment();
                }

                iconSelectFragment.selectedIconPosition = -1;

                updateFabVisibility();
            }
        } else {
            ConfirmationDialogFragment confirmationDialogFragment = new
                    ConfirmationDialogFragment();
            confirmationDialogFragment.setDialogData(getString(R.string.exit_device_setup),
                    getString(R.string.msg_you_are_about), getString(R.string.cancel),
                    getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {

                        @Override
                        public void onOkClicked(DialogInterface dialog) {
                            Intent intent = new Intent();
                            intent.putExtra("position", devicePosition);
                            intent.putExtra("list_clicked", listClicked);
                            setResult(1, intent);
                            AddNewDeviceActivity.this.finish();
                        }

                        @Override
                        public void onCancelClicked(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        // The listener type declares Parcelable methods; this one writes no
                        // fields.
                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {

                        }
                    });
            // The dialog cannot be dismissed by touching outside or pressing back, so only OK or
            // Cancel closes it.
            confirmationDialogFragment.setCancelable(false);
            confirmationDialogFragment.show(getSupportFragmentManager(), "restore_default_dialog");
        }
    }

    /**
     * Requires devicePosition to be a valid index into deviceList. The device type read from that
     * entry picks the icon set, and the icon fragment replaces the container with a back-stack
     * entry.
     */
    private void showIconSelection() {
        selectedDeviceKey = deviceList.keyAt(devicePosition);
        AutomationDevice device = deviceList.get(selectedDeviceKey);
        int deviceType = device.deviceType;
        //replace fragment
        fragmentPosition = 2;
        FragmentManager iconSelectFragmentManager = getSupportFragmentManager();
        IconSelectFragment iconSelectFragment = (IconSelectFragment)
                iconSelectFragmentManager.
                        findFragmentByTag(IconSelectFragment.TAG);

        if (iconSelectFragment == null) {
            Logger.d(TAG, "Creating SelectIcon Fragment");
            iconSelectFragment = new IconSelectFragment();
        }

        iconSelectFragment.setDevice(device, deviceType);
        // device type 255 gets the full icon set
        iconSelectFragment.setIcons((deviceType == 255) ? fullIconIds : limitedIconIds);

        toolbar.setTitle(getString(R.string.select_icon));
        iconSelectFragmentManager.beginTransaction().replace(R.id.automation_container,
                iconSelectFragment, IconSelectFragment.TAG).addToBackStack(
                IconSelectFragment.TAG).commit();
    }

}
