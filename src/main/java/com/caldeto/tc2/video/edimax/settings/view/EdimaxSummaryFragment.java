/*
 * Shows the settings summary list for one partner camera and keeps an editable camera setting in
 * step with the server through a presenter. The host context must implement EdimaxSettingCallback,
 * which G6 checks. H6 then takes the setting from the saved bundle or from the callback and builds
 * the rows, and S6 either fetches settings or shows the list. Switch toggles write into
 * cameraSetting and send an update at once. Results come back through onStartRequest, onCompleted,
 * onError and onCompletedWithError, keyed by 78 (get), 79 (update) and 81 (delete); the previous*
 * fields keep the last confirmed toggle values so a failed update can be rolled back.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;

import applog.AppLog;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.utils.ConnectivityUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.ImageDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import uuidconstants.ParcelUuidConstants;
import cameraresponses.CameraDeleteResponse;
import cameraresponses.PartnerCameraSettingsResponse;
import settingslist.SettingsListAdapter;
import errors.ErrorResponse;
import enrollment.EnrollmentRepository;
import views.SettingsView;
import settingsitems.SettingsItemFactory;
import partitions.PartitionSyncManager;
import edimaxpresenter.EdimaxPartitionPresenterImpl;
import camerapresenter.PartnerCameraSettingsPresenter;
import edimaxview.EdimaxSettingCallback;
import edimaxview.EdimaxPartitionView;
import presenters.Presenter;

public class EdimaxSummaryFragment extends BaseFragment implements View.OnClickListener, EdimaxPartitionView, CompoundButton.OnCheckedChangeListener {
    public final String TAG = EdimaxSummaryFragment.class.getSimpleName();
    /**
     * Static flag set true by onCompletedWithError and reset to false in H6 and after a successful
     * settings fetch; while it is true, onClick reads rows from SettingsItemFactory.getItems
     * instead of settingsItems.
     */
    public static boolean errorMode;
    public Context context;
    public PartnerCameraSettingsPresenter presenter;
    public TCRecyclerView recyclerView;
    public SettingsListAdapter adapter;
    /**
     * Rows shown by the adapter; S6 takes an empty list as the sign that settings still have to be
     * fetched.
     */
    public ArrayList<SettingsItem> settingsItems;
    /**
     * Passed to SettingsItemFactory.createItems to build the rows; on restore it defaults to true
     * when the key is absent.
     */
    public boolean cameraStatus;
    public EdimaxSettingCallback callback;
    public String serialNumber;
    public Long deviceId;
    public PartnerCameraSetting cameraSetting;
    /**
     * Set from the callback only when H6 runs without saved state; it is handed back to the host
     * when the user declines a retry after a failed update.
     */
    public PartnerCameraSetting originalCameraSetting;
    /**
     * This field and the three below hold the last confirmed toggle values: set in J6, after a
     * fetch and after a successful update, and written back into cameraSetting when an update
     * fails while settingChanged is true.
     */
    public Integer previousLed;
    public Integer previousMicrophone;
    public Integer previousDisplayOnPanel;
    public Integer previousPrivacyOnDisarm;
    /**
     * Only assigned from the saved bundle (default -1) and passed to callback.onCameraDeleted
     * after a successful delete.
     */
    public int listPosition;
    /**
     * Set true by any toggle; it decides whether a successful update refreshes the list or closes
     * settings, and whether a failed update rolls back silently or shows an error dialog. It is
     * saved under the key "edimax_camera_micro_led".
     */
    public boolean settingChanged;

    @Override
    public View J6(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the summary layout, prepares the recycler view, creates the presenter and
        // snapshots the current toggle values.
        final View contentView = inflater.inflate(R.layout.fragment_settings_summary, container, false);
        this.recyclerView = (TCRecyclerView) contentView.findViewById(R.id.settings_summary_list);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        AppLog.verbose(TAG, "Device ID is " + this.serialNumber);
        // A new presenter is created on every call, with its view pointed back at this fragment;
        // presenter stays null until this runs, so every method that calls presenter needs J6 to
        // have run first.
        EdimaxPartitionPresenterImpl mPartnerCameraPresenter = new EdimaxPartitionPresenterImpl();
        mPartnerCameraPresenter.view = this;
        this.presenter = mPartnerCameraPresenter;
        // The snapshot is taken only when a setting exists; otherwise the previous* fields keep
        // their old values, null at first, until a fetch completes.
        if (this.cameraSetting != null) {
            this.previousLed = this.cameraSetting.getLed();
            this.previousMicrophone = this.cameraSetting.getMicrophone();
            this.previousDisplayOnPanel = this.cameraSetting.getDisplayOnPanel();
            this.previousPrivacyOnDisarm = this.cameraSetting.getPrivacyOnDisarm();
        }
        List<Partitions> mPartitionsList = null;
        PartitionSyncManager mProvisionCache = PartitionSyncManager.getInstance();
        // A missing PartitionSyncManager instance is only logged, leaving the partitions list
        // null.
        if (mProvisionCache != null) {
            mPartitionsList = mProvisionCache.getPartitions();
        } else {
            AppLog.debug(TAG, "getPartitionDetails PartitionSyncManager instance is null");
        }
        if (mPartitionsList != null && mPartitionsList.size() == 1) {
            Partitions p = (Partitions) mPartitionsList.get(0);
            Objects.requireNonNull(p);
        }
        return contentView;
    }

    @Override
    public void M6() {
        // Closes any progress dialog and drops the callback; the dialog listeners below check
        // callback for null for this reason.
        super.M6();
        dismissProgressDialog();
        this.callback = null;
    }

    /**
     * errorType picks the request that a retry repeats: 1 delete, 2 get settings, 3 update
     * settings. The fourth label (retry) pairs with onPositiveClick, as in the other dialogs here,
     * where the fourth argument names the confirming action.
     */
    public final void showErrorDialog(String title, String message, int errorType) {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.F7(false);
        dialog.initDialog(title, message,
        this.context.getString(R.string.okay_caps), this.context.getString(R.string.retry),
        new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onPositiveClick(DialogInterface dialog) {
                // A retry resends with the fields as they are now; for example, type 3 resends
                // cameraSetting with whatever toggles were last written into it.
                switch (errorType) {
                    case 1:
                        EdimaxSummaryFragment.this.presenter.deleteCamera(EdimaxSummaryFragment.this.serialNumber, EdimaxSummaryFragment.this.deviceId);
                        return;
                    case 2:
                        EdimaxSummaryFragment.this.presenter.getCameraSettings(EdimaxSummaryFragment.this.cameraSetting, EdimaxSummaryFragment.this.serialNumber);
                        return;
                    case 3:
                        EdimaxSummaryFragment.this.presenter.updateCameraSettings(EdimaxSummaryFragment.this.cameraSetting, EdimaxSummaryFragment.this.serialNumber);
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Declining acts per type: delete tells the host the failure was dismissed, get
                // does nothing, and update restores originalCameraSetting in the host and closes
                // settings.
                switch (errorType) {
                    case 1:
                        if (EdimaxSummaryFragment.this.callback != null) {
                            EdimaxSummaryFragment.this.callback.onDeleteFailureDismissed();
                            return;
                        }
                        return;
                    case 2:
                        return;
                    case 3:
                        if (EdimaxSummaryFragment.this.callback != null) {
                            EdimaxSummaryFragment.this.callback.setCameraSetting(EdimaxSummaryFragment.this.originalCameraSetting);
                            EdimaxSummaryFragment.this.callback.closeSettings();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }

            // The listener is Parcelable, but writing only logs and no state is stored.
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                AppLog.verbose(EdimaxSummaryFragment.this.TAG, "writeToParcel");
            }

            @Override
            public int describeContents() {
                return 0;
            }
        });
        dialog.show(this.D, "ediMax_error_tag");
    }

    /**
     * Rebuilds the rows from the given setting and swaps them into the existing adapter, so
     * showSettingsList must have created adapter first.
     */
    public void applyCameraSettings(PartnerCameraSetting settings) {
        this.cameraSetting = settings;
        ArrayList items = SettingsItemFactory.createItems(this.context, this.cameraStatus, this.cameraSetting);
        this.settingsItems = items;
        this.adapter.items = items;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showSettingsList() {
        // A new adapter is made on each call with this fragment as both click and checked
        // listener, so row taps reach onClick and switch changes reach onCheckedChanged.
        this.adapter = new SettingsListAdapter(this.context, this.settingsItems, this, this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        this.settingChanged = true;
        Integer id = (Integer) buttonView.getTag();
        if (R.string.microphone == id.intValue()) {
            AppLog.verbose(TAG, "Microphone Checked: " + isChecked);
            this.cameraSetting.setMicrophone(isChecked ? 1 : 0);
            this.presenter.updateCameraSettings(this.cameraSetting, this.serialNumber);
        }
        if (R.string.led == id.intValue()) {
            AppLog.verbose(TAG, "LED Checked: " + isChecked);
            this.cameraSetting.setLed(isChecked ? 1 : 0);
            this.presenter.updateCameraSettings(this.cameraSetting, this.serialNumber);
        }
        if (R.string.privacy_on_disarm == id.intValue()) {
            // For a camera used for video verification while vavEnabled is set, the switch is
            // flipped back first and the new value is applied only if the user confirms in the
            // warning dialog.
            if (this.cameraSetting.isUsedForVideoVerification() && EnrollmentRepository.getInstance().vavEnabled) {
                buttonView.setChecked(!isChecked);
                ConfirmationDialogFragment partnerCamConfirmationDialogFragment = new ConfirmationDialogFragment();
                partnerCamConfirmationDialogFragment.initDialog(getString(R.string.warning), getString(R.string.msg_this_camera_is_used), getString(R.string.cancel), getString(R.string.continue_small), new ConfirmationDialogFragment.OkCancelListener() {
                    @Override
                    public void onPositiveClick(DialogInterface dialog) {
                        int displayPrivacy;
                        if (isChecked) {
                            displayPrivacy = 1;
                        } else {
                            displayPrivacy = 0;
                        }
                        EdimaxSummaryFragment.this.cameraSetting.setPrivacyOnDisarm(displayPrivacy);
                        EdimaxSummaryFragment.this.presenter.updateCameraSettings(EdimaxSummaryFragment.this.cameraSetting, EdimaxSummaryFragment.this.serialNumber);
                    }

                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                    }

                    @Override
                    public int describeContents() {
                        return 0;
                    }
                });
                partnerCamConfirmationDialogFragment.show(EdimaxSummaryFragment.this.D, "edimax_settings_vav_confirmation_dialog_fragment");
                return;
            }
            // Stores 1 for checked and 0 for unchecked.
            this.cameraSetting.setPrivacyOnDisarm(isChecked ? 1 : 0);
            this.presenter.updateCameraSettings(this.cameraSetting, this.serialNumber);
        }
        if (R.string.display_on_panel == id.intValue()) {
            AppLog.verbose(TAG, "Display On Panel Checked: " + isChecked);
            // Display on panel uses a different encoding from the other toggles: checked stores 0
            // and unchecked stores -1.
            int i = isChecked ? 0 : -1;
            PartnerCameraSetting partnerCameraSetting = this.cameraSetting;
            partnerCameraSetting.setDisplayOnPanel(i);
            this.presenter.updateCameraSettings(this.cameraSetting, this.serialNumber);
        }
    }

    @Override
    public void onClick(View view) {
        int itemPosition;
        SettingsItem item;
        if (this.context.getString(R.string.delete_camera).equalsIgnoreCase(String.valueOf(view.getTag()))) {
            final ConfirmationDialogFragment partnerCamConfirmationDialogFragment = new ConfirmationDialogFragment();
            partnerCamConfirmationDialogFragment.initDialog(this.context.getString(R.string.delete_camera), getString(R.string.msg_we_will_remove), this.context.getString(R.string.no), this.context.getString(R.string.yes), new ConfirmationDialogFragment.OkCancelListener() {
                @Override
                public void onPositiveClick(DialogInterface dialog) {
                    // The progress dialog is shown before the delete request and is closed by the
                    // 81 branch of onCompleted or handleSubscriptionError.
                    EdimaxSummaryFragment.this.showProgressDialog(EdimaxSummaryFragment.this.context.getString(R.string.unregistering_your_camera));
                    EdimaxSummaryFragment.this.presenter.deleteCamera(EdimaxSummaryFragment.this.serialNumber, EdimaxSummaryFragment.this.deviceId);
                }

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    partnerCamConfirmationDialogFragment.C7(false, false);
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    AppLog.verbose(EdimaxSummaryFragment.this.TAG, "writeToParcel");
                }

                @Override
                public int describeContents() {
                    return 0;
                }
            });
            partnerCamConfirmationDialogFragment.show(this.D, "ediMax_error_tag");
            return;
        }
        // The value returned by M is used as an index into the row list, so it must fall within
        // that list's range.
        itemPosition = this.recyclerView.M(view);
        if (errorMode) {
            item = (SettingsItem) SettingsItemFactory.getItems(this.context).get(itemPosition);
            // In error mode only the information entry can be opened
            if (item.titleId != R.string.information) {
                return;
            }
        } else if (((SettingsItem) this.settingsItems.get(itemPosition)).enabled) {
            item = (SettingsItem) this.settingsItems.get(itemPosition);
        } else {
            return;
        }
        // Each openable row title maps to a setting code for callback.openSetting; titles not
        // listed, such as the toggle rows, do nothing.
        switch (item.titleId) {
            case R.string.display_on_panel:
                this.callback.openSetting(10012);
                break;
            case R.string.information:
                this.callback.openSetting(10000);
                break;
            case R.string.motion_detection:
                this.callback.openSetting(10003);
                break;
            case R.string.name:
                this.callback.openSetting(9999);
                break;
            case R.string.night_vision:
                this.callback.openSetting(10006);
                break;
            case R.string.sound_detection:
                this.callback.openSetting(10004);
                break;
            case R.string.video_quality:
                this.callback.openSetting(10005);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onError(int subscriptionKey, Exception throwable) {
        AppLog.debug(TAG, "onError with subscriptionKey == " + subscriptionKey);
        if (getIsVisible()) {
            dismissProgressDialog();
            handleSubscriptionError(subscriptionKey, throwable);
        }
        return true;
    }

    @Override
    public void G6(Context context) {
        super.G6(context);
        this.context = context;
        if (context instanceof EdimaxSettingCallback) {
            this.callback = (EdimaxSettingCallback) context;
            return;
        }
        throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }

    @Override
    public void H6(Bundle savedInstanceState) {
        super.H6(savedInstanceState);
        errorMode = false;
        if (savedInstanceState != null) {
            this.deviceId = Long.valueOf(savedInstanceState.getLong("edimax_device_id", 0));
            this.serialNumber = savedInstanceState.getString("edimax_device_serial_no");
            this.cameraStatus = savedInstanceState.getBoolean("edimax_camera_status", true);
            this.listPosition = savedInstanceState.getInt("edimax_list_position", -1);
            this.cameraSetting = (PartnerCameraSetting) savedInstanceState.getParcelable("edimax_settings");
            this.settingChanged = savedInstanceState.getBoolean("edimax_camera_micro_led");
            this.callback.setCameraSetting(this.cameraSetting);
        } else {
            this.cameraSetting = this.callback.getCameraSetting();
            this.originalCameraSetting = this.callback.getOriginalCameraSetting();
        }
        // The rows are built here so that S6 can tell from their count whether a fetch is needed.
        this.settingsItems = SettingsItemFactory.createItems(this.context, this.cameraStatus, this.cameraSetting);
    }

    @Override
    public void Q6() {
        dismissProgressDialog();
        super.Q6();
    }

    @Override
    public void S6() {
        super.S6();
        if (this.settingsItems.size() == 0) {
            this.presenter.getCameraSettings(this.cameraSetting, this.serialNumber);
        } else {
            showSettingsList();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.deviceId != null) {
            outState.putLong("edimax_device_id", this.deviceId);
        }
        outState.putString("edimax_device_serial_no", this.serialNumber);
        outState.putBoolean("edimax_camera_status", this.cameraStatus);
        outState.putParcelable("edimax_settings", this.cameraSetting);
        outState.putInt("edimax_list_position", this.listPosition);
        outState.putBoolean("edimax_camera_micro_led", this.settingChanged);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCompleted(BaseResponseModel response) {
        AppLog.debug(TAG, "response.getApiKey():" + response.getApiKey() + " getIsVisible():" + getIsVisible());
        if (getIsVisible()) {
            final PartnerCameraSettingsResponse cameraSettingsResponse;
            switch (response.getApiKey()) {
                case 78:
                    cameraSettingsResponse = (PartnerCameraSettingsResponse) response;
                    // A fetched setting is applied only when its serial matches this camera,
                    // ignoring case; a response for another serial is ignored and any loading
                    // dialog stays open.
                    if (this.serialNumber.equalsIgnoreCase(cameraSettingsResponse.serialNo)) {
                        dismissProgressDialog();
                        this.cameraSetting = cameraSettingsResponse.settings;
                        errorMode = false;
                        // These values are snapshotted so that a failed update can roll back
                        // microphone, LED, display on panel and privacy on disarm.
                        this.previousLed = this.cameraSetting.getLed();
                        this.previousMicrophone = this.cameraSetting.getMicrophone();
                        this.previousDisplayOnPanel = this.cameraSetting.getDisplayOnPanel();
                        this.previousPrivacyOnDisarm = this.cameraSetting.getPrivacyOnDisarm();
                        // The host gets the same object both as the current setting and as the
                        // loaded setting.
                        this.callback.setCameraSetting(this.cameraSetting);
                        this.callback.setLoadedCameraSetting(this.cameraSetting);
                        this.callback.onSettingsLoaded();
                        this.settingsItems = SettingsItemFactory.createItems(this.context, this.cameraStatus, this.cameraSetting);
                        showSettingsList();
                        AppLog.debug(TAG, "inside get partner camera settings");
                        return;
                    }
                    return;
                case 79:
                    // After a successful update the host gets the saved setting, and the snapshot
                    // moves to the newly confirmed values.
                    AppLog.debug(TAG, "completed UPDATE_PARTNER_CAMERA_SETTINGS");
                    dismissProgressDialog();
                    this.callback.setCameraSetting(this.cameraSetting);
                    this.previousLed = this.cameraSetting.getLed();
                    this.previousMicrophone = this.cameraSetting.getMicrophone();
                    this.previousDisplayOnPanel = this.cameraSetting.getDisplayOnPanel();
                    this.previousPrivacyOnDisarm = this.cameraSetting.getPrivacyOnDisarm();
                    // When a toggle caused the update, the rows are rebuilt in place; otherwise
                    // the host is told to close settings.
                    if (this.settingChanged) {
                        applyCameraSettings(this.cameraSetting);
                        return;
                    } else {
                        this.callback.closeSettings();
                        return;
                    }
                case 81:
                    String title = this.context.getString(R.string.delete_camera_success);
                    String errorMessage = this.context.getString(R.string.msg_to_reset_your);
                    // The position is copied into a final local so that the dialog listener can
                    // use it later.
                    final int listPosition = this.listPosition;
                    dismissProgressDialog();
                    ImageDialogFragment deviceDeleteDialogFragment = new ImageDialogFragment();
                    // imageID stays -1 when the setting or its model is null, or when the model
                    // matches none of the four names; for example, "ipcam-wic2" matches the second
                    // name because the comparison ignores case.
                    int imageID = -1;
                    if (!(this.cameraSetting == null || this.cameraSetting.getModel() == null)) {
                        String partnerCameraType = this.cameraSetting.getModel();
                        ParcelUuid[] parcelUuidArr = ParcelUuidConstants.uuids;
                        if (partnerCameraType.equalsIgnoreCase("IPCAM-WIC1")) {
                            imageID = R.drawable.camera_c1_reset;
                        } else if (partnerCameraType.equalsIgnoreCase("IPCAM-WIC2")) {
                            imageID = R.drawable.camera_c2_reset;
                        } else if (partnerCameraType.equalsIgnoreCase("IPCAM-WOC1")) {
                            imageID = R.drawable.camera_c0_reset;
                        } else if (partnerCameraType.equalsIgnoreCase("IPCAM-WOC2")) {
                            imageID = R.drawable.camera_c0_plus_plus_reset;
                        }
                    }
                    deviceDeleteDialogFragment.initImageDialog(title, errorMessage, this.context.getString(R.string.okay_caps), null, imageID, false, new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onPositiveClick(DialogInterface dialog) {
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialog) {
                            // The host is told of the deletion, with the captured list position,
                            // only from onNegativeClick; onPositiveClick does nothing.
                            if (EdimaxSummaryFragment.this.callback != null) {
                                EdimaxSummaryFragment.this.callback.onCameraDeleted(listPosition);
                            }
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                            AppLog.verbose(EdimaxSummaryFragment.this.TAG, "writeToParcel");
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }
                    });
                    deviceDeleteDialogFragment.show(this.D, "ediMax_error_tag");
                    // The id removed is the one carried by the delete response, not this.deviceId.
                    Long deletedDeviceId = ((CameraDeleteResponse) response).deviceId;
                    this.presenter.removeCamera(deletedDeviceId);
                    return;
                case 107:
                    ConnectivityUtils.setState(0L, 0);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * super.onError gets the first chance at each of the three keys; when it returns true no
     * dialog is shown. Keys other than 78, 79 and 81 return early, so errorType 0 never reaches
     * showErrorDialog.
     */
    public final void handleSubscriptionError(int subscriptionKey, Exception throwable) {
        String title;
        String errorMessage;
        int errorType = 0;
        switch (subscriptionKey) {
            case 78:
                dismissProgressDialog();
                if (!super.onError(subscriptionKey, throwable)) {
                    title = this.context.getString(R.string.error);
                    errorMessage = this.context.getString(R.string.msg_unable_to_get_camera);
                    errorType = 2;
                    break;
                }
                return;
            case 79:
                dismissProgressDialog();
                // After a failed toggle update the previous values are restored and the list is
                // redrawn with no dialog.
                if (this.settingChanged) {
                    this.cameraSetting.setMicrophone(this.previousMicrophone);
                    this.cameraSetting.setLed(this.previousLed);
                    this.cameraSetting.setDisplayOnPanel(this.previousDisplayOnPanel);
                    this.cameraSetting.setPrivacyOnDisarm(this.previousPrivacyOnDisarm);
                    this.callback.setCameraSetting(this.cameraSetting);
                    applyCameraSettings(this.cameraSetting);
                    return;
                } else if (!super.onError(subscriptionKey, throwable)) {
                    title = getString(R.string.edimax_setting_failure);
                    errorMessage = getString(R.string.msg_unable_to_save_camera_settings);
                    errorType = 3;
                    break;
                } else {
                    return;
                }
            case 81:
                dismissProgressDialog();
                if (!super.onError(subscriptionKey, throwable)) {
                    title = getString(R.string.delete_camera_failure);
                    errorMessage = getString(R.string.msg_we_failed_to);
                    errorType = 1;
                    break;
                }
                return;
            default:
                return;
        }
        showErrorDialog(title, errorMessage, errorType);
    }

    @Override
    public void onCompletedWithError(int subscriptionKey, ErrorResponse errorResponse) {
        // Handles the error first, then sets the static flag and replaces the rows with the
        // generic list from getItems, so later taps go through the error-mode branch of onClick.
        AppLog.debug(TAG, "onCompletedWithError with subscriptionKey == " + subscriptionKey);
        if (getIsVisible()) {
            dismissProgressDialog();
            handleSubscriptionError(subscriptionKey, errorResponse);
            // errorMode is static, so while set it affects click handling in every instance of this
            // fragment.
            errorMode = true;
            this.settingsItems = SettingsItemFactory.getItems(this.context);
            showSettingsList();
        }
    }

    @Override
    public void onStartRequest(int Key) {
        switch (Key) {
            case 78:
                AppLog.debug(TAG, "Starting GET_PARTNER_CAMERA_SETTINGS");
                showLoadingDialog(getString(R.string.loading));
                return;
            case 79:
                showProgressDialog(this.context.getString(R.string.msg_saving_camera_settings));
                AppLog.debug(TAG, "Starting UPDATE_PARTNER_CAMERA_SETTINGS");
                return;
            default:
                return;
        }
    }

    @Override
    public SettingsView getSettingsView() {
        return this;
    }

    @Override
    public void E6(int requestCode, int resultCode, Intent data) {
        super.E6(requestCode, resultCode, data);
        if (requestCode == 456) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null && extras.getInt("keycode") == 4 && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public Presenter getPresenter() {
        return this.presenter;
    }
}
