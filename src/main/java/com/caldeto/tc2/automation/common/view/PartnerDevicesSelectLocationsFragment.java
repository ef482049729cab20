/*
 * Shows the locations a partner device can be enrolled into and fetches them for the current
 * partner type when none are held. Two singletons carry the shared data.
 * PartnerDevicesEnrollmentState supplies the partner type, which picks titles, requests and
 * navigation. PartnerDevicesEnrollmentDataState receives the fetched location list and a running
 * total of devices. onResume sends a request; onResponse turns the result into a location list by
 * API key, stores it, adds to the total, and binds the adapter or navigates onward. onResult shows
 * an error dialog instead, and leaving through onBackNavigation clears the enrollment data state.
 */
package com.caldeto.tc2.automation.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.automation.adapters.LocationAdapter;
import analytics.AnalyticsHelper;
import apierror.ApiFailedException;
import app.model.EmptyRequest;
import carrier.CarrierLocationsRequest;
import app.model.misc.CarrierWiFiLocation;
import app.model.misc.ItemListResponseModel;
import viewfinder.ViewFinder;
import constants.DeviceTypeConstants;
import partner.PartnerBaseFragment;
import altetec.AlteTecFlow;
import app.request2.TimeSyncRequest;
import app.response.DeviceLocationsResponse;
import app.location.model.LocationListResponse;
import app.automation.RequestExecutor;
import app.subscription.RequestManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.automation.common.data.model.Devices;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentDataState;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.automation.common.data.model.request.GetWifiLocksRequest;
import com.caldeto.tc2.automation.common.data.model.response.GetWifiLocksResponse;
import com.caldeto.tc2.automation.partnerdevices.carrier.data.CarrierInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class PartnerDevicesSelectLocationsFragment extends PartnerBaseFragment
        implements LocationAdapter.LocationSelectionListener {

    public static final int DEFAULT_CODE = 0;
    public final String tag =
            PartnerDevicesSelectLocationsFragment.class.getSimpleName();
    public PartnerDevicesEnrollmentDataState enrollmentDataState;
    public ArrayList<DeviceLocationInfo> locations;
    public Context context;
    public TCRecyclerView locationsRecyclerView;
    /**
     * Set only by onActivityResult when a child screen reports the back key. onBackNavigation then
     * finishes with RESULT_CANCELED instead of RESULT_OK.
     */
    public boolean returnedViaBack = false;


    public PartnerDevicesSelectLocationsFragment() {
        // Required empty public constructor
    }

    /**
     * Only dialogs tagged "PartnerDevicesSelectLocations", the failed-load dialogs of API key 98,
     * leave the screen when dismissed; other tags just close.
     */
    @Override
    public void onDialogDismissed(DialogInterface dialog, String tag) {
        dialog.dismiss();
        if ("PartnerDevicesSelectLocations".equals(tag)) {
            onBackNavigation();
        }
    }

    @Override
    public int getNavigationType() {
        return 8;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the list from the stored thermostat locations. onCreateView replaces it with saved
        // state after recreation, and onResponse replaces it with fetched data.
        enrollmentDataState = PartnerDevicesEnrollmentDataState.getInstance();
        locations = enrollmentDataState.getThermostatLocationInfoList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initArguments();
        View view = inflater.inflate(R.layout.fragment_lyric_select_location, container, false);

        // A saved list wins over the singleton copy. API 33 and later use the typed
        // getParcelableArrayList overload; older levels use the untyped one, deprecated in API 33.
        if (savedInstanceState != null) {
            if (DeviceUtils.isAtLeastApi33()) {
                locations = savedInstanceState.getParcelableArrayList("device_location_info", DeviceLocationInfo.class);
            } else {
                locations = savedInstanceState.getParcelableArrayList("device_location_info");
            }
        }
        // The Lyric type gets the hub title and a screen-tracking event. Each branch casts the
        // host, which throws ClassCastException unless it is a PartnerDevicesEnrollmentActivity.
        if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.DEVICE_TYPE_LYRIC) {
            ((PartnerDevicesEnrollmentActivity) requireActivity())
                    .setToolbarTitle(getString(R.string.select_location_hub));
            AnalyticsHelper.trackScreen(context, "Veldetro Setup - Select hub");
            ((PartnerDevicesEnrollmentActivity) getActivity()).setToolbarTitle(getString(R.string.select_location_hub));
        } else {
            ((PartnerDevicesEnrollmentActivity) requireActivity())
                    .setToolbarTitle(getString(R.string.select_location));
        }
        locationsRecyclerView = view.findViewById(R.id.lyric_locations_recyclerview);
        locationsRecyclerView.setLayoutManager(
                new LinearLayoutManager(
                        getContext(), LinearLayoutManager.VERTICAL, false));

        // Lyric locations are bound only in onResume or after a response; other types bind
        // whatever list is already held, which can be empty.
        if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() !=
                DeviceTypeConstants.DEVICE_TYPE_LYRIC)
            updateLocationAdapter();
        return view;
    }

    /**
     * Builds a fresh adapter on each call, and a null list leaves the current adapter in place.
     * The recycler view must already exist, so this may only run after onCreateView.
     */
    public void updateLocationAdapter() {
        if (locations != null) {
            LocationAdapter adapter = new LocationAdapter(context, locations, this);
            locationsRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Moves on to the devices of the chosen location: the devices step of the partner's flow.
     */
    public void showLocationDevices() {
        // Any partner type not matched below, including Lyric, goes to LYRIC_DEVICES.
        int partnerType = PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId();
        if (partnerType == DeviceTypeConstants.AUGUST) {
            navigateTo(AlteTecFlow.AUGUST_LOCK_DEVICES_FLOW.getValue());
        } else if (partnerType == DeviceTypeConstants.VELDETRO) {
            navigateTo("VELDETRO_DEVICES");
        } else if (partnerType == DeviceTypeConstants.TCC) {
            navigateTo("TCC_DEVICES");
        } else if (partnerType == DeviceTypeConstants.CARRIER) {
            navigateTo("CARRIER_DEVICES");
        } else {
            navigateTo("LYRIC_DEVICES");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the current list across recreation so that onCreateView can restore it ahead of
        // the singleton's thermostat list.
        outState.putParcelableArrayList("device_location_info", locations);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fetch happens only when no locations are held. Lyric always requests; the other three
        // types also need ViewFinder.isSupportedType. Any other type sends nothing and keeps its
        // list as it is.
        if (locations == null || locations.isEmpty()) {
            if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() ==
                    DeviceTypeConstants.DEVICE_TYPE_LYRIC) {

                RequestManager.INSTANCE.makeRequest(new TimeSyncRequest(), RequestExecutor.getExecutor(), this);
            }else if(DeviceTypeConstants.DEVICE_TYPE_PROLYNXPLUS == PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId()&&
                    ViewFinder.isSupportedType(DeviceTypeConstants.DEVICE_TYPE_PROLYNXPLUS)){

                RequestManager.INSTANCE.makeRequest(new CarrierLocationsRequest("",""), RequestExecutor.getExecutor(), this);
            } else if(DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK == PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() &&
                    ViewFinder.isSupportedType(DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK)){
                RequestManager.INSTANCE.makeRequest(new GetWifiLocksRequest(null), RequestExecutor.getExecutor(), this);

            } else if (DeviceTypeConstants.DEVICE_TYPE_LIFESHIELD_SS_CAM == PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() &&
                    ViewFinder.isSupportedType(DeviceTypeConstants.DEVICE_TYPE_LIFESHIELD_SS_CAM)){
                RequestManager.INSTANCE.makeRequest(new EmptyRequest(), RequestExecutor.getExecutor(), this);
            }
        } else {
            updateLocationAdapter();
        }
    }

    @Override
    public void onSubscribed(int requestCode) {
        // The cancelable connecting progress is shown only for the four API keys that onResponse
        // handles.
        if (requestCode == 98 || requestCode == 104
                || requestCode == 1030 || requestCode == 1044) {
            showCancelableProgress(getString(R.string.connecting));
        }
    }

    @Override
    public void onResponse(BaseResponseModel baseResponse) {
        baseResponse.getApiKey();
        // Responses that arrive while the fragment is not visible are dropped, so neither the
        // singleton list nor the total is updated.
        if (getIsVisible()) {
            dismissProgressBar();
            // Each case casts to the response type that goes with its key; an unhandled key only
            // dismisses the progress.
            switch (baseResponse.getApiKey()) {
                case 98: {
                    LocationListResponse response = (LocationListResponse) baseResponse;
                    locations = response.deviceLocations;
                    if (locations != null && !locations.isEmpty()) {
                        // Sorted by String.compareTo, which is case-sensitive: "Office" comes
                        // before "home" because uppercase letters sort ahead of lowercase.
                        Collections.sort(locations, (left, right) -> left.getLocationName().compareTo(right.getLocationName()));
                        PartnerDevicesEnrollmentDataState.getInstance()
                                .setPartnerDeviceLocationInfoList(locations);
                        // Adds to the stored total instead of replacing it, so several responses
                        // in one enrollment accumulate.
                        addToTotalDeviceCount(response.total);
                        updateLocationAdapter();
                    } else {
                        // A null or empty list shows this dialog, and its tag makes
                        // onDialogDismissed navigate back.
                        showConfirmationDialog(
                                "PartnerDevicesSelectLocations",
                                getString(R.string.msg_unable_to_get_tcc),
                                getString(R.string.try_again_later),
                                null,
                                getString(R.string.okay_caps),
                                false);
                    }
                    break;
                }
                case 104: {
                    DeviceLocationsResponse response = (DeviceLocationsResponse) baseResponse;
                    locations = response.deviceLocations;
                    // Same sort, store and bind order as above.
                    Collections.sort(locations, (left, right) -> left.getLocationName().compareTo(right.getLocationName()));
                    PartnerDevicesEnrollmentDataState.getInstance()
                            .setPartnerDeviceLocationInfoList(locations);
                    addToTotalDeviceCount(response.locationCount);
                    updateLocationAdapter();
                    break;
                }
                case 1044: {
                    ItemListResponseModel response = (ItemListResponseModel) baseResponse;
                    // The count is added before the conversion, even when the response holds no
                    // locations.
                    addToTotalDeviceCount(response.count);
                    ArrayList<DeviceLocationInfo> deviceLocationInfos = new ArrayList<>();
                    // Each carrier location becomes a DeviceLocationInfo. Every CarrierInfo is
                    // synced and wrapped in a Devices entry, and the numeric TCC location id is
                    // stored as a string.
                    for (CarrierWiFiLocation location : response.items) {
                        DeviceLocationInfo deviceLocationInfo = new DeviceLocationInfo();
                        ArrayList<Devices> devices = new ArrayList<>();
                        for (CarrierInfo carrierInfo : location.getDevices()) {
                            Devices device = new Devices();
                            carrierInfo.syncDeviceFields();
                            device.setDeviceInfo(carrierInfo);
                            devices.add(device);
                        }
                        deviceLocationInfo.setDevices(devices);
                        deviceLocationInfo.setLocationID(String.valueOf(location.getTCCLocationID()));
                        deviceLocationInfo.setLocationName(location.getLocationName());
                        deviceLocationInfos.add(deviceLocationInfo);
                    }
                    if (!deviceLocationInfos.isEmpty()) {
                        PartnerDevicesEnrollmentDataState.getInstance()
                                .setPartnerDeviceLocationInfoList(deviceLocationInfos);
                        locations = deviceLocationInfos;
                        // With several locations the user picks one on CARRIER_LOCATIONS. With
                        // exactly one, it is stored as the selected location and id and the choice
                        // step is skipped. Example: a single location with TCC id 7 sets the
                        // selected id "7", then goes to CARRIER_DEVICES.
                        if (locations.size() > 1) {
                            navigateTo("CARRIER_LOCATIONS");
                        } else {
                            PartnerDevicesEnrollmentDataState.getInstance().setLocation(locations.get(0));
                            PartnerDevicesEnrollmentDataState.getInstance().setSelectedLocationId(locations.get(0).getLocationID());
                            navigateTo("CARRIER_DEVICES");
                        }
                        updateLocationAdapter();
                    } else {
                        // When there are no carrier locations at all, the flow moves to the
                        // no-location screen and nothing is stored.
                        navigateTo("CARRIER_NO_LOCATION");
                    }
                    break;
                }
                case 1030: {
                    GetWifiLocksResponse response = (GetWifiLocksResponse) baseResponse;
                    addToTotalDeviceCount(response.getTotalDeviceAdded());
                    ArrayList<DeviceLocationInfo> deviceLocationInfos = response.getWifiLockLocations();
                    // Unlike the carrier case, lock locations are always listed for picking, even
                    // when there is only one. An empty list goes to the lock no-location flow.
                    if (!deviceLocationInfos.isEmpty()) {
                        PartnerDevicesEnrollmentDataState.getInstance().setPartnerDeviceLocationInfoList(deviceLocationInfos);
                        locations = deviceLocationInfos;
                        updateLocationAdapter();
                    } else {
                        navigateTo(AlteTecFlow.AUGUST_LOCK_DEVICES_NO_LOCATION_FLOW.getValue());
                    }
                }
            }
        }
    }

    /**
     * Read-modify-write on the singleton total: a stored 3 plus a total of 2 stores 5. A negative
     * argument lowers the count.
     */
    public static void addToTotalDeviceCount(int total) {
        int tempTotalDeviceAdded = PartnerDevicesEnrollmentDataState.getInstance().getTotalDeviceAdded();
        tempTotalDeviceAdded = tempTotalDeviceAdded + total;
        PartnerDevicesEnrollmentDataState.getInstance().setTotalDeviceAdded(tempTotalDeviceAdded);
    }

    @Override
    public void onResult(int requestCode, ApiFailedException apiException) {
        // Failures are handled only while visible. API key 98 shows the back-navigating dialog and
        // 1044 shows the server's error text. 104 chooses a message below, and other keys, 1030
        // included, only dismiss the progress.
        if (getIsVisible()) {
            dismissProgressBar();
            switch (requestCode) {
                case 98: {
                    String error = apiException.mError;
                    showConfirmationDialog(
                            "PartnerDevicesSelectLocations",
                            getString(R.string.msg_unable_to_get_tcc),
                            getString(R.string.try_again_later),
                            null,
                            getString(R.string.okay_caps),
                            false);
                    break;
                }

                case 1044: {
                    showErrorDialog(apiException.mError);
                    break;
                }
                case 104: {
                    // A -999 result code or an empty resultData falls back to the generic
                    // unable-to-connect text; otherwise resultData is shown as is.
                    if (apiException.resultCode == -999) {
                        showErrorDialog(getString(R.string.msg_unable_to_connect));
                    } else if (!TextUtils.isEmpty(apiException.resultData)) {
                        showErrorDialog(apiException.resultData);
                    } else {
                        showErrorDialog(getString(R.string.msg_unable_to_connect));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Shows an error dialog that back press and outside taps cannot close. It is wired to
     * veldetroLoginListener, so confirming any error shown here, carrier ones included, moves to
     * VELDETRO_LOGIN.
     */
    public void showErrorDialog(String errorMessage) {
        ConfirmationDialogFragment confirmationDialogFragment =
                new ConfirmationDialogFragment();
        confirmationDialogFragment.setDialogContent(getString(R.string.error),
                errorMessage,
                null,
                getString(R.string.okay_caps),
                veldetroLoginListener);
        confirmationDialogFragment.setCancelable(false);
        confirmationDialogFragment.show(getParentFragmentManager(), "fail_get_Garage_id");
    }

    @Override
    public void onBackNavigation() {
        // For these five types the whole activity finishes. It returns RESULT_CANCELED when
        // returnedViaBack is set, otherwise RESULT_OK with a result intent built from the
        // launching intent's "requestCode" extra (-1 when absent). Other types use the base back
        // navigation.
        if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.DEVICE_TYPE_LYRIC ||
                PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.DEVICE_TYPE_PROLYNXPLUS ||
                PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.DEVICE_TYPE_ALARM_YALE ||
                PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK ||
                PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.DEVICE_TYPE_LIFESHIELD_SS_CAM ) {
            if (returnedViaBack) {
                requireActivity().setResult(Activity.RESULT_CANCELED);
            } else {
                requireActivity().setResult(Activity.RESULT_OK,
                        DeviceUtils.createResultIntent(Integer.valueOf(requireActivity().getIntent()
                                .getIntExtra("requestCode", -1))));
            }
            getActivity().finish();
        } else super.onBackNavigation();

        // Runs after either branch, so leaving through this method always resets the enrollment
        // data.
        PartnerDevicesEnrollmentDataState.clearEnrollmentState();
    }

    /**
     * Both buttons only close the dialog; writeToParcel writes nothing, so no state goes into the
     * parcel.
     */
    public final ConfirmationDialogFragment.OkCancelListener dismissListener =
            new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onConfirm(final DialogInterface confirmationDialog) {
                    confirmationDialog.dismiss();
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(final DialogInterface confirmationDialog) {
                    confirmationDialog.dismiss();
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    String fragmentTag = PartnerDevicesSelectLocationsFragment.this.tag;
                }
            };

    /**
     * Confirming closes the dialog and moves to VELDETRO_LOGIN; cancelling only closes it.
     * showErrorDialog attaches this listener.
     */
    public final ConfirmationDialogFragment.OkCancelListener veldetroLoginListener =
            new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onConfirm(final DialogInterface confirmationDialog) {
                    confirmationDialog.dismiss();
                    navigateTo("VELDETRO_LOGIN");
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void onCancel2(final DialogInterface confirmationDialog) {
                    confirmationDialog.dismiss();
                }

                @Override
                public void writeToParcel(Parcel parcel, int flags) {
                    String fragmentTag = PartnerDevicesSelectLocationsFragment.this.tag;
                }
            };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 456 with an extras bundle is handled. A missing "keycode" reads as 0,
        // which is not KEYCODE_BACK, so nothing happens in that case.
        if (requestCode == 456 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                int keyCode = bundle.getInt("keycode");
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && getActivity() != null) {
                    // The flag is set before the back press is dispatched so that
                    // onBackNavigation, if it is reached, reports RESULT_CANCELED.
                    returnedViaBack = true;
                    requireActivity().getOnBackPressedDispatcher().onBackPressed();
                }
            }
        }
    }
}
