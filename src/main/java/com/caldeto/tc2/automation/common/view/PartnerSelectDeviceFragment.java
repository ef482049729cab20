/*
 * Lets the user pick partner devices at one location (thermostats, garage doors or locks) and flip
 * each picked device between enrolled and not enrolled. A tap on a row goes through
 * onDeviceClicked, which adds or removes the row's index in selectedIndexes, sometimes after a
 * confirmation dialog. Save calls submitDeviceChanges, which builds a request for the current
 * device type with every picked device's config state flipped and hands it to RequestManager with
 * this fragment as the callback. onSubscribed, onResponse, onResult and onError then show
 * progress, flip the stored states on success, update CommonCache, log analytics and show the
 * result dialogs. selectedIndexes, devices and devicesToRemove are shared by all of these steps,
 * and the enrollment singletons supply the location, credentials and counters.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.automation.adapters.LyricDeviceAdapter;
import analytics.AnalyticsHelper;
import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.model.CarrierInfoRequest;
import app.request2.GarageDoorListRequest;
import unnamed.SdkHelpers;
import app.lyric.LyricDevicesRequest;
import app.subscription.RequestManager;
import tcc.TccDevicesRequest;
import app.ui.BaseDiyFragment;
import app.helper.AppHelper;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.BasePartnerDeviceInfo;
import com.caldeto.tc2.automation.common.data.model.DeviceConfiguration;
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.automation.common.data.model.Devices;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.automation.common.data.model.request.SaveWifiLocksRequest;
import com.caldeto.tc2.automation.common.data.model.response.ThermostatConfiguration;
import com.caldeto.tc2.automation.partnerdevices.altetec.data.AlteTecInfo;
import com.caldeto.tc2.automation.partnerdevices.carrier.data.CarrierInfo;
import com.caldeto.tc2.automation.partnerdevices.veldetro.data.model.VeldetroGarageDoorInfo;
import com.caldeto.tc2.automation.partnerdevices.lyric.data.model.LyricDeviceInfo;
import com.caldeto.tc2.automation.partnerdevices.tcc.data.model.TCCDeviceInfo;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment.OkCancelListener;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import constants.DeviceTypeConstants;
import app.automation.RequestExecutor;

/**
 * Acts as the adapter's selection listener and as the save button's click listener, and receives
 * the save request callbacks through the base fragment.
 */
public class PartnerSelectDeviceFragment extends BaseDiyFragment implements LyricDeviceAdapter.DeviceSelectionListener, View.OnClickListener {

    public static final int defaultRequestCode = 0;
    /**
     * Tags passed to show() for each dialog, so the fragment manager and onDialogDismissed can
     * tell them apart.
     */
    private static final String SUCCESS_CONFIRMATION_DIALOG_ID = "success_confirmation_dialog_id";
    private static final String SHOULD_ENABLE_SAVE_BUTTON_DIALOG_ID = "should_enable_save_button_dialog_id";
    private static final String SAVE_FAILED_DIALOG_TO_RETRY = "fail_add_remove_dialog_id";
    /**
     * Both the wifi status dialog and the login prompt use this tag.
     */
    private static final String SAVE_FAILED_DIALOG_TO_RETRY_WIFI_STAT = "fail_add_remove_wifi_stat_dialog_id";
    private static final String SAVE_SUCCESS_DIALOG = "success_add_remove_dialog_id";
    private static final String FAIL_GET_GARAGE_ID = "fail_get_Garage_id";
    /**
     * Keys for the instance state bundle, written in onSaveInstanceState and read back in
     * onCreate.
     */
    private static final String DEVICE_STATE_CHANGED_INDEX = "device_state_cahnged_index";
    private static final String DEVICE_TYPE = "device_type";
    private static final String COUNT_DEVICES_TOREMOVE = "devices_to_remove";
    private static final String LOCALYTICS_TAGGED = "localytics_tagged";
    public TCRecyclerView recyclerView;
    public LyricDeviceAdapter adapter;
    public Button saveButton;
    /**
     * Set in onAttach and used for strings and analytics inside async callbacks.
     */
    public Context context;
    public int deviceType;
    /**
     * Makes sure the setup duration event is sent at most once per fragment, including across
     * state restore.
     */
    public boolean localyticsTagged;
    public PartnerDevicesEnrollmentDataState enrollmentDataState;
    /**
     * Null until the first onResume, then the location's list sorted by DeviceComparator. Every
     * entry in selectedIndexes is a position in this sorted order, so it must not be re-sorted or
     * replaced while indexes are pending.
     */
    public ArrayList<Devices> devices;
    public DeviceLocationInfo deviceLocation;
    /**
     * Positions of the devices the user wants flipped. The same list is handed to the adapter, it
     * is restored from the bundle, and it is cleared after every visible response.
     */
    public ArrayList<Integer> selectedIndexes;

    /**
     * Reset to zero at the start of each save and changed by every picked device. onResponse
     * compares it with the enrollment's total-added count.
     */
    public int devicesToRemove;

