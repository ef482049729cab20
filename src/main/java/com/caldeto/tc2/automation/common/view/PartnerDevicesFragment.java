/*
 * Lists partner device tiles and routes each tap to a setup flow. onCreate writes a position for
 * each available partner type into static DeviceTypeConstants fields, based on feature flags.
 * onPartnerTileClicked compares taps against those same fields, so onCreate must run before any
 * tap. In demo mode a tap only shows a dialog. Otherwise Genie and Overhead open a Flutter login
 * screen, the add-new tile opens AutomationNoDeviceFragment, and the remaining types start
 * PartnerDevicesEnrollmentActivity. A RESULT_OK carrying request code 1111 or 777 is passed up as
 * the host activity's result, and the activity finishes.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.helper.AppHelper;
import app.automation.adapters.PartnerDeviceAdapter;
import app.automation.ui.PartnerDeviceListener;
import app.cache.CommonCache;
import constants.DeviceTypeConstants;
import app.adapter.AppConfig;
import analytics.AnalyticsHelper;
import unnamed.MiscUtils;
import unnamed.SdkHelpers;
import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.video.unicorn.view.BaseFlutterActivity;

import java.util.Objects;

public class PartnerDevicesFragment extends BaseFragment implements PartnerDeviceListener, ActivityResultCallback {
    public Context context;
    public TCRecyclerView recyclerView;

    public ConfirmationDialogFragment featureNotAvailableDialog;
    public ActivityResultLauncher<Intent> activityLauncher;


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Assign consecutive list positions to the partner device types available here
        int augustType;
        // August takes position 0 only outside EMEA with AlteTec on. Otherwise -1 makes the
        // next type start at 0. Types whose feature is off are not assigned, so those static
        // fields keep whatever value they already hold.
        if (!AppHelper.isFeatureEnabled("IsEMEALocation") && AppHelper.isFeatureEnabled("AlteTec")) {
            augustType = 0;
            DeviceTypeConstants.AUGUST_TYPE = 0;
        } else {
            augustType = -1;
        }
        // Example with every flag on and no EMEA location: August 0, FIRST 1, TCC 2, Brilliant 3,
        // Genie 4, Overhead 5, garage door 6, Carrier 7, ADD_NEW 8 and LAST 9. With the flags off
        // outside EMEA: FIRST 0, Genie 1, Overhead 2, garage door 3, ADD_NEW 4 and LAST 5.
        int nextType = augustType + 1;
        DeviceTypeConstants.FIRST_TYPE = nextType;
        if (!AppHelper.isFeatureEnabled("IsEMEALocation")) {
            if (AppHelper.isFeatureEnabled("TCCThermostat")) {
                // Because nextType is augustType + 1 here, this is the next position after FIRST.
                nextType = augustType + 2;
                DeviceTypeConstants.TCC_THERMOSTAT_TYPE = nextType;
            }
            if (AppHelper.isFeatureEnabled("BrilliantIntegrationSupported")) {
                nextType++;
                DeviceTypeConstants.BRILLIANT_TYPE = nextType;
            }
            DeviceTypeConstants.GENIE_TYPE = nextType + 1;
            DeviceTypeConstants.OVERHEAD_TYPE = nextType + 2;
            // Garage door is the last fixed type. Carrier, when enabled, takes the position after
            // it, and ADD_NEW follows whichever came last.
            int lastAssignedType = nextType + 3;
            DeviceTypeConstants.GARAGE_DOOR_TYPE = lastAssignedType;
            if (AppHelper.isFeatureEnabled("CARRIER_THERMOSTAT")) {
                lastAssignedType = nextType + 4;
                DeviceTypeConstants.CARRIER_THERMOSTAT_TYPE = lastAssignedType;
            }
            nextType = lastAssignedType + 1;
            DeviceTypeConstants.ADD_NEW_TYPE = nextType;
        }

        // In an EMEA location the whole block is skipped: FIRST is 0 and LAST becomes 1.
        nextType++;
        DeviceTypeConstants.LAST_TYPE = nextType;
        this.activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_add_new_partner_device, viewGroup, false);
        this.context = getContext();
        this.recyclerView = inflate.findViewById(R.id.partner_devices_recyclerview);
        return inflate;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The list is bound to a fresh adapter on every resume. The adapter gets this fragment as
        // its listener.
        SdkHelpers.setupLinearLayout(1, this.recyclerView);
        this.recyclerView.setAdapter(new PartnerDeviceAdapter(this.context, this));
    }

    @Override
    public final void onPartnerTileClicked(int deviceType) {
        // Demo mode blocks every tile, whatever its type. The dialog is built once and reused on
        // later taps, and it is shown only while the fragment is visible.
        if (AppConfig.appMode == AppConfig.MODE_DEMO) {
            String message = this.getString(R.string.msg_this_feature_is);
            String okText = this.getString(R.string.ok);
            if (this.featureNotAvailableDialog == null) {
                this.featureNotAvailableDialog = new ConfirmationDialogFragment();
                this.featureNotAvailableDialog.setDialogContent(null, message, (String) null, okText, new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onConfirm(android.content.DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel2(android.content.DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(android.os.Parcel dest, int flags) {
                    }
                });
            }
            if (this.getIsVisible()) {
                this.featureNotAvailableDialog.show(requireActivity().getSupportFragmentManager(), "FeatureNotAvailable for Test drive");
            }
        } else if (deviceType != DeviceTypeConstants.GARAGE_DOOR_TYPE) {
            if (deviceType == DeviceTypeConstants.GENIE_TYPE || deviceType == DeviceTypeConstants.OVERHEAD_TYPE) {
                // The current location id selects the cached name. Genie reads deviceNames and
                // Overhead reads settingNames, and a missing cache or entry leaves deviceName
                // null.
                Long locationId = AppHelper.getCurrentLocation().getLocationID();
                String deviceName = null;
                if (deviceType == DeviceTypeConstants.GENIE_TYPE) {
                    CommonCache cache = CommonCache.getInstance();
                    long locationIdValue = locationId;
                    LongSparseArray<String> longSparseArray = cache.deviceNames;
                    if (longSparseArray != null) {
                        deviceName = longSparseArray.get(locationIdValue);
                    }
                } else {
                    CommonCache cache = CommonCache.getInstance();
                    long locationIdValue = locationId;
                    LongSparseArray<String> settingNames = cache.settingNames;
                    if (settingNames != null) {
                        deviceName = settingNames.get(locationIdValue);
                    }
                }
                // Both Genie and Overhead are gated by the GenieSupported flag. An error is shown
                // when that flag is off, when the feature is restricted, or when no name is cached
                // for the location; the error is titled with the tapped type.
                if (!AppHelper.isFeatureEnabled("GenieSupported") || !(AppHelper.isFeatureEnabled("GenieSupported")) || DeviceUtils.isFeatureRestricted() || deviceName == null) {
                    String title = this.getString(deviceType == DeviceTypeConstants.GENIE_TYPE ? R.string.genie_title
                            : R.string.overhead_title);
                    this.showErrorDialog(String.format(this.getString(R.string.msg_you_dont_have_genie_overhead), title),
                            this.getString(R.string.warning));
                } else {
                    boolean isGenie = deviceType == DeviceTypeConstants.GENIE_TYPE;
                    Intent intent = new Intent(this.context, BaseFlutterActivity.class);
                    if (isGenie) {
                        intent.putExtra("launch_screen", "genie_login");
                    } else {
                        intent.putExtra("launch_screen", "overhead_login");
                    }
                    // Code 777 is one of the two codes onActivityResult accepts for finishing the
                    // host activity.
                    intent.putExtra("requestCode", 777);
                    this.activityLauncher.launch(intent);
                }
            } else {
                if (deviceType == DeviceTypeConstants.AUGUST_TYPE || deviceType ==
                        DeviceTypeConstants.CARRIER_THERMOSTAT_TYPE || deviceType == DeviceTypeConstants.BRILLIANT_TYPE) {
                    // August, Carrier and Brilliant start with cleared enrollment state and a
                    // fresh start time. Other types that reach launchPartnerEnrollment keep
                    // whatever state already exists.
                    PartnerDevicesEnrollmentDataState.clearEnrollmentState();
                    PartnerDevicesEnrollmentDataState.getInstance().setSetupStartTime(System.currentTimeMillis());
                    if (deviceType == DeviceTypeConstants.BRILLIANT_TYPE) {
                        MiscUtils.trackEvent("Partner", "Brilliant", this.context, "Partner Tile Clicked");
                    }
                }
                // The add-new tile opens the no-device screen with is_from_partner_list set and no
                // pending devices. That fragment therefore hides its continue, cancel and
                // add-device buttons and shows only the message.
                if (deviceType == DeviceTypeConstants.ADD_NEW_TYPE) {
                    AutomationNoDeviceFragment automationNodeviceFragment = new AutomationNoDeviceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("no_device_error", this.getString(R.string.msg_you_can_add));
                    bundle.putBoolean("is_from_partner_list", true);
                    automationNodeviceFragment.setArguments(bundle);
                    if (this.getActivity() != null && this.isAdded()) {
                        FragmentManager fm = this.getParentFragmentManager();
                        Objects.requireNonNull(fm);
                        FragmentTransaction fragTransaction = fm.beginTransaction();
                        fragTransaction.replace(R.id.root_frame, automationNodeviceFragment, "automation_no_device_fragment_id");
                        // Added to the back stack, so Back returns to this list.
                        fragTransaction.addToBackStack("automation_no_device_fragment_id");
                        fragTransaction.commit();
                    }
                } else {
                    launchPartnerEnrollment(deviceType);
                }
            }
        } else {
            LongSparseArray<String> longSparseArray = CommonCache.getInstance().skybellNames;
            // Garage door setup needs the feature flag, an unrestricted feature and a loaded
            // skybellNames cache. Otherwise an analytics tag is recorded and a warning dialog ends
            // the tap.
            if (!AppHelper.isFeatureEnabled("WifiGaragedoorSupported") || !(AppHelper.isFeatureEnabled("WifiGaragedoorSupported")) ||
                    DeviceUtils.isFeatureRestricted() || longSparseArray == null) {
                AnalyticsHelper.tagSingleAttribute(this.getContext(), "Veldetro Setup -  Contact Dealer");
                String message = this.getString(R.string.msg_you_dont_have);
                String title = this.getString(R.string.warning);
                this.showErrorDialog(message, title);
                return;
            }
            PartnerDevicesEnrollmentDataState.clearEnrollmentState();
            PartnerDevicesEnrollmentDataState.getInstance().setSetupStartTime(System.currentTimeMillis());
            launchPartnerEnrollment(deviceType);
        }
    }

    public final void launchPartnerEnrollment(int deviceType) {
        // The chosen type travels as PARTNER_DEVICE_TYPE_ID. Request code 1111 marks the
        // enrollment result for onActivityResult.
        Intent intent = new Intent(this.getContext(), PartnerDevicesEnrollmentActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("PARTNER_DEVICE_TYPE_ID", deviceType);
        intent.putExtras(extras);
        intent.putExtra("requestCode", 1111);
        this.activityLauncher.launch(intent);
    }

    @Override
    public final void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        int resultCode = activityResult.getResultCode();
        Intent data = activityResult.getData();
        // A result without data, including a cancel, leaves the list open.
        if (data == null) {
            return;
        }
        int intExtra = data.getIntExtra("requestCode", -1);
        // A resultCode of -1 is Activity.RESULT_OK. Only enrollment (1111) or Flutter login (777)
        // results end the host activity, and any other outcome leaves the list open.
        if (resultCode == -1 && (intExtra == 1111 || 777 == intExtra)) {
            // The host activity's result intent is built from the same request code, so its caller
            // can tell which flow completed.
            this.requireActivity().setResult(-1, DeviceUtils.createResultIntent(intExtra));
            this.getActivity().finish();
        }
    }
}
