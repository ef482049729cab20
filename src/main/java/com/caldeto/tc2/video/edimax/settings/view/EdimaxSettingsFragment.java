/*
 * Shows an Edimax camera's settings summary as a list. It loads the camera's partner settings when
 * it holds none, saves switch changes and deletes the camera. The current PartnerCameraSetting
 * comes from saved state or from the hosting activity through EdimaxSettingsCallbacks, each change
 * is pushed back there, and ViewFinder turns that setting into the rows that SettingsAdapter
 * shows. Switch toggles edit cameraSetting in place and ask PartnerCameraPresenter to save it,
 * while row taps open other settings screens through the callbacks. Results return through the
 * subscription callbacks, keyed by API key: 78 for the load, 79 for the save and 81 for the
 * delete. onAttach must run before onCreate, because onCreate uses callbacks without a null check.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ParcelUuid;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ActionCallback;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.core.view.dialog.ImageConfirmationDialogFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;
import com.caldeto.tc2.network.partition.Partitions;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;
import java.util.List;

import apierror.ApiFailedException;
import bluetooth.BleServiceUuids;
import app.cache.CommonCache;
import app.camera.settings.PartnerCameraPresenter;
import app.camera.settings.view.EdimaxPartitionListener;
import edimaxsettings.EdimaxSettingsCallbacks;
import app.panel2.PanelStatusManager;
import mvp.Presenter;
import app.model.request.EdiMaxSettingsRequest;
import app.streaming.callback.CameraRequestHandler;
import camera.response.CameraConfigModel;
import app.settings.list.SettingsAdapter;
import settingsutil.ViewFinder;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

public class EdimaxSettingsFragment extends BaseFragment implements View.OnClickListener, EdimaxPartitionListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Static, so every instance shares it. onResult sets it to true and a successful load clears it.
     * While set, onClick uses the offline item list instead of settingsItems.
     */
    public static boolean offline;
    /**
     * Stored in onAttach and used for every string lookup and ViewFinder call, so no method that
     * needs it may run before attach.
     */
    public Context context;
    /**
     * Only onCheckedChanged and the state restore in onCreate set this. While it is set, a save
     * response refreshes the rows in place instead of calling onCameraSettingsSaved, and a failed
     * save rolls the toggled fields back instead of showing the error dialog.
     */
    public boolean settingsChanged;
    /**
     * Working copy of the settings. Toggles edit it in place before saving, a load replaces it,
     * and it is handed to the activity with setPartnerCameraSetting after each confirmed change.
     */
    public PartnerCameraSetting cameraSetting;
    public EdimaxSettingsCallbacks callbacks;
    public PartnerCameraPresenter presenter;
    public String serialNumber;
    /**
     * Rows currently given to the adapter. onClick indexes it by adapter position, so it must be
     * the same list the adapter holds. onResume treats an empty list as the sign that nothing has
     * been shown yet.
     */
    public ArrayList<SettingsItem> settingsItems;
    /**
     * This camera's position in the caller's list, passed back through onCameraDeleted. It is -1
     * when restored state lacks it.
     */
    public int listPosition;
    public TCRecyclerView recyclerView;
    public final String TAG = EdimaxSettingsFragment.class.getSimpleName();
    /**
     * Fetched from the activity only on a fresh create.
     */
    public PartnerCameraSetting savedCameraSetting;
    public SettingsAdapter adapter;
    /**
     * Values from the last load, successful save or view creation. A failed save after a toggle puts these back
     * into cameraSetting.
     */
    public Integer micStatus;
    public Integer ledStatus;
    public Integer partitionId;
    public Integer securityPanelStatus;
    /**
     * Passed to ViewFinder with every settings build. A restored state without it defaults to
     * true.
     */
    public boolean cameraStatus;

    @Override
    public void setupAdapter() {
        this.adapter = new SettingsAdapter(this.context, this.settingsItems, this, this);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 456) {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.getInt("keycode") == 4 && getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Context context2) {
        super.onAttach(context2);
        this.context = context2;
        if (context2 instanceof EdimaxSettingsCallbacks) {
            this.callbacks = (EdimaxSettingsCallbacks) context2;
            return;
        }
        throw new IllegalStateException("Activity must implement fragment's callbacks.");
    }

    @Override
    public void onResponse(BaseResponseModel baseResponseModel) {
        if (getIsVisible()) {
            int apiKey = baseResponseModel.getApiKey();
            if (apiKey != 78) {
                if (apiKey != 79) {
                    if (apiKey != 81) {
                        // Key 107 only resets lastDeviceId and pendingCount in the shared
                        // CommonCache.
                        if (apiKey == 107) {
                            CommonCache.getInstance().lastDeviceId = 0L;
                            CommonCache.getInstance().pendingCount = 0;
                        }
                    } else {
                        // -1 stays as the image id when the camera type is missing or matches none
                        // of the four model strings below.
                        int resetImageId = -1;
                        String title = this.context.getString(com.caldeto.tc2.R.string.delete_camera_success);
                        String message = this.context.getString(com.caldeto.tc2.R.string.msg_to_reset_your);
                        // Copied into a final local for the dialog callback, which reports this
                        // position once the user presses OK.
                        final int deletedPosition = this.listPosition;
                        dismissProgressBar();
                        ImageConfirmationDialogFragment imageConfirmationDialogFragment = new ImageConfirmationDialogFragment();
                        PartnerCameraSetting partnerCameraSetting = this.cameraSetting;
                        if (!(partnerCameraSetting == null || partnerCameraSetting.getCameraType() == null)) {
                            String cameraType = this.cameraSetting.getCameraType();
                            ParcelUuid[] parcelUuidArr = BleServiceUuids.serviceUuids;
                            if (cameraType.equalsIgnoreCase("IPCAM-WIC1")) {
                                resetImageId = com.caldeto.tc2.R.drawable.camera_c1_reset;
                            } else if (cameraType.equalsIgnoreCase("IPCAM-WIC2")) {
                                resetImageId = com.caldeto.tc2.R.drawable.camera_c2_reset;
                            } else if (cameraType.equalsIgnoreCase("IPCAM-WOC1")) {
                                resetImageId = com.caldeto.tc2.R.drawable.camera_c0_reset;
                            } else if (cameraType.equalsIgnoreCase("IPCAM-WOC2")) {
                                resetImageId = com.caldeto.tc2.R.drawable.camera_c0_plus_plus_reset;
                            }
                        }
                        // The single OK button tells the activity the camera at deletedPosition
                        // was deleted. The secondary button does nothing.
                        imageConfirmationDialogFragment.setImageDialogContent(title, message, this.context.getString(com.caldeto.tc2.R.string.okay_caps), resetImageId, false, new ActionCallback() {

                            public void onPrimaryButtonClick() {
                                EdimaxSettingsFragment.this.callbacks.onCameraDeleted(deletedPosition);
                            }

                            public void onSecondaryButtonClick() {
                            }
                        });
                        imageConfirmationDialogFragment.show(getParentFragmentManager(), "ediMax_error_tag");
                    }
                } else {
                    // Save succeeded: the activity receives the saved setting, and the snapshot
                    // fields move to the new values, so a later failed toggle rolls back to these.
                    dismissProgressBar();
                    this.callbacks.setPartnerCameraSetting(this.cameraSetting);
                    this.ledStatus = this.cameraSetting.getLedStatus();
                    this.micStatus = this.cameraSetting.getMicStatus();
                    this.partitionId = this.cameraSetting.getPartitionId();
                    this.securityPanelStatus = this.cameraSetting.getSecurityPanelStatus();
                    // Saves started by a toggle stay on this screen and redraw the rows. Other
                    // saves are reported with onCameraSettingsSaved.
                    if (this.settingsChanged) {
                        refreshSettings(this.cameraSetting);
                    } else {
                        this.callbacks.onCameraSettingsSaved();
                    }
                }
            } else if (this.serialNumber.equalsIgnoreCase(((CameraConfigModel) baseResponseModel).cameraId)) {
                dismissProgressBar();
                // Clears the shared offline flag, so onClick goes back to indexing settingsItems.
                offline = false;
                this.cameraSetting = ((CameraConfigModel) baseResponseModel).partnerSetting;
                this.ledStatus = this.cameraSetting.getLedStatus();
                this.micStatus = this.cameraSetting.getMicStatus();
                this.partitionId = this.cameraSetting.getPartitionId();
                this.securityPanelStatus = this.cameraSetting.getSecurityPanelStatus();
                // The loaded setting becomes both the working and the saved copy in the activity
                // before the rows are rebuilt with a new adapter.
                this.callbacks.setPartnerCameraSetting(this.cameraSetting);
                this.callbacks.setSavedCameraSetting(this.cameraSetting);
                this.callbacks.onCameraSettingsLoaded();
                this.settingsItems = ViewFinder.buildSettingsItems(this.context, this.cameraStatus, this.cameraSetting);
                setupAdapter();
            } else {
                // Another camera's settings (the camera list asks by device id) spent this subscription: it
                // subscribes again, under a new progress, for its own.
                dismissProgressBar();
                RequestManager.subscribe(78, getSubscriptionCallback(), true);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle != null) {
            long deviceId = bundle.getLong("edimax_device_id", 0);
            this.serialNumber = bundle.getString("edimax_device_serial_no");
            this.cameraStatus = bundle.getBoolean("edimax_camera_status", true);
            this.listPosition = bundle.getInt("edimax_list_position", -1);
            this.cameraSetting = (PartnerCameraSetting) bundle.getParcelable("edimax_settings");
            this.settingsChanged = bundle.getBoolean("edimax_camera_micro_led");
            // Pushes the restored setting back to the activity so both hold the same object.
            this.callbacks.setPartnerCameraSetting(this.cameraSetting);
        } else {
            this.cameraSetting = this.callbacks.getPartnerCameraSetting();
            this.savedCameraSetting = this.callbacks.getSavedCameraSetting();
        }
        // Built before any view exists. onResume loads from the network only when this list is
        // empty and cameraSetting is null.
        this.settingsItems = ViewFinder.buildSettingsItems(this.context, this.cameraStatus, this.cameraSetting);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(com.caldeto.tc2.R.layout.fragment_settings_summary, viewGroup, false);
        this.recyclerView = (TCRecyclerView) inflate.findViewById(com.caldeto.tc2.R.id.settings_summary_list);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        PartnerCameraPresenter partnerCameraPresenter = new PartnerCameraPresenter();
        partnerCameraPresenter.view = this;
        partnerCameraPresenter.serialNumber = this.serialNumber;
        this.presenter = partnerCameraPresenter;
        if (this.cameraSetting != null) {
            this.ledStatus = this.cameraSetting.getLedStatus();
            this.micStatus = this.cameraSetting.getMicStatus();
            this.partitionId = this.cameraSetting.getPartitionId();
            this.securityPanelStatus = this.cameraSetting.getSecurityPanelStatus();
        }
        PanelStatusManager panelStatusManager = PanelStatusManager.getInstance();
        List<Partitions> partitions = panelStatusManager != null ? panelStatusManager.getPartitions() : null;
        if (partitions != null && partitions.size() == 1) {
            partitions.get(0);
        }
        return inflate;
    }

    @Override
    public SubscriptionCallback getSubscriptionCallback() {
        return this;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        dismissProgressBar();
        this.callbacks = null;
    }

    @Override
    public void onPause() {
        dismissProgressBar();
        super.onPause();
    }

    @Override
    public void onSubscribed(int apiKey) {
        if (apiKey != 78) {
            if (apiKey == 79) {
                showProgress(this.context.getString(com.caldeto.tc2.R.string.msg_saving_camera_settings));
            }
        } else {
            showProgressDialog(null, getString(com.caldeto.tc2.R.string.loading), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.settingsItems.size() == 0) {
            PartnerCameraPresenter partnerCameraPresenter = this.presenter;
            PartnerCameraSetting partnerCameraSetting = this.cameraSetting;
            String serial = this.serialNumber;
            if (partnerCameraSetting == null) {
                RequestManager.INSTANCE.makeRequest(new EdiMaxSettingsRequest(serial), CameraRequestHandler.getInstance(), partnerCameraPresenter.view.getSubscriptionCallback(), false);
            } else {
                partnerCameraPresenter.view.setupAdapter();
            }
        } else {
            setupAdapter();
        }
    }

    @Override
    public boolean onError(int apiKey, Exception exc) {
        if (getIsVisible()) {
            dismissProgressBar();
            handleError(apiKey, exc);
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.putString("edimax_device_serial_no", this.serialNumber);
        bundle.putBoolean("edimax_camera_status", this.cameraStatus);
        bundle.putParcelable("edimax_settings", this.cameraSetting);
        bundle.putInt("edimax_list_position", this.listPosition);
        bundle.putBoolean("edimax_camera_micro_led", this.settingsChanged);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public Presenter getPresenter() {
        return this.presenter;
    }

    /**
     * retryCode is the retry code given to the presenter: 1 retries the delete, 2 the load and 3 the save,
     * matching handleError. OK only clears the progress indicator.
     */
    public void showErrorDialog(final int retryCode, String title, String message) {
        // Not cancelable, so the user must choose OK or Retry to leave the dialog.
        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
        confirmationDialogFragment.setCancelable(false);
        confirmationDialogFragment.setDialogContent(title, message, this.context.getString(com.caldeto.tc2.R.string.okay_caps), this.context.getString(com.caldeto.tc2.R.string.retry), new ActionCallback() {

            public void onSecondaryButtonClick() {
                EdimaxSettingsFragment.this.presenter.retry(retryCode);
            }

            public void onPrimaryButtonClick() {
                EdimaxSettingsFragment.this.dismissProgressBar();
            }
        });
        confirmationDialogFragment.show(getParentFragmentManager(), "ediMax_error_tag");
    }

    /**
     * For each known key, the base class onError gets the first chance, and this fragment's dialog
     * appears only when that returns false. Unknown keys only have had progress dismissed by the
     * caller.
     */
    public void handleError(int apiKey, Exception exc) {
        if (apiKey != 78) {
            if (apiKey != 79) {
                if (apiKey == 81) {
                    dismissProgressBar();
                    if (!super.onError(apiKey, exc)) {
                        showErrorDialog(1, getString(com.caldeto.tc2.R.string.delete_camera_failure), getString(com.caldeto.tc2.R.string.msg_we_failed_to));
                    }
                }
            } else {
                dismissProgressBar();
                // Rollback example: the mic was 1 at the last load and the user switches it off,
                // so cameraSetting holds 0 and the save is sent. If it fails, micStatus puts 1
                // back and the rebuilt rows show the switch on again, with no dialog.
                if (this.settingsChanged) {
                    this.cameraSetting.setMicStatus(this.micStatus);
                    this.cameraSetting.setLedStatus(this.ledStatus);
                    this.cameraSetting.setPartitionId(this.partitionId);
                    this.cameraSetting.setSecurityPanelStatus(this.securityPanelStatus);
                    this.callbacks.setPartnerCameraSetting(this.cameraSetting);
                    refreshSettings(this.cameraSetting);
                } else if (!super.onError(apiKey, exc)) {
                    showErrorDialog(3, getString(com.caldeto.tc2.R.string.edimax_setting_failure), getString(com.caldeto.tc2.R.string.msg_unable_to_save_camera_settings));
                }
            }
        } else {
            dismissProgressBar();
            if (!super.onError(apiKey, exc)) {
                String title = this.context.getString(com.caldeto.tc2.R.string.error);
                String message = this.context.getString(com.caldeto.tc2.R.string.msg_unable_to_get_camera);
                showErrorDialog(2, title, message);
            }
        }
    }

    @Override
    public void onResult(int apiKey, ApiFailedException apiFailedException) {
        if (getIsVisible()) {
            dismissProgressBar();
            handleError(apiKey, apiFailedException);
            offline = true;
            this.settingsItems = ViewFinder.buildOfflineSettingsItems(this.context);
            setupAdapter();
        }
    }

    /**
     * Reuses the existing adapter, so setupAdapter must have run once before this is called.
     */
    public void refreshSettings(PartnerCameraSetting partnerCameraSetting) {
        this.cameraSetting = partnerCameraSetting;
        this.settingsItems = ViewFinder.buildSettingsItems(this.context, this.cameraStatus, this.cameraSetting);
        SettingsAdapter settingsAdapter = this.adapter;
        settingsAdapter.setSettingsItems(this.settingsItems);
        settingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        this.settingsChanged = true;
        if (com.caldeto.tc2.R.string.microphone == ((Integer) compoundButton.getTag()).intValue()) {
            if (isChecked) {
                this.cameraSetting.setMicStatus(1);
                this.presenter.updateSettings(this.cameraSetting, this.serialNumber);
            } else {
                this.cameraSetting.setMicStatus(0);
                this.presenter.updateSettings(this.cameraSetting, this.serialNumber);
            }
        }
        if (com.caldeto.tc2.R.string.led == ((Integer) compoundButton.getTag()).intValue()) {
            if (isChecked) {
                this.cameraSetting.setLedStatus(1);
                this.presenter.updateSettings(this.cameraSetting, this.serialNumber);
            } else {
                this.cameraSetting.setLedStatus(0);
                this.presenter.updateSettings(this.cameraSetting, this.serialNumber);
            }
        }
        // The value is saved at once unless the setting reports VAV enabled and the cache's
        // loggingOut flag is set. In that case the switch is put back at once, and a warning asks
        // whether to go on.
        if (com.caldeto.tc2.R.string.privacy_on_disarm == ((Integer) compoundButton.getTag()).intValue()) {
            if (!this.cameraSetting.isVavEnabled() || !CommonCache.getInstance().loggingOut) {
                this.cameraSetting.setSecurityPanelStatus(isChecked ? 1 : 0);
                this.presenter.updateSettings(this.cameraSetting, this.serialNumber);
            } else {
                compoundButton.setChecked(!isChecked);
                ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                confirmationDialogFragment.setDialogContent(getString(com.caldeto.tc2.R.string.warning), getString(com.caldeto.tc2.R.string.msg_this_camera_is_used), getString(com.caldeto.tc2.R.string.cancel), getString(com.caldeto.tc2.R.string.continue_small), new ActionCallback() {

                    // Continue saves the requested value, even though the switch was already put
                    // back. Cancel only keeps the switch in its old position.
                    public void onSecondaryButtonClick() {
                        EdimaxSettingsFragment.this.cameraSetting.setSecurityPanelStatus(isChecked ? 1 : 0);
                        EdimaxSettingsFragment.this.presenter.updateSettings(EdimaxSettingsFragment.this.cameraSetting, EdimaxSettingsFragment.this.serialNumber);
                    }

                    public void onPrimaryButtonClick() {
                        compoundButton.setChecked(!isChecked);
                    }
                });
                confirmationDialogFragment.show(getParentFragmentManager(), "edimax_settings_vav_confirmation_dialog_fragment");
            }
        }
        // Turning this on sets partition 0, and turning it off sets partition -1.
        if (com.caldeto.tc2.R.string.display_on_panel == ((Integer) compoundButton.getTag()).intValue()) {
            if (isChecked) {
                this.cameraSetting.setPartitionId(0);
                this.presenter.updateSettings(this.cameraSetting, this.serialNumber);
                return;
            }
            this.cameraSetting.setPartitionId(-1);
            this.presenter.updateSettings(this.cameraSetting, this.serialNumber);
        }
    }

    @Override
    public void onClick(View view) {
        if (this.context.getString(com.caldeto.tc2.R.string.delete_camera).equalsIgnoreCase(String.valueOf(view.getTag()))) {
            final ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
            confirmationDialogFragment.setDialogContent(this.context.getString(com.caldeto.tc2.R.string.delete_camera), getString(com.caldeto.tc2.R.string.msg_we_will_remove), this.context.getString(com.caldeto.tc2.R.string.no), this.context.getString(com.caldeto.tc2.R.string.yes), new ActionCallback() {

                public void onSecondaryButtonClick() {
                    // Yes, the secondary button, starts the delete through the presenter. No only
                    // clears any progress indicator.
                    EdimaxSettingsFragment.this.presenter.handleDeleteCamera(EdimaxSettingsFragment.this.serialNumber, confirmationDialogFragment, EdimaxSettingsFragment.this.getSubscriptionCallback());
                }

                public void onPrimaryButtonClick() {
                    EdimaxSettingsFragment.this.dismissProgressBar();
                }
            });
            confirmationDialogFragment.show(getParentFragmentManager(), "ediMax_error_tag");
            return;
        }
        int position = this.recyclerView.getChildAdapterPosition(view);
        // Offline, only the Information row responds, looked up at the same position in a freshly
        // built offline list.
        if (offline) {
            if (ViewFinder.buildOfflineSettingsItems(this.context).get(position).getTitleId() == com.caldeto.tc2.R.string.information) {
                this.callbacks.openSettingsScreen(10000);
            }
        } else if (this.settingsItems.get(position).getEnabled()) {
            int titleId = this.settingsItems.get(position).getTitleId();
            if (titleId == com.caldeto.tc2.R.string.name) {
                this.callbacks.openSettingsScreen(9999);
            } else if (titleId == com.caldeto.tc2.R.string.information) {
                this.callbacks.openSettingsScreen(10000);
            } else if (titleId == com.caldeto.tc2.R.string.motion_detection) {
                this.callbacks.openSettingsScreen(10003);
            } else if (titleId == com.caldeto.tc2.R.string.sound_detection) {
                this.callbacks.openSettingsScreen(10004);
            } else if (titleId == com.caldeto.tc2.R.string.video_quality) {
                this.callbacks.openSettingsScreen(10005);
            } else if (titleId == com.caldeto.tc2.R.string.night_vision) {
                this.callbacks.openSettingsScreen(10006);
            } else if (titleId == com.caldeto.tc2.R.string.display_on_panel) {
                this.callbacks.openSettingsScreen(10012);
            }
        }
    }
}
