/*
 * Screen that walks a set of automation devices through icon selection, in a mode picked from the
 * intent extras: either the new-device flow or icon reassignment. A device list fragment and an
 * icon fragment take turns in one container, and fragmentState records which is showing (1 for the
 * list, 2 for icons). Icon choices are written straight into the AutomationDevice objects in the
 * shared sparse array. In reassign mode the edited devices are collected, and Done sends one
 * request per device through the list fragment's presenter. Every exit goes through
 * finishWithResult.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;

import panel.model.IconOption;

import java.util.ArrayList;

public class AddNewDeviceActivity
		extends BaseActivity
		implements AddNewDeviceFragment.DeviceSelectionListener,
		           SelectIconFragment.SelectIconListener {
	/**
	 * 1 while the device list is shown and 2 while icon selection is shown; back handling and
	 * state saving both branch on it.
	 */
	public int fragmentState;

	public final ArrayList<IconOption> switchIconList = new ArrayList<>();

	public final ArrayList<IconOption> shadeIconList = new ArrayList<>();

	public SparseArray<AutomationDevice> automationDevices;

	public AddNewDeviceFragment deviceListFragment;

	public SelectIconFragment iconFragment;

	/**
	 * Index into automationDevices as used by keyAt, not the sparse-array key itself.
	 */
	public int devicePosition;

	public Toolbar toolbar;

	public boolean isReassignIcon;

	/**
	 * Devices whose icon was changed in reassign mode, in the order they were picked.
	 */
	public ArrayList selectedDevices;

	public TCTextView doneButton;

	/**
	 * Does nothing outside reassign mode or when nothing was picked. Otherwise it sends one
	 * request per picked device with the primary device ID, the device's ID, its chosen switch ID
	 * and true. The screen stays open afterwards.
	 */
	public final View.OnClickListener doneClickListener = view -> {
		if (selectedDevices != null && !selectedDevices.isEmpty() && isReassignIcon) {
			for (AutomationDevice selectedDevice : (ArrayList<AutomationDevice>) selectedDevices) {
				long primaryDeviceId = AppHelper.getPrimaryDeviceId();
				deviceListFragment.presenter.requestNewDevice(primaryDeviceId, selectedDevice.mAutomationDeviceID, selectedDevice.mSelectedSwitchId, true);
			}
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_device);

		Bundle extras = getIntent().getExtras();

		// The new_device_list extra selects the new-device flow; any other launch is treated as
		// icon reassignment and reads device_list_for_icon.
		if (extras != null && extras.containsKey("new_device_list")) {
			automationDevices = extras.getSparseParcelableArray("new_device_list");
		} else {
			automationDevices = extras.getSparseParcelableArray("device_list_for_icon");
			isReassignIcon = true;
		}


		toolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
			if (isReassignIcon) {
				toolbar.setTitle(getString(R.string.device_icons));

			} else {
				toolbar.setTitle(getString(R.string.select_icon));
			}
			toolbar.setNavigationIcon(R.drawable.leftarrow);
		}
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		doneButton = (TCTextView) findViewById(R.id.done);
		// On first start the list is shown. On recreation the list fragment is looked up by its
		// tag instead of being created again.
		if (savedInstanceState == null) {
			showDeviceList();
		} else {
			// On restore states 1 and 2 are rebuilt. The saved sparse array replaces the intent's
			// copy, so icon choices made before recreation are kept.
			int fragmentPosition = savedInstanceState.getInt("FRAGMENT_POSITION");
			deviceListFragment = (AddNewDeviceFragment) getSupportFragmentManager().findFragmentByTag("automation");
			switch (fragmentPosition) {
				case 2:
					devicePosition = savedInstanceState.getInt("DEVICE_POSITION");
					automationDevices = savedInstanceState.getSparseParcelableArray("AUTOMATION_DEVICE_SPARSE_ARRAY");
					fragmentState = fragmentPosition;
					showIconSelection();
					break;
				case 1:
					automationDevices = savedInstanceState.getSparseParcelableArray("AUTOMATION_DEVICE_SPARSE_ARRAY");
					showDeviceList();
					break;
			}
		}


		//Switch
		switchIconList.add(new IconOption(getString(R.string.switch_device), R.drawable.ic_switch_enabled));
		switchIconList.add(new IconOption(getString(R.string.light), R.drawable.ic_bulb_enabled_blue_bg));
		switchIconList.add(new IconOption(getString(R.string.garage_door), R.drawable.ic_garagedoor_thumb_enabled));
		switchIconList.add(new IconOption(getString(R.string.sprinkler), R.drawable.ic_sprinkler_enabled));
		switchIconList.add(new IconOption(getString(R.string.pool_filter), R.drawable.ic_pool_enabled));
		switchIconList.add(new IconOption(getString(R.string.water_valve), R.drawable.ic_watervalve_thumb_enabled));
		switchIconList.add(new IconOption(getString(R.string.fan), R.drawable.ic_fan_enabled));
		switchIconList.add(new IconOption(getString(R.string.switch_2), R.drawable.other_enbled_thumb));


		//Shades
		IconOption shadeDevice = new IconOption(getString(R.string.light), R.drawable.ic_bulb_enabled_blue_bg);
		// Shade options carry device types 200 and 201, while switch options keep IconOption's
		// default value.
		shadeDevice.deviceTypeId = 200;

		shadeIconList.add(shadeDevice);
		shadeDevice = new IconOption(getString(R.string.window_shade), R.drawable.ic_blinds_enabled);
		shadeDevice.deviceTypeId = 201;

		shadeIconList.add(shadeDevice);

		// Recreated here after any restore, so picks made before recreation are not carried over.
		selectedDevices = new ArrayList();
		doneButton = (TCTextView) findViewById(R.id.done);
		doneButton.setOnClickListener(doneClickListener);
	}

	public void showDeviceList() {
		// An empty device set ends the screen at once with the usual result.
		if (automationDevices.size() > 0) {
			fragmentState = 1;
			FragmentManager fragmentManager = getSupportFragmentManager();
			// Reuses a fragment already registered under this tag instead of creating another one.
			deviceListFragment = (AddNewDeviceFragment) fragmentManager.findFragmentByTag("automation");
			if (deviceListFragment == null) {
				deviceListFragment = new AddNewDeviceFragment();
			}

			deviceListFragment.devices = automationDevices;
			deviceListFragment.showTitle = isReassignIcon;

			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Each call pushes a new back-stack entry, even when the list is already showing, so
			// repeated picks in the new-device flow stack several list entries.
			fragmentTransaction.replace(R.id.automation_container, deviceListFragment, "automation");
			fragmentTransaction.addToBackStack("automation");
			fragmentTransaction.commit();
		} else {
			finishWithResult();
		}
	}

	public void showIconSelection() {
		// Example: with keys 5 and 9, devicePosition 1 selects key 9 and that key's device.
		int key = automationDevices.keyAt(devicePosition);
		AutomationDevice device = automationDevices.get(key);
		int type = device.mAutomationDeviceType;

		fragmentState = 2;

		FragmentManager fragmentManager = getSupportFragmentManager();
		iconFragment = (SelectIconFragment) fragmentManager.findFragmentByTag("com.caldeto.tc2.automation.common.view.k");

		if (iconFragment == null) {
			iconFragment = new SelectIconFragment();
		}

		iconFragment.deviceType = type;
		iconFragment.deviceName = device.mAutomationDeviceName;
		iconFragment.isSwitchDevice = isReassignIcon;
		iconFragment.device = device;

		// In the new-device flow the icon list depends on the device type. When reassigning, an
		// AutomationSwitch with switch type 1 gets the switch options, and every other device gets
		// the shade options.
		if (!isReassignIcon) {
			// 255 marks the all-switches / bulb device type
			if (type == 255) {
				// Hands over the list object itself. On a restore into state 2 this runs before
				// onCreate fills the lists, and the later adds still show because they go into
				// this same object.
				iconFragment.devices = switchIconList;
			} else {
				iconFragment.devices = shadeIconList;
			}
		} else {
			if (device instanceof AutomationSwitch && ((AutomationSwitch) device).mSwitchType == 1) {
				iconFragment.devices = switchIconList;
			} else {
				iconFragment.devices = shadeIconList;
			}
		}
		toolbar.setTitle(getString(R.string.select_icon));
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.automation_container, iconFragment, "com.caldeto.tc2.automation.common.view.k");
		fragmentTransaction.addToBackStack("com.caldeto.tc2.automation.common.view.k");
		fragmentTransaction.commit();
		// Done stays hidden while an icon is being chosen and comes back after a pick in reassign
		// mode.
		doneButton.setVisibility(View.GONE);
	}

	@Override
	public void onDeviceSelected(int position) {
		android.util.Log.d("AddNewDeviceActivity", "position of device " + position);
		devicePosition = position;
		showIconSelection();
	}

	@Override
	public void onIconSelected(int selectedSwitchId, int switchResIconId,
	                           int deviceType) {
		int key = automationDevices.keyAt(devicePosition);
		AutomationDevice device = automationDevices.get(key);
		// Writes into the shared device object, so the list fragment, the saved state and the Done
		// requests all see the choice.
		device.mSelectedSwitchId = selectedSwitchId;
		device.mSwitchResIconId = switchResIconId;
		// Only the reassign flow replaces the device type, using the type passed back by the icon
		// fragment.
		if (isReassignIcon) {
			device.mAutomationDeviceType = deviceType;
		}
		if (device instanceof AutomationSwitch) {
			((AutomationSwitch) device).mSwitchIconID = selectedSwitchId;
		}

		if (isReassignIcon) {
			doneButton.setVisibility(View.VISIBLE);
			selectedDevices.add(device);
			if (iconFragment != null) {
				toolbar.setTitle(getString(R.string.device_icons));
				FragmentManager fragmentManager = getSupportFragmentManager();
				// Pops back to the list entry under the icon screen; the new-device flow pushes a
				// fresh list instead.
				fragmentManager.popBackStack();
				fragmentState = 1;
			}

		} else {
			showDeviceList();
		}
	}

	@Override
	public void onDone() {
		// In the new-device flow the list is shown again, which ends the screen only if the device
		// set is empty. Reassign mode finishes here.
		if (!isReassignIcon) {
			showDeviceList();
		} else {
			finishWithResult();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// States 1 and 2 are saved. After any other state, a restore reads FRAGMENT_POSITION as 0
		// and matches no case.
		if (fragmentState == 1 || fragmentState == 2) {
			outState.putInt("FRAGMENT_POSITION", fragmentState);
			outState.putInt("DEVICE_POSITION", devicePosition);
			outState.putSparseParcelableArray("AUTOMATION_DEVICE_SPARSE_ARRAY", automationDevices);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow follows back handling. The new-device flow leaves icon selection or asks to
		// exit, and the reassign flow pops the icon screen or asks to exit. The item is still
		// passed to the superclass.
		if (item.getItemId() == android.R.id.home) {
			if (!isReassignIcon) {
				handleBackFromIcons();
			} else {
				popIconSelection();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPlayerClosed() {

		// Uses the same routing as the toolbar up arrow.
		if (!isReassignIcon) {
			handleBackFromIcons();
		} else {
			popIconSelection();
		}
	}

	public void finishWithResult() {
		Intent returnIntent = new Intent();
		// Echoes the launching requestCode extra, or -1 when it is absent, and always reports
		// result code 1 whether or not anything was chosen.
		returnIntent.putExtra("requestCode", getIntent().getIntExtra("requestCode", -1));

		setResult(1, returnIntent);
		finish();
	}

	public void handleBackFromIcons() {
		// Outside icon selection, going back means leaving setup, so the user is asked first.
		if (fragmentState == 2) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			if (fragmentManager.getBackStackEntryCount() > 0) {
				fragmentState = 1;
				fragmentManager = getSupportFragmentManager();
				iconFragment = (SelectIconFragment) fragmentManager.findFragmentByTag("com.caldeto.tc2.automation.common.view.k");

				if (iconFragment == null) {
					iconFragment = new SelectIconFragment();
				}
				// Returns to the list by pushing a new list entry, not by popping the icon entry.
				showDeviceList();
			}
		} else {
			showExitConfirmation();
		}
	}

	public void popIconSelection() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// More than one entry means an icon screen sits on top of the list. With only the list
		// left, going back asks to exit.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			toolbar.setTitle(getString(R.string.device_icons));
			fragmentManager.popBackStack();
		} else {
			showExitConfirmation();
		}
	}

	public void showExitConfirmation() {
		String message = "";
		// The warning text differs between the new-device and reassign flows.
		if (!isReassignIcon) {
			message = this.getString(R.string.msg_you_are_about);
		} else {
			message = this.getString(R.string.msg_you_are_about_for_reassign_icon_for_device);
		}

		ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
		// OK finishes with the result and Cancel only dismisses the dialog; the listener's parcel
		// methods write nothing.
		dialogFragment.setDialogContent(this.getString(R.string.warning), message, this.getString(R.string.cancel), this.getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
			@Override
			public void onConfirm(final DialogInterface dialog) {
				finishWithResult();
			}

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void onCancel2(final DialogInterface dialog) {
				dialog.dismiss();
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {

			}
		});
		// Not cancelable, so only its two buttons close the dialog.
		dialogFragment.setCancelable(false);
		dialogFragment.show(this.getSupportFragmentManager(), "exit_device_setup_dialog");
	}
}