    /**
     * Used only by the lock confirmation in onClick: Yes sends the save and No just closes the
     * dialog. The Parcelable methods write nothing.
     */
    public final OkCancelListener updateConfirmListener = new OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialogInterface) {
            PartnerSelectDeviceFragment.this.submitDeviceChanges();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };

    /**
     * Used by the retry and wifi status dialogs. Retry runs the same save again with the current
     * selectedIndexes.
     */
    public final OkCancelListener retryListener = new OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialogInterface) {
            PartnerSelectDeviceFragment.this.submitDeviceChanges();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };

    /**
     * Ends the flow with RESULT_OK (-1). The result intent carries the launching intent's
     * "requestCode" extra, or -1 when that extra is absent.
     */
    public final OkCancelListener successExitListener = new OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
            Fragment fragment = PartnerSelectDeviceFragment.this;
            fragment.requireActivity().setResult(-1, DeviceUtils.createResultIntent(fragment.requireActivity().getIntent().getIntExtra("requestCode", -1)));
            fragment.requireActivity().finish();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };

    /**
     * Must run only after onCreate, because it reads enrollmentDataState, selectedIndexes and
     * devices. Passing this fragment to makeRequest routes the outcome to onSubscribed,
     * onResponse, onResult or onError.
     */
    public final void submitDeviceChanges() {
        BaseRequestModel baseRequestModel = null;
        // The username and password from the enrollment singleton go only into the Lyric request.
        PartnerDevicesEnrollmentState instance = PartnerDevicesEnrollmentState.getInstance();
        String username = instance.getUsername();
        String password = instance.getPassword();
        String selectedLocationId = this.enrollmentDataState.getSelectedLocationId();
        // Each save counts its own removals, so earlier saves do not add to the count.
        devicesToRemove = 0;

        // Each branch builds fresh per-type info objects with the request configuration, in the
        // order of selectedIndexes.
        if (deviceType == DeviceTypeConstants.LYRIC) {
            ArrayList<LyricDeviceInfo> selectedDevices = new ArrayList<>();
            for (Integer index : selectedIndexes) {
                LyricDeviceInfo deviceInfo = new LyricDeviceInfo();
                // The request gets new info objects. The list entries keep their state until a
                // save succeeds, and then onResponse flips them.
                LyricDeviceInfo info = (LyricDeviceInfo) devices.get(index).getBaseDeviceInfo();
                deviceInfo.setDeviceName(info.getDeviceName());
                deviceInfo.setDeviceClass(info.getDeviceClass());
                deviceInfo.setProvisioned(info.isProvisioned());
                deviceInfo.setAlive(info.isAlive());
                deviceInfo.setUpgrading(info.isUpgrading());
                deviceInfo.setDeviceID(info.getDeviceID());
                deviceInfo.setDeviceType(info.getDeviceType());
                // buildDeviceConfiguration flips the state and also updates devicesToRemove as a
                // side effect.
                deviceInfo.setDeviceConfiguration(buildDeviceConfiguration(info));
                devices.get(index).toString();
                deviceInfo.toString();
                selectedDevices.add(deviceInfo);
            }
            // Integer.valueOf throws NumberFormatException unless the location id is a decimal
            // integer string, so the Lyric and TCC branches need a numeric id.
            baseRequestModel = new LyricDevicesRequest(selectedDevices, username, Integer.valueOf(selectedLocationId), password);
        } else if (deviceType == DeviceTypeConstants.TCC) {
            ArrayList<TCCDeviceInfo> selectedDevices = new ArrayList<>();
            for (Integer indexofList : selectedIndexes) {
                TCCDeviceInfo deviceInfo = new TCCDeviceInfo();
                TCCDeviceInfo baseInfo = (TCCDeviceInfo) devices.get(indexofList).getBaseDeviceInfo();
                deviceInfo.setDeviceName(baseInfo.getDeviceName());
                deviceInfo.setDeviceID(baseInfo.getDeviceID());
                deviceInfo.setDeviceConfiguration(buildDeviceConfiguration(baseInfo));
                devices.get(indexofList).toString();
                selectedDevices.add(deviceInfo);
            }
            baseRequestModel = new TccDevicesRequest(Integer.valueOf(selectedLocationId), selectedDevices);
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            ArrayList<VeldetroGarageDoorInfo> selectedDevices = new ArrayList<>();
            for (Integer index : selectedIndexes) {
                VeldetroGarageDoorInfo deviceInfo = new VeldetroGarageDoorInfo();
                VeldetroGarageDoorInfo info = (VeldetroGarageDoorInfo) devices.get(index).getBaseDeviceInfo();
                deviceInfo.setDeviceName(info.getDeviceName());
                deviceInfo.setOnlineTime(info.getOnlineTime());
                deviceInfo.setStateTime(info.getStateTime());
                deviceInfo.setState(info.getState());
                deviceInfo.setBatteryLow(info.getBatteryLow());
                deviceInfo.setDeviceID(info.getDeviceID());
                deviceInfo.setCanRemoteClose(info.getCanRemoteClose());
                deviceInfo.setGatewayId(info.getGatewayId());
                deviceInfo.setOnline(info.getOnline());
                deviceInfo.setDeviceConfiguration(buildDeviceConfiguration(info));
                devices.get(index).toString();
                selectedDevices.add(deviceInfo);
            }
            // The garage door request carries only the device list, with no location id or
            // credentials.
            baseRequestModel = new GarageDoorListRequest(selectedDevices);

        } else if (deviceType == DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK) {
            ArrayList<AlteTecInfo> selectedDevices = new ArrayList<>();
            for (Integer index : selectedIndexes) {
                // Built through AlteTecInfo's constructor from the stored entry. Its configuration
                // is then switched with the same rule buildDeviceConfiguration uses.
                AlteTecInfo deviceInfo = new AlteTecInfo((AlteTecInfo) devices.get(index).getBaseDeviceInfo());
                if (deviceInfo.getDeviceConfiguration().getConfigState() == 0) {
                    deviceInfo.getDeviceConfiguration().setDeviceID(0);
                    deviceInfo.getDeviceConfiguration().setConfigState(1);
                    devicesToRemove = -1;
                } else {
                    // Keeps the current device id for a device being switched off.
                    deviceInfo.getDeviceConfiguration().setDeviceID(deviceInfo.getDeviceConfiguration().getDeviceID());
                    deviceInfo.getDeviceConfiguration().setConfigState(0);
                    devicesToRemove++;
                }
                selectedDevices.add(deviceInfo);
            }
            baseRequestModel = new SaveWifiLocksRequest(selectedDevices, selectedLocationId);
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            ArrayList<CarrierInfo> carrierInfo = new ArrayList<>();
            for (Integer index : selectedIndexes) {
                CarrierInfo carrierDeviceInfo = new CarrierInfo();
                CarrierInfo base = (CarrierInfo) devices.get(index).getBaseDeviceInfo();
                carrierDeviceInfo.setDeviceName(base.getDeviceName());
                carrierDeviceInfo.setCarrierDeviceName(base.getCarrierDeviceName());
                carrierDeviceInfo.setTccDeviceId(base.getTccDeviceId());
                // Called after the name and TCC id are set and before the serial number and
                // location name are set.
                carrierDeviceInfo.syncDeviceFields();
                carrierDeviceInfo.setSerialNumber(base.getSerialNumber());
                carrierDeviceInfo.setLocationName(base.getLocationName());
                // Carrier devices send their state as a ThermostatConfiguration instead of a
                // DeviceConfiguration, but use the same flip and counting rule.
                ThermostatConfiguration configuration = new ThermostatConfiguration();
                if (base.getDeviceConfiguration().getConfigState() == 0) {
                    configuration.setThermostatID(0);
                    configuration.setThermostatConfigState(1);
                    devicesToRemove = -1;
                } else {
                    // The cast narrows the stored device id to int for the thermostat
                    // configuration.
                    configuration.setThermostatID((int) base.getDeviceConfiguration().getDeviceID());
                    configuration.setThermostatConfigState(0);
                    devicesToRemove++;
                }
                carrierDeviceInfo.setThermostatConfiguration(configuration);

                devices.get(index).toString();
                carrierInfo.add(carrierDeviceInfo);
            }
            Integer.parseInt(selectedLocationId);
            baseRequestModel = new CarrierInfoRequest(carrierInfo);
        }

        // The request key that the callbacks later switch on comes from the request model built
        // above.
        RequestManager.INSTANCE.makeRequest(baseRequestModel, RequestExecutor.getDefault(), this);
    }

    /**
     * Returns the flipped configuration the server should apply. A device at state 0 gets id 0 and
     * state 1, and sets devicesToRemove to -1. Any other state keeps the id, gets state 0, and
     * adds one to devicesToRemove. Worked example: three picks that are on, on, off, in that
     * order, give 1, 2, then -1. Two picks that are off, on give -1, then 0.
     */
    public final DeviceConfiguration buildDeviceConfiguration(BasePartnerDeviceInfo lyricDeviceInfo) {
        DeviceConfiguration deviceConfiguration = new DeviceConfiguration();
        lyricDeviceInfo.getDeviceConfiguration().getDeviceID();
        if (lyricDeviceInfo.getDeviceConfiguration().getConfigState() == 0) {
            deviceConfiguration.setDeviceID(0);
            deviceConfiguration.setConfigState(1);
            devicesToRemove = -1;
        } else {
            deviceConfiguration.setDeviceID(lyricDeviceInfo.getDeviceConfiguration().getDeviceID());
            deviceConfiguration.setConfigState(0);
            devicesToRemove++;
        }
        return deviceConfiguration;
    }

    /**
     * Reads the tapped device's stored config state using the cast for the current type. The last
     * line enables Save only while at least one index is selected.
     */
    public final void onDeviceClicked(int pos, boolean isChecked) {
        int configState;
        if (deviceType == DeviceTypeConstants.LYRIC) {
            configState = ((LyricDeviceInfo) devices.get(pos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
        } else if (deviceType == DeviceTypeConstants.TCC) {
            configState = ((TCCDeviceInfo) devices.get(pos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            configState = ((VeldetroGarageDoorInfo) devices.get(pos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
        } else if (deviceType == DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK) {
            configState = ((AlteTecInfo) devices.get(pos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            configState = ((CarrierInfo) devices.get(pos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
        } else {
            // An unknown type gets -1, which is not 2, and it is not one of the confirm types, so
            // the tap toggles right away.
            configState = -1;
        }
        // A device at state 2 is never toggled. When it is the only device the Save button is
        // hidden; otherwise the tap leaves the selection unchanged.
        if (configState == 2 && devices.size() == 1) {
            saveButton.setVisibility(View.GONE);
        } else if (configState != 2) {
            int currentType = deviceType;
            // Lyric, TCC and carrier taps with isChecked false ask for confirmation first. Any other type,
            // or a tap with isChecked true, toggles right away.
            if (!(currentType == DeviceTypeConstants.LYRIC || currentType == DeviceTypeConstants.TCC || currentType == DeviceTypeConstants.CARRIER) || isChecked) {
                if (selectedIndexes.contains(pos)) {
                    // Casting to Object calls List.remove(Object), so the value pos is removed,
                    // not the element at index pos.
                    selectedIndexes.remove((Object) pos);
                } else {
                    selectedIndexes.add(pos);
                }
            } else {
                // Thermostat changes need a confirmation before they are marked for saving
                ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
                // pos is captured by the listener, so a Yes answer toggles the same row that was
                // tapped.
                dialog.setDialogContent(getString(R.string.add_remove_devices), getString(R.string.msg_are_you_sure_you_want_to), getString(R.string.no), getString(R.string.yes), new OkCancelListener() {
                    @Override
                    public void onConfirm(DialogInterface dialogInterface) {
                        ArrayList<Integer> list = PartnerSelectDeviceFragment.this.selectedIndexes;
                        if (list.contains(pos)) {
                            PartnerSelectDeviceFragment.this.selectedIndexes.remove((Object) pos);
                        } else {
                            PartnerSelectDeviceFragment.this.selectedIndexes.add(pos);
                        }
                        saveButton.setEnabled(!selectedIndexes.isEmpty());
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void onCancel2(DialogInterface dialogInterface) {
                        // Redraws the rows from the unchanged selectedIndexes, so the tapped row
                        // shows its earlier state again.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void writeToParcel(Parcel parcel, int flags) {
                    }
                });
                // Cannot be dismissed by back or an outside tap, so one of the two buttons must be
                // chosen.
                dialog.setCancelable(false);
                dialog.show(getParentFragmentManager(), SHOULD_ENABLE_SAVE_BUTTON_DIALOG_ID);
            }
        }
        saveButton.setEnabled(!selectedIndexes.isEmpty());
    }

    /**
     * Reacts only to the save button. Locks ask for confirmation through updateConfirmListener;
     * every other type saves at once.
     */
    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.save) {
            if (deviceType == DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK) {
                ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
                dialog.setDialogContent((String) null, getString(R.string.msg_are_you_sure_you_want_to_update_the), getString(R.string.no), getString(R.string.yes), updateConfirmListener);
                dialog.setCancelable(false);
                dialog.show(getParentFragmentManager(), SUCCESS_CONFIRMATION_DIALOG_ID);
                return;
            }
            submitDeviceChanges();
        }
    }

    /**
     * Has a single OK button wired to veldetroLoginListener. onResult uses it for code -18003 on
     * key 105 and for -999 on key 104.
     */
    public final void showGarageDoorError(String message) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(getString(R.string.error), message, (String) null, getString(R.string.okay_caps), veldetroLoginListener);
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), FAIL_GET_GARAGE_ID);
    }

    /**
     * Cancel dismisses the dialog and Retry calls submitDeviceChanges with the same selection.
     */
    public final void showRetryDialog(String title, String msg) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(title, msg, getString(R.string.cancel), getString(R.string.retry), retryListener);
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), SAVE_FAILED_DIALOG_TO_RETRY);
    }

    /**
     * Keys 99 and 131 are passed to handleSaveError with -1. That value matches none of the listed
     * codes and is not 0, so it ends in the retry warning. Other keys go to the base handler.
     * Always returns true, and does nothing while the fragment is not visible.
     */
    @Override
    public final boolean onError(final int requestKey, Exception exception) {
        if (getIsVisible()) {
            dismissProgressBar();
            if (requestKey == 99 || requestKey == 131) {
                handleSaveError(requestKey, -1);
            } else {
                super.onError(requestKey, exception);
            }
        }
        return true;
    }

    /**
     * The progress shown here is dismissed by whichever of onResponse, onResult or onError runs
     * while the fragment is visible.
     */
    @Override
    public final void onSubscribed(int requestKey) {
        // Shows progress only for the five save request keys handled in onResponse.
        if (requestKey == 94 || requestKey == 99 || requestKey == 105 || requestKey == 131 || requestKey == 1031) {
            showProgress(getString(R.string.applying_changes));
        }
    }

    /**
     * With isRetry false, OK goes in the slot the retry form gives to Cancel, and no fourth label
     * is passed. The dialog is shown only while the fragment is added, so a late callback shows
     * nothing.
     */
    public final void showWifiStatusDialog(String title, String message, boolean isRetry) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        if (isRetry) {
            dialog.setDialogContent(title, message, getString(R.string.cancel), getString(R.string.retry), retryListener);
        } else {
            dialog.setDialogContent(title, message, getString(R.string.ok), (String) null, retryListener);
        }
        dialog.setCancelable(false);
        if (isAdded()) {
            dialog.show(getParentFragmentManager(), SAVE_FAILED_DIALOG_TO_RETRY_WIFI_STAT);
        }
    }

    /**
     * Serves both failures and success: 0 is the success path, reached from onResponse for keys 99
     * and 131. -7629, -7628 and -7616 show a message with no retry. -7624 and every other nonzero
     * code offer a retry. -7622 shows a login prompt, with the Carrier text when requestKey is
     * 131.
     */
    public final void handleSaveError(int requestKey, int resultCode) {
        if (resultCode != -7629) {
            if (resultCode != -7628) {
                if (resultCode != -7624) {
                    if (resultCode != -7622) {
                        if (resultCode != -7616) {
                            if (resultCode != 0) {
                                showWifiStatusDialog(getString(R.string.warning), getString(R.string.msg_we_failed_to_save), true);
                            } else {
                                // Clears the total-added counter and the selection before the
                                // success dialog. onResponse also clears the selection afterwards.
                                enrollmentDataState.setTotalDeviceAdded(0);
                                selectedIndexes.clear();
                                showSuccessDialog(context.getString(R.string.update_successful));
                            }
                        } else {
                            showWifiStatusDialog((String) null, getString(R.string.msg_master_user_is), false);
                        }
                    } else if (requestKey == 131) {
                        showLoginPrompt(getString(R.string.msg_session_expired_please_login_Carrier));
                    } else {
                        showLoginPrompt(getString(R.string.msg_session_expired_please_login));
                    }
                } else {
                    showWifiStatusDialog(getString(R.string.warning), getString(R.string.msg_unable_to_contact), true);
                }
            } else {
                // Falls back to the empty string when there is no current location or it has no
                // name, so the format argument is never null.
                String locationName = "";
                if (AppHelper.getCurrentLocation() != null && AppHelper.getCurrentLocation().getLocationName() != null) {
                    locationName = AppHelper.getCurrentLocation().getLocationName();
                }
                showWifiStatusDialog((String) null, getString(R.string.msg_you_have_reached_the_maximum_amount, locationName), false);
            }
        } else {
            showWifiStatusDialog((String) null, getString(R.string.msg_device_already_assigned), false);
        }
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is no longer attached; that
     * happens before the isAdded check.
     */
    public final void showLoginPrompt(String message) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(null, message, requireActivity().getString(R.string.no), requireActivity().getString(R.string.yes), loginPromptListener);
        dialog.setCancelable(false);
        if (isAdded()) {
            dialog.show(getParentFragmentManager(), SAVE_FAILED_DIALOG_TO_RETRY_WIFI_STAT);
        }
    }

    /**
     * Yes leads to the TCC or Carrier login, depending on the fragment's device type. For any
     * other type, Yes only closes the dialog.
     */
    public final OkCancelListener loginPromptListener = new OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
            if (deviceType == DeviceTypeConstants.TCC) {
                navigateTo("TCC_LOGIN");
            }
            if (deviceType == DeviceTypeConstants.CARRIER) {
                navigateTo("CARRIER_LOGIN");
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };

    /**
     * OK on the Veldetro error dialog leads to the Veldetro login.
     */
    public final OkCancelListener veldetroLoginListener = new OkCancelListener() {
        @Override
        public void onConfirm(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
            PartnerSelectDeviceFragment.this.navigateTo("VELDETRO_LOGIN");
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void onCancel2(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
        }
    };

    /**
     * dialogTitle may be null, as keys 105 and 1031 pass it. The only button is OK, which finishes
     * the activity through successExitListener.
     */
    public final void showSuccessDialog(String dialogTitle) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(dialogTitle, getString(R.string.msg_we_successfully_updated), (String) null, getString(R.string.ok), successExitListener);
        dialog.setCancelable(false);
        dialog.show(getParentFragmentManager(), SAVE_SUCCESS_DIALOG);
    }

    /**
     * Dismisses the dialog for every tag; only the empty-list tag goes further.
     */
    @Override
    public final void onDialogDismissed(DialogInterface dialog, String tag) {
        dialog.dismiss();
        // This tag belongs to the empty-list dialog shown in onResume, so dismissing it steps back.
        if ("PartnerDevicesSelect".equals(tag)) {
            onNext();
        }
    }

    @Override
    public final void onNext() {
        // A carrier enrollment with exactly one thermostat location finishes the activity here
        // instead of stepping back to the skipped location list.
        if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.CARRIER && PartnerDevicesEnrollmentDataState.getInstance().getThermostatLocationInfoList() != null && PartnerDevicesEnrollmentDataState.getInstance().getThermostatLocationInfoList().size() == 1) {
            // Gives the same result as successExitListener: RESULT_OK plus the launching
            // requestCode, then finish.
            requireActivity().setResult(-1, DeviceUtils.createResultIntent(requireActivity().getIntent().getIntExtra("requestCode", -1)));
            requireActivity().finish();
            return;
        }
        super.onNext();
    }

    /**
     * Runs only while visible. On a non-null response, it disables Save, flips the stored state of
     * every selected device to match what was saved, and writes the list back to deviceLocation.
     * It then does per-key work: cache flags, analytics and the success dialog.
     */
    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        if (getIsVisible()) {
            dismissProgressBar();
            if (baseResponseModel != null) {
                saveButton.setEnabled(false);
                ArrayList<Integer> arrayList = selectedIndexes;
                ArrayList<Devices> deviceList = devices;
                // The save went through, so flip the stored state of every changed device
                for (Integer next : arrayList) {
                    // Every selected entry must be a BasePartnerDeviceInfo, because of this cast.
                    DeviceConfiguration deviceConfiguration = ((BasePartnerDeviceInfo) deviceList.get(next).getBaseDeviceInfo()).getDeviceConfiguration();
                    if (deviceConfiguration.getConfigState() == 0) {
                        deviceConfiguration.setConfigState(1);
                    } else {
                        deviceConfiguration.setConfigState(0);
                    }
                }

                // Writes the flipped list back into the shared location so other screens see the
                // new states.
                deviceLocation.setDevices(devices);

                switch (baseResponseModel.getApiKey()) {
                    case 94:
                        baseResponseModel.getApiKey();
                        ArrayList<Integer> savedIndexes = selectedIndexes;
                        ArrayList<Devices> savedDevices = devices;
                        for (Integer savedIndex : savedIndexes) {
                            LyricDeviceInfo lyricDeviceInfo = (LyricDeviceInfo) savedDevices.get(savedIndex).getBaseDeviceInfo();
                            // States were already flipped above, so 1 here marks a device that
                            // this save turned on. For example, a device at 0 before the save is
                            // now 1 and is counted as an enrollment success. Device types other
                            // than the four listed log nothing.
                            if (lyricDeviceInfo.getDeviceConfiguration().getConfigState() == 1) {
                                switch (lyricDeviceInfo.getDeviceType()) {
                                    case 0:
                                        AnalyticsHelper.trackEventWithCategory(context, "Z-WAVE Enrollment", "Enrollment", "Success");
                                        break;
                                    case 1:
                                        AnalyticsHelper.trackEventWithCategory(context, "Honeybadger Enrollment", "Enrollment", "Success");
                                        break;
                                    case 3:
                                        AnalyticsHelper.trackEventWithCategory(context, "Jasper Enrollment", "Enrollment", "Success");
                                        break;
                                    case 5:
                                        AnalyticsHelper.trackEventWithCategory(context, "FlyCatcher Enrollment", "Enrollment", "Success");
                                        break;
                                }
                            }
                        }
                        showSuccessDialog(context.getString(R.string.update_successful));
                        break;
                    case 99:
                        CommonCache cache = CommonCache.getInstance();
                        long locationId = AppHelper.getSelectedLocationId2();
                        // False only when the total-added count equals devicesToRemove. For
                        // example, a total of 2 and two removals give 2 == 2, so false; a total of
                        // 2 with one removal gives true.
                        boolean hasDevices = enrollmentDataState.getTotalDeviceAdded() != devicesToRemove;
                        // The sparse array is created on first use, so the put below never hits a
                        // null map.
                        if (cache.disarmedStates == null) {
                            cache.disarmedStates = new LongSparseArray<>();
                        }
                        cache.disarmedStates.put(locationId, hasDevices);
                        enrollmentDataState.setTotalDeviceAdded(0);
                        logEnrollmentResult(baseResponseModel.getApiKey(), "Success");
                        // Result code 0 takes handleSaveError's success path, which clears the
                        // selection and shows the success dialog.
                        handleSaveError(baseResponseModel.getApiKey(), 0);
                        break;
                    case 105:
                        enrollmentDataState.getTotalDeviceAdded();
                        // Same comparison as key 99, but the result is stored through setPresent
                        // for the selected location.
                        if (enrollmentDataState.getTotalDeviceAdded() == devicesToRemove) {
                            CommonCache.getInstance().setPresent(AppHelper.getSelectedLocationId2(), false);
                        } else {
                            CommonCache.getInstance().setPresent(AppHelper.getSelectedLocationId2(), true);
                        }
                        enrollmentDataState.setTotalDeviceAdded(0);
                        logEnrollmentResult(baseResponseModel.getApiKey(), "Success");
                        AnalyticsHelper.trackScreen(context, "Veldetro Setup - Save success");
                        // Sends the setup duration measured from the stored start time only once.
                        // The flag is kept in the bundle so a restore does not send it again.
                        if (!localyticsTagged) {
                            AnalyticsHelper.trackEventWithCategory(context, "Veldetro Setup", "Duration", DeviceUtils.getElapsedTime(enrollmentDataState.getSetupStartTime()));
                            localyticsTagged = true;
                        }
                        showSuccessDialog(null);
                        break;
                    case 131:
                        // Same comparison, stored through setAlarmState. The success dialog comes
                        // from handleSaveError with 0.
                        if (enrollmentDataState.getTotalDeviceAdded() == devicesToRemove) {
                            CommonCache.getInstance().setAlarmState(AppHelper.getSelectedLocationId2(), false);
                        } else {
                            CommonCache.getInstance().setAlarmState(AppHelper.getSelectedLocationId2(), true);
                        }
                        logEnrollmentResult(baseResponseModel.getApiKey(), "Success");
                        enrollmentDataState.setTotalDeviceAdded(0);
                        handleSaveError(baseResponseModel.getApiKey(), 0);
                        break;
                    case 1031:
                        enrollmentDataState.getTotalDeviceAdded();
                        // Same comparison, stored through setArmed, followed by the lock duration
                        // event and a success dialog with no title.
                        if (enrollmentDataState.getTotalDeviceAdded() == devicesToRemove) {
                            CommonCache.getInstance().setArmed(AppHelper.getSelectedLocationId2(), false);
                        } else {
                            CommonCache.getInstance().setArmed(AppHelper.getSelectedLocationId2(), true);
                        }
                        enrollmentDataState.setTotalDeviceAdded(0);
                        logEnrollmentResult(baseResponseModel.getApiKey(), "Success");
                        if (!localyticsTagged) {
                            AnalyticsHelper.trackEventWithCategory(context, "August Lock Setup", "Duration", DeviceUtils.getElapsedTime(enrollmentDataState.getSetupStartTime()));
                            localyticsTagged = true;
                        }
                        showSuccessDialog(null);
                        break;
                }
            }

            // Runs after every visible response, including a null one, so the next save starts
            // from an empty selection.
            selectedIndexes.clear();
        }
    }

    /**
     * Only keys 131, 99, 1031 and 105 are logged. Keys such as 94 and 104 log nothing here.
     */
    public final void logEnrollmentResult(int apiKey, String status) {
        switch (apiKey) {
            case 131:
                AnalyticsHelper.trackEventWithCategory(context, "Carrier Enrollment", "Enrollment", status);
                break;
            case 99:
                AnalyticsHelper.trackEventWithCategory(context, "Tcc Enrollment", "Enrollment", status);
                break;
            case 1031:
                AnalyticsHelper.trackEventWithCategory(context, "August Lock Enrollment", "Enrollment", status);
                break;
            case 105:
                AnalyticsHelper.trackEventWithCategory(context, "Veldetro Enrollment", "Enrollment", status);
                break;
        }
    }

    /**
     * A restored bundle brings back the selection, the type, the tag flag and the counter. A fresh
     * start takes the type from the enrollment singleton and leaves devicesToRemove at 0. Either
     * way, enrollmentDataState and deviceLocation are read from the singleton again.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            selectedIndexes = bundle.getIntegerArrayList(DEVICE_STATE_CHANGED_INDEX);
            deviceType = bundle.getInt(DEVICE_TYPE);
            localyticsTagged = bundle.getBoolean(LOCALYTICS_TAGGED);
            devicesToRemove = bundle.getInt(COUNT_DEVICES_TOREMOVE);
        } else {
            selectedIndexes = new ArrayList<>();
            deviceType = PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId();
            localyticsTagged = false;
        }
        enrollmentDataState = PartnerDevicesEnrollmentDataState.getInstance();
        deviceLocation = enrollmentDataState.getDeviceLocation();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Must be hosted by PartnerDevicesEnrollmentActivity; otherwise the casts used to set the
     * toolbar title throw ClassCastException.
     */
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_lyric_select_device, viewGroup, false);
        if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.VELDETRO) {
            AnalyticsHelper.trackScreen(context, "Veldetro Setup - Select garage doors");
            ((PartnerDevicesEnrollmentActivity) requireActivity()).setToolbarTitle(getString(R.string.select_garage_doors));
        } else if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK) {
            ((PartnerDevicesEnrollmentActivity) requireActivity()).setToolbarTitle(getString(R.string.select_locks));
        } else {
            ((PartnerDevicesEnrollmentActivity) requireActivity()).setToolbarTitle(getString(R.string.select_thermostats));
        }
        this.recyclerView = inflate.findViewById(R.id.lyric_devices_recyclerview);
        this.saveButton = inflate.findViewById(R.id.save);
        // Routes save taps to onClick.
        this.saveButton.setOnClickListener(this);
        return inflate;
    }

    /**
     * Loads and sorts devices only once, so indexes restored into selectedIndexes still point at
     * the same rows. The adapter is created once and attached again on each resume. An empty list
     * shows the "PartnerDevicesSelect" dialog instead of a list.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (devices == null) {
            devices = deviceLocation.getDevices();
            Collections.sort(devices, new DeviceComparator());
        }
        if (!devices.isEmpty()) {
            // Only these five types get a list; any other type with devices shows no adapter.
            if (deviceType == DeviceTypeConstants.TCC || deviceType == DeviceTypeConstants.LYRIC || deviceType == DeviceTypeConstants.VELDETRO || deviceType == DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK || deviceType == DeviceTypeConstants.CARRIER) {
                SdkHelpers.setupLinearLayout(1, recyclerView);
                if (adapter == null) {
                    adapter = new LyricDeviceAdapter(context, devices, this, selectedIndexes, deviceType);
                }
                recyclerView.setAdapter(adapter);
            }
        } else {
            showConfirmationDialog("PartnerDevicesSelect", null, getString(R.string.msg_no_thermostat_found), null, getString(R.string.okay_caps), false);
        }
        // Restores the Save button state from the selection, including a selection restored from
        // the bundle.
        saveButton.setEnabled(!selectedIndexes.isEmpty());
    }

    /**
     * devices is not saved. After a restore it is reloaded from deviceLocation and sorted in
     * onResume.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putIntegerArrayList(DEVICE_STATE_CHANGED_INDEX, selectedIndexes);
        bundle.putInt(DEVICE_TYPE, deviceType);
        bundle.putBoolean(LOCALYTICS_TAGGED, localyticsTagged);
        bundle.putInt(COUNT_DEVICES_TOREMOVE, devicesToRemove);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Handles failed saves by key, only while visible. Keys 99 and 131 go to handleSaveError with
     * the server's result code. Key 1031 always offers a retry. Key 104 shows the login error for
     * -999, and otherwise a retry with the server message. Keys other than those listed return
     * without a dialog.
     */
    @Override
    public final void onResult(int pid, ApiFailedException e) {
        if (getIsVisible()) {
            dismissProgressBar();
            if (pid != 94) {
                if (pid != 99 && pid != 131) {
                    if (pid != 1031) {
                        if (pid != 104) {
                            if (pid != 105) {
                                return;
                            }
                            logEnrollmentResult(pid, "Fail");
                            // Each listed Veldetro result code gets its own message, and only
                            // -18003 leads to the login dialog.
                            if (e.resultCode == -121115) {
                                showRetryDialog(getString(R.string.error), getString(R.string.msg_this_device_was));
                            } else if (e.resultCode == -18002) {
                                showRetryDialog(getString(R.string.error), getString(R.string.msg_this_device_was_already));
                            } else if (e.resultCode == -18003) {
                                showGarageDoorError(getString(R.string.msg_unable_to_connect));
                            } else {
                                showRetryDialog(getString(R.string.warning), getString(R.string.msg_we_failed_to_save));
                            }
                        } else if (e.resultCode == -999) {
                            showGarageDoorError(getString(R.string.msg_unable_to_connect));
                        } else {
                            // resultData is shown as the message when it is not empty, and the
                            // stock message is used otherwise.
                            String serverMsg = e.resultData;
                            if (!TextUtils.isEmpty(serverMsg)) {
                                showRetryDialog(getString(R.string.error), serverMsg);
                            } else {
                                showRetryDialog(getString(R.string.error), getString(R.string.msg_unable_to_connect));
                            }
                        }
                    } else {
                        logEnrollmentResult(pid, "Fail");
                        showRetryDialog(getString(R.string.warning), getString(R.string.msg_we_failed_to_save));
                    }
                } else {
                    logEnrollmentResult(pid, "Fail");
                    handleSaveError(pid, e.resultCode);
                }
            } else {
                // States are not flipped on failure, so state 0 here marks a device this save
                // tried to turn on. Failures are logged for those devices only, with the same type
                // mapping as onResponse.
                for (Integer next : selectedIndexes) {
                    LyricDeviceInfo lyricDeviceInfo = (LyricDeviceInfo) devices.get(next).getBaseDeviceInfo();
                    if (lyricDeviceInfo.getDeviceConfiguration().getConfigState() == 0) {
                        switch (lyricDeviceInfo.getDeviceType()) {
                            case 0:
                                AnalyticsHelper.trackEventWithCategory(context, "Z-WAVE Enrollment", "Enrollment", "Fail");
                                break;
                            case 1:
                                AnalyticsHelper.trackEventWithCategory(context, "Honeybadger Enrollment", "Enrollment", "Fail");
                                break;
                            case 3:
                                AnalyticsHelper.trackEventWithCategory(context, "Jasper Enrollment", "Enrollment", "Fail");
                                break;
                            case 5:
                                AnalyticsHelper.trackEventWithCategory(context, "FlyCatcher Enrollment", "Enrollment", "Fail");
                                break;
                        }
                    }
                }

                // The selection is kept, so Retry resends the same changes.
                showRetryDialog(getString(R.string.warning), getString(R.string.msg_we_failed_to_save));
            }
        }
    }

    /**
     * Returns a fixed help resource value that does not depend on the device type.
     */
    @Override
    public final int getHelpRes() {
        return 8;
    }
}
