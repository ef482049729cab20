/*
 * Runs the settings screen for one Edimax camera. It reads the device identity and state from the
 * launching Intent or from saved state, puts the settings list fragment in the settings container,
 * and swaps in one detail fragment chosen by a numeric page index. In a two-pane layout the detail
 * goes in a separate details container; otherwise it replaces the list. currentSelectedIndex
 * records the open page and drives restoration after recreation, the back flow in onPlayerClosed,
 * and whether leaving sends changed settings or just finishes. cameraSettings is the working copy
 * that fragments edit through the callback methods, and comparing it with backupSettings decides
 * whether an update request is sent. Results go back to the caller through finishWithResult or
 * finishWithListPosition.
 */
package com.caldeto.tc2.video.edimax.settings.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.cache.CommonCache;
import app.model.request.PartnerSettingRequest;
import app.streaming.callback.CameraRequestHandler;
import app.subscription.RequestManager;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import parser.AdditionalInfoParser;
import edimaxsettings.EdimaxSettingsCallbacks;
import interfaces.IEdimaxSettingCallback;
import com.caldeto.tc2.video.camera.data.model.response.CameraStatusInfo;
import com.caldeto.tc2.video.camera.data.model.response.PartnerCameraSetting;

import java.util.ArrayList;

/**
 * Implements both settings callback interfaces, so the fragments read and write the shared
 * settings and ask for navigation through this activity rather than talking to each other.
 */
public class EdimaxSettingsActivity extends BaseActivity implements EdimaxSettingsCallbacks, IEdimaxSettingCallback {
    /**
     * Fallback for the signal strength extra, and also the first argument of the
     * PartnerSettingRequest built in submitMotionDetection.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreate from whether the inflated layout has a details container; every method that
     * picks a container or refreshes the list checks it.
     */
    public boolean isDetailsPane;
    public Toolbar toolbar;
    public String deviceSerialNo;
    public String macId;
    public String accessToken;
    public String snapshotUrl;
    public String cameraUrl;
    public int signalStrength;

    public boolean cameraOnline;

    public int listPosition;
    /**
     * -1 means no detail page is open. showPage handles 9999, 10000 and 10003 to 10012 (10011 only
     * through the motion detection case); the value is saved and reopened after recreation.
     */
    public int currentSelectedIndex = -1;
    /**
     * Only stored and returned through setByteArray and getByteArray, and carried across
     * recreation in the saved state.
     */
    public byte[] byteArray = null;
    /**
     * Working settings passed to each detail fragment in its arguments and returned to the caller;
     * null on first launch until a fragment calls setCameraSettings.
     */
    public PartnerCameraSetting cameraSettings;
    /**
     * Filled by addCameraStatusList and never cleared in this class; it is not put in the saved
     * state, only in the result Intent.
     */
    public final ArrayList<CameraStatusInfo> cameraStatusList = new ArrayList<>();
    /**
     * Snapshot compared with cameraSettings by AdditionalInfoParser.isSettingsEqual to detect
     * unsaved edits.
     */
    public PartnerCameraSetting backupSettings;
    public Long deviceId;
    /**
     * When true, showMotionDetectionFragment records index 10011 instead of 10003, which makes
     * onPlayerClosed submit instead of returning to the list.
     */
    public boolean openedFromFtui=false;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(R.layout.activity_edimax_settings);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // findViewById can return null if the layout has no toolbar, so the title and icon are
        // only set when it exists.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.camera_settings));
            toolbar.setNavigationIcon(R.drawable.leftarrow);
        }

        // Make a Toolbar supply the ActionBar for this Activity. From now on, the Activity can make use of the Toolbar
        // as usual with App Bars.
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // On first launch the values come from the Intent extras. A missing camera status counts
        // as online, a missing list position as -1 and a missing signal strength as DEFAULT_VALUE.
        // cameraSettings and backupSettings are not read here and stay null.
        if (saveInstanceState == null) {
            deviceId = getIntent().getLongExtra("edimax_device_id", 0L);
            deviceSerialNo = getIntent().getStringExtra("edimax_device_serial_no");
            cameraOnline = getIntent().getBooleanExtra("edimax_camera_status", true);
            listPosition = getIntent().getIntExtra("edimax_list_position", -1);
            signalStrength = getIntent().getIntExtra("edimax_camera_signal_strength", DEFAULT_VALUE);
            macId = getIntent().getStringExtra("edimax_mac_id");
            accessToken = getIntent().getStringExtra("edimax_access_token_tag");
            cameraUrl = getIntent().getStringExtra("edimax_url_tag");
            snapshotUrl = getIntent().getStringExtra("edimax_snapshot_url");
            currentSelectedIndex = getIntent().getIntExtra("CURRENT_SELECTED_INDEX", -1);
            openedFromFtui = getIntent().getBooleanExtra("edimax_setting_from_ftui", false);
        } else {
            // After recreation the same keys are read back from the bundle written by
            // onSaveInstanceState, including both settings objects and the byte array that the
            // Intent path never supplies.
            deviceId = saveInstanceState.getLong("edimax_device_id");
            currentSelectedIndex = saveInstanceState.getInt("CURRENT_SELECTED_INDEX");
            deviceSerialNo = saveInstanceState.getString("edimax_device_serial_no");
            cameraOnline = saveInstanceState.getBoolean("edimax_camera_status", true);
            cameraSettings = saveInstanceState.getParcelable("edimax_settings");
            listPosition = saveInstanceState.getInt("edimax_list_position", -1);
            signalStrength = saveInstanceState.getInt("edimax_camera_signal_strength", DEFAULT_VALUE);
            macId = saveInstanceState.getString("edimax_mac_id");
            accessToken = saveInstanceState.getString("edimax_access_token_tag");
            cameraUrl = saveInstanceState.getString("edimax_url_tag");
            byteArray = saveInstanceState.getByteArray("edimax_byte_array_tag");
            backupSettings = saveInstanceState.getParcelable("backup_edimax_settings");
            snapshotUrl = saveInstanceState.getString("edimax_snapshot_url");
            openedFromFtui = saveInstanceState.getBoolean("edimax_setting_from_ftui");
        }
        // A two-pane layout is detected purely by the presence of the details container in the
        // current layout resource.
        isDetailsPane = findViewById(R.id.edimax_details_container) != null;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses a fragment the FragmentManager restored under this tag, so recreation does not
        // create a second list.
        EdimaxSettingsFragment fragment = (EdimaxSettingsFragment) fragmentManager.findFragmentByTag("edimax_fragment_id");
        if (fragment == null) {
            fragment = new EdimaxSettingsFragment();
        }

        // These are plain fields, not arguments, so they are reassigned on every onCreate,
        // including for a restored fragment.
        fragment.serialNumber = deviceSerialNo;
        fragment.cameraStatus = cameraOnline;
        fragment.listPosition = listPosition;

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The list is always placed in the settings container under the tag that discardOrFinish
        // and onPlayerClosed later look up.
        transaction.replace(R.id.edimax_settings_container, fragment, "edimax_fragment_id");
        transaction.commit();
        // A saved page is reopened first; for example, an index of 10005 restored from the bundle
        // calls showPage(10005), which opens video quality. With no page selected, only the
        // two-pane layout fills the details container by default: the name page when online, the
        // info page when offline.
        if (currentSelectedIndex != -1) {
            showPage(currentSelectedIndex);
        } else {
            if (isDetailsPane) {
                if (cameraOnline) {
                    showCameraName(R.id.edimax_details_container);
                } else {
                    showCameraInfo(R.id.edimax_details_container);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow is routed through the back dispatcher, so it follows the same
        // path as the system back action; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is save instance method, this will be called before destroying the activity
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 10011 is stored as 10003 so that the motion detection page is reopened
        if (currentSelectedIndex == 10011)
            outState.putInt("CURRENT_SELECTED_INDEX", 10003);
        else
            outState.putInt("CURRENT_SELECTED_INDEX", currentSelectedIndex);

        // Every key written here is read back in the else branch of onCreate; cameraStatusList is
        // the one field not saved.
        outState.putString("edimax_device_serial_no", deviceSerialNo);
        outState.putString("edimax_access_token_tag", accessToken);
        outState.putString("edimax_url_tag", cameraUrl);
        outState.putBoolean("edimax_camera_status", cameraOnline);
        outState.putParcelable("edimax_settings", cameraSettings);
        outState.putString("edimax_mac_id", macId);
        outState.putInt("edimax_camera_signal_strength", signalStrength);
        outState.putParcelable("backup_edimax_settings", backupSettings);
        outState.putByteArray("edimax_byte_array_tag", byteArray);
        outState.putInt("edimax_list_position", listPosition);
        outState.putLong("edimax_device_id", deviceId);
        outState.putString("edimax_snapshot_url", snapshotUrl);
        outState.putBoolean("edimax_setting_from_ftui", openedFromFtui);
        super.onSaveInstanceState(outState);
    }
    /**
     * When the camera is online and the working settings differ from the backup, this clears the
     * list fragment's changed flag and asks its presenter to send that fragment's cameraSetting,
     * without finishing here. Offline, or with no difference, it finishes at once.
     */
    public void discardOrFinish() {
        if (cameraOnline && !AdditionalInfoParser.isSettingsEqual(backupSettings, cameraSettings)) {
            // Looked up by the tag used in onCreate and in the single-pane branch of
            // onPlayerClosed.
            EdimaxSettingsFragment settingsFragment = (EdimaxSettingsFragment) getSupportFragmentManager().findFragmentByTag("edimax_fragment_id");
            settingsFragment.settingsChanged = false;
            settingsFragment.presenter.updateSettings(settingsFragment.cameraSetting, settingsFragment.serialNumber);
        } else {
            // No change in settings. return the result to parent view controller
            finishWithResult();
        }
    }

    /**
     * edimax_list_position is always -1 here and the real list position travels as
     * edimax_list_click_position. finishWithListPosition instead puts its argument under
     * edimax_list_position and sends only that and the serial.
     */
    @Override
    public void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("edimax_list_position", -1);
        returnIntent.putExtra("edimax_list_click_position", listPosition);
        returnIntent.putExtra("edimax_device_serial_no", deviceSerialNo);
        returnIntent.putExtra("edimax_settings", cameraSettings);
        returnIntent.putExtra("edimax_device_id", deviceId);
        returnIntent.putParcelableArrayListExtra("edimax_camera_list_status", cameraStatusList);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void addCameraStatusList(ArrayList<CameraStatusInfo> arrayList) {
        // Appends, so each call adds to what earlier calls supplied.
        cameraStatusList.addAll(arrayList);
    }

    @Override
    public void setCameraSettings(PartnerCameraSetting updatedSettings) {
        // Keeps the reference it is given, so later edits to that object are seen here too.
        cameraSettings = updatedSettings;
    }

    /** The partition page saved the camera's setting; it becomes the current one. */
    @Override
    public void onSettingsSaved(PartnerCameraSetting setting) {
        setCameraSettings(setting);
    }

    @Override
    public void setBackupSettings(PartnerCameraSetting backupSettings) {
        // A null argument is ignored and the earlier backup kept. A copy is stored so edits to the
        // working object cannot change the snapshot that isSettingsEqual compares against.
        if (null != backupSettings)
            this.backupSettings = backupSettings.copy();
    }

    @Override
    public PartnerCameraSetting getBackupSettings() {
        // Returns the stored copy itself, not a new copy.
        return backupSettings;
    }

    /**
     * Opens one of the three pages that showPage may guard with a confirmation dialog. view is the
     * container id. Except for 10003, which delegates, each case finds the old fragment by tag,
     * replaces it with a fresh instance, gives it new arguments, sets the title and commits a
     * replace.
     */
    public void showFeatureFragment(int view, int feature) {
        switch (feature) {
            // Delegates without setting the index, because showMotionDetectionFragment chooses
            // between 10003 and 10011 itself.
            case 10003:
                showMotionDetectionFragment(view);
                break;

            case 10004:
                currentSelectedIndex = 10004;
                // For 10004 an EdimaxMotionDetectionFragment is used under the sound detection tag
                // and title.
                EdimaxMotionDetectionFragment motionDetectionFragment = (EdimaxMotionDetectionFragment) getSupportFragmentManager().findFragmentByTag("edimax_sound_detection_fragment");
                if (motionDetectionFragment == null) {
                    motionDetectionFragment = new EdimaxMotionDetectionFragment();
                } else {
                    // recreateFragment removes the old instance and returns a new one carrying its
                    // saved state, so setArguments below is called on an instance not yet added to
                    // the FragmentManager.
                    motionDetectionFragment = (EdimaxMotionDetectionFragment) recreateFragment(motionDetectionFragment);
                }
                Bundle motionBundle = new Bundle();
                motionBundle.putParcelable("edimax_settings", cameraSettings);
                motionBundle.putString("edimax_device_serial_no", deviceSerialNo);
                motionDetectionFragment.setArguments(motionBundle);
                toolbar.setTitle(getString(R.string.sound_detection));
                FragmentTransaction motionTransaction = getSupportFragmentManager().beginTransaction();
                motionTransaction.replace(view, motionDetectionFragment, "edimax_sound_detection_fragment");
                motionTransaction.commit();
                break;

            case 10006:
                currentSelectedIndex = 10006;
                // Same steps as 10004, with the night vision tag and title and an
                // EdimaxModeFragment.
                EdimaxModeFragment edimaxModeFragment = (EdimaxModeFragment) getSupportFragmentManager().findFragmentByTag("edimax_night_vision_fragment");
                if (edimaxModeFragment == null) {
                    edimaxModeFragment = new EdimaxModeFragment();
                } else {
                    edimaxModeFragment = (EdimaxModeFragment) recreateFragment(edimaxModeFragment);
                }

                Bundle edimaxBundle = new Bundle();
                edimaxBundle.putParcelable("edimax_settings", cameraSettings);
                edimaxBundle.putString("edimax_device_serial_no", deviceSerialNo);
                edimaxModeFragment.setArguments(edimaxBundle);
                toolbar.setTitle(getString(R.string.night_vision));
                FragmentTransaction modeTransaction = getSupportFragmentManager().beginTransaction();
                modeTransaction.replace(view, edimaxModeFragment, "edimax_night_vision_fragment");
                modeTransaction.commit();
                break;
        }
    }

    @Override
    public void refreshSettingsView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isDetailsPane) {
            EdimaxSettingsFragment settingsFragment = (EdimaxSettingsFragment) fragmentManager.findFragmentById(R.id.edimax_settings_container);
            settingsFragment.refreshSettings(cameraSettings);
        }
    }

    @Override
    public PartnerCameraSetting getCameraSettings() {
        return cameraSettings;
    }

    /**
     * Does nothing when the camera is offline, leaving the index unchanged; otherwise it records
     * 9999 and opens the name page with only the serial number as argument.
     */
    public void showCameraName(int view) {
        if (cameraOnline) {
            currentSelectedIndex = 9999;
            EditEdimaxCameraNameFragment editCameraNameFragment = (EditEdimaxCameraNameFragment) getSupportFragmentManager().findFragmentByTag("edit_edimax_cameraname_fragment");
            if (editCameraNameFragment == null) {
                editCameraNameFragment = new EditEdimaxCameraNameFragment();
            } else {
                editCameraNameFragment = (EditEdimaxCameraNameFragment) recreateFragment(editCameraNameFragment);
            }

            Bundle bundle = new Bundle();
            bundle.putString("edimax_device_serial_no", deviceSerialNo);
            editCameraNameFragment.setArguments(bundle);
            toolbar.setTitle(getString(R.string.name));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(view, editCameraNameFragment, "edit_edimax_cameraname_fragment");
            transaction.commit();
        }
    }

    @Override
    public void onBackRequested() {
        if (isDetailsPane) {
            EdimaxSettingsFragment settingsFragment = (EdimaxSettingsFragment) getSupportFragmentManager().findFragmentById(R.id.edimax_settings_container);
            settingsFragment.refreshSettings(cameraSettings);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Central page dispatcher used by onCreate and onPageSelected. The index is recorded before
     * any check, so an offline call such as showPage(10005) stores 10005 but opens nothing; only
     * 10000 opens a page while offline.
     */
    public void showPage(int index) {
        currentSelectedIndex = index;
        // In two-pane the detail goes beside the list; in single-pane it replaces the list in the
        // same container.
        int view = (isDetailsPane) ? R.id.edimax_details_container : R.id.edimax_settings_container;
        // The keyboard is hidden before switching pages so it does not stay open over the new
        // fragment.
        if (this.getWindow() != null)
            UIUtils.hideKeyboard(this, this.getWindow().getDecorView().getRootView());
        if (cameraOnline) {
            switch (index) {
                case 10003:
                case 10004:
                case 10006:
                    // The warning dialog appears only when the settings exist, VAV is enabled and
                    // the shared cache's loggingOut flag is set. Continue opens the page; cancel
                    // leaves the current page showing, although the index already holds the new
                    // value.
                    if (cameraSettings != null && cameraSettings.isVavEnabled() && CommonCache.getInstance().loggingOut) {
                        ConfirmationDialogFragment confirmationDialogFragment = new ConfirmationDialogFragment();
                        confirmationDialogFragment.setDialogContent(
                                getString(R.string.warning),
                                getString(R.string.msg_this_camera_is_used),
                                getString(R.string.cancel),
                                getString(R.string.continue_small),
                                new ConfirmationDialogFragment.OkCancelListener() {
                                    @Override
                                    public void onConfirm(DialogInterface dialog) {
                                        showFeatureFragment(view,index);
                                    }

                                    // The listener handed to the dialog has Parcelable methods;
                                    // these report no special contents and write nothing.
                                    @Override
                                    public int describeContents() {
                                        return 0;
                                    }

                                    @Override
                                    public void onCancel2(DialogInterface dialog) {
                                    }

                                    @Override
                                    public void writeToParcel(Parcel parcel, int flags) {
                                    }
                                });

                        confirmationDialogFragment.show(getSupportFragmentManager(), "edimax_settings_vav_confirmation_dialog_fragment");
                    } else {
                        showFeatureFragment(view,index);
                    }
                    break;
                // Same find, recreate, arguments, title and replace steps as in
                // showFeatureFragment, for the video quality page.
                case 10005:
                    currentSelectedIndex = 10005;
                    VideoQualityFragment videoQualityFragment = (VideoQualityFragment) getSupportFragmentManager().findFragmentByTag("edimax_video_quality_fragment");
                    if (videoQualityFragment == null) {
                        videoQualityFragment = new VideoQualityFragment();
                    } else {
                        videoQualityFragment = (VideoQualityFragment) recreateFragment(videoQualityFragment);
                    }

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("edimax_settings", cameraSettings);
                    bundle.putString("edimax_device_serial_no", deviceSerialNo);
                    videoQualityFragment.setArguments(bundle);
                    toolbar.setTitle(getString(R.string.video_quality));
                    FragmentTransaction videoTransaction = getSupportFragmentManager().beginTransaction();
                    videoTransaction.replace(view, videoQualityFragment, "edimax_video_quality_fragment");
                    videoTransaction.commit();
                    break;
                case 9999:
                    showCameraName(view);
                    break;
                // Indexes 10007 to 10010 map to area tags 0 to 3. For example, 10009 gives area
                // tag 2 with the detection_area_3 title.
                case 10007:
                    showMotionAreaFragment(view, 0, 10007, getResources().getString(R.string.detection_area_1));
                    break;
                case 10008:
                    showMotionAreaFragment(view, 1, 10008, getResources().getString(R.string.detection_area_2));
                    break;
                case 10009:
                    showMotionAreaFragment(view, 2, 10009, getResources().getString(R.string.detection_area_3));
                    break;
                case 10010:
                    showMotionAreaFragment(view, 3, 10010, getResources().getString(R.string.detection_area_4));
                    break;
                // The partition list uses the tag "b". A new instance is built by the factory from
                // AdditionalInfoParser's partition list, the flag true, the settings and the
                // serial; a reused instance keeps its saved state and gets no new arguments here.
                case 10012:
                    currentSelectedIndex = 10012;
                    EdiMaxPartitionListFragment partitionListFragment = (EdiMaxPartitionListFragment) getSupportFragmentManager().findFragmentByTag("b");

                    if (null == partitionListFragment) {
                        partitionListFragment = EdiMaxPartitionListFragment.Factory.newInstance(AdditionalInfoParser.getPartitionList(this), true, cameraSettings, deviceSerialNo);
                    } else {
                        partitionListFragment = (EdiMaxPartitionListFragment) recreateFragment(partitionListFragment);
                    }
                    toolbar.setTitle(R.string.select_partition);
                    FragmentTransaction partitionTransaction = getSupportFragmentManager().beginTransaction();
                    partitionTransaction.replace(view, partitionListFragment, "b");
                    partitionTransaction.commit();
                    break;
            }
        }
        // Checked outside the online test, so the info page opens whether or not the camera is
        // online.
        if (index == 10000) {
            showCameraInfo(view);
        }
    }

    /**
     * Records 10000 and passes the MAC id, signal strength and serial as arguments. Unlike the
     * other pages, it does not receive the settings object.
     */
    public void showCameraInfo(int view) {
        currentSelectedIndex = 10000;
        EdimaxCameraInfoFragment cameraInfoFragment = (EdimaxCameraInfoFragment) getSupportFragmentManager().findFragmentByTag("edimax_camera_info_fragment");
        if (cameraInfoFragment == null) {
            cameraInfoFragment = new EdimaxCameraInfoFragment();
        } else {
            cameraInfoFragment = (EdimaxCameraInfoFragment) recreateFragment(cameraInfoFragment);
        }
        toolbar.setTitle(getString(R.string.information));
        Bundle bundle = new Bundle();
        bundle.putString("edimax_mac_id", macId);
        bundle.putInt("edimax_camera_signal_strength", signalStrength);
        bundle.putString("edimax_device_serial_no", deviceSerialNo);
        cameraInfoFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(view, cameraInfoFragment, "edimax_camera_info_fragment");
        transaction.commit();
    }

    /**
     * The index stays or becomes 10011 when it already was 10011 or the screen was opened from
     * FTUI; otherwise it becomes 10003. Trace: 10011 is saved as 10003, restored and passed to
     * showPage(10003), then comes back here and returns to 10011 if openedFromFtui is true.
     */
    public void showMotionDetectionFragment(int view) {
        if (currentSelectedIndex != 10011 && !openedFromFtui)
            currentSelectedIndex = 10003;
        else
            currentSelectedIndex = 10011;
        EdimaxDeviceInfoFragment deviceInfoFragment = (EdimaxDeviceInfoFragment) getSupportFragmentManager().findFragmentByTag("edimax_motion_detection_fragment");
        if (deviceInfoFragment == null) {
            deviceInfoFragment = new EdimaxDeviceInfoFragment();
        } else {
            deviceInfoFragment = (EdimaxDeviceInfoFragment) recreateFragment(deviceInfoFragment);
        }

        Bundle bundle = new Bundle();
        // The motion detection page also gets the access token, camera URL and snapshot URL, which
        // the other pages do not.
        bundle.putParcelable("edimax_settings", cameraSettings);
        bundle.putString("edimax_device_serial_no", deviceSerialNo);
        bundle.putString("edimax_access_token_tag", accessToken);
        bundle.putString("edimax_url_tag", cameraUrl);
        bundle.putString("edimax_snapshot_url", snapshotUrl);
        deviceInfoFragment.setArguments(bundle);
        toolbar.setTitle(getString(R.string.motion_detection));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(view, deviceInfoFragment, "edimax_motion_detection_fragment");
        transaction.commit();
    }

    /**
     * All four area pages share one tag, so only one area fragment exists at a time; areaTag (0 to
     * 3) tells it which area to edit, and index is recorded for the back flow.
     */
    public void showMotionAreaFragment(int view, int areaTag, int index, String title) {
        currentSelectedIndex = index;
        EdimaxMotionAreaFragment areaFragment = (EdimaxMotionAreaFragment) getSupportFragmentManager().findFragmentByTag("edimax_motion_detection_sensitivity_fragment");
        if (areaFragment == null) {
            areaFragment = new EdimaxMotionAreaFragment();
        } else {
            areaFragment = (EdimaxMotionAreaFragment) recreateFragment(areaFragment);
        }

        Bundle areaBundle = new Bundle();
        areaBundle.putParcelable("edimax_settings", cameraSettings);
        areaBundle.putInt("edimax_motion_detection_area_tag", areaTag);
        areaFragment.setArguments(areaBundle);
        toolbar.setTitle(title);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(view, areaFragment, "edimax_motion_detection_sensitivity_fragment");
        transaction.commit();
    }

    /**
     * Returns a new instance of the same class primed with the old one's saved state, after
     * removing the old one; the caller must add the result. Any failure, including a class without
     * a public no-argument constructor, is rethrown as a RuntimeException naming the class.
     */
    public Fragment recreateFragment(BaseFragment oldFragment) {
        FragmentManager fm = getSupportFragmentManager();
        try {
            // saveFragmentInstanceState throws if the fragment is not attached to this
            // FragmentManager; that ends in the RuntimeException below.
            Fragment.SavedState savedState = fm.saveFragmentInstanceState(oldFragment);
            Fragment newInstance = (Fragment) oldFragment.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);

            // Removes the old instance; the caller adds the new one to the container
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(oldFragment);
            // This removal and the caller's later replace are separate transactions, committed in
            // that order.
            ft.commit();
            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException("Cannot re-instantiate fragment " + oldFragment.getClass().getName(), e);
        }

    }

    @Override
    public void notifySettingsUpdated() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isDetailsPane) {
            EdimaxSettingsFragment settingsFragment = (EdimaxSettingsFragment) fragmentManager.findFragmentById(R.id.edimax_settings_container);
            settingsFragment.refreshSettings(cameraSettings);
        }
    }

    @Override
    public void applySettingsChange() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isDetailsPane) {
            EdimaxSettingsFragment settingsFragment = (EdimaxSettingsFragment) fragmentManager.findFragmentById(R.id.edimax_settings_container);
            settingsFragment.refreshSettings(cameraSettings);
        }
    }

    @Override
    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    @Override
    public byte[] getByteArray() {
        return byteArray;
    }

    @Override
    public void showDetailFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (isDetailsPane && currentSelectedIndex != 10011) {
            if (cameraOnline) {
                EditEdimaxCameraNameFragment cameraNameFragment = (EditEdimaxCameraNameFragment) fragmentManager.findFragmentById(R.id.edimax_details_container);
                cameraNameFragment.cameraSetting = cameraSettings;
                cameraNameFragment.dismissProgressBar();
                cameraNameFragment.showCameraName();
            } else {
                EdimaxCameraInfoFragment cameraInfoFragment = (EdimaxCameraInfoFragment) fragmentManager.findFragmentById(R.id.edimax_details_container);
                cameraInfoFragment.dismissProgressBar();
                cameraInfoFragment.cameraSetting = cameraSettings;
                cameraInfoFragment.updateAdapterItems();
            }
        } else if (currentSelectedIndex == 10011) {
            // Same container choice as showPage.
            int view = (!isDetailsPane) ? R.id.edimax_settings_container : R.id.edimax_details_container;
            showMotionDetectionFragment(view);
        }
    }

    @Override
    public void onPageSelected(int tag) {
        showPage(tag);
    }

    /**
     * Like discardOrFinish, but it sends the request directly through RequestManager, using the
     * motion detection fragment's settings and serial and that fragment as the request's callback.
     * If that fragment is not found, nothing is sent and the activity stays open.
     */
    public void submitMotionDetection() {
        if (cameraOnline && !AdditionalInfoParser.isSettingsEqual(backupSettings, cameraSettings)) {

            EdimaxDeviceInfoFragment deviceInfoFragment = (EdimaxDeviceInfoFragment) getSupportFragmentManager().findFragmentByTag("edimax_motion_detection_fragment");
            if (deviceInfoFragment != null) {

                RequestManager.INSTANCE.makeRequest(new PartnerSettingRequest(DEFAULT_VALUE, deviceInfoFragment.cameraSetting, null, deviceInfoFragment.serialNo), CameraRequestHandler.getInstance(), deviceInfoFragment);
            }

        } else {
            finishWithResult();
        }
    }

    @Override
    public void onPlayerClosed() {

        //hide the keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is only hidden when some view holds focus, since its window token is
        // needed.
        if (null != imm && null != getCurrentFocus())
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        int view = (isDetailsPane) ? R.id.edimax_details_container : R.id.edimax_settings_container;
        if (isDetailsPane) {
            if (currentSelectedIndex != -1)
                switch (currentSelectedIndex) {
                    case 10011:
                        submitMotionDetection();
                        break;
                    case 10007:
                    case 10008:
                    case 10009:
                    case 10010:
                        showMotionDetectionFragment(view);
                        break;
                    default:
                        currentSelectedIndex = -1;
                        discardOrFinish();
                        break;
                }
            else {
                currentSelectedIndex = -1;
                discardOrFinish();
            }
        } else {
            if (currentSelectedIndex != -1)
                switch (currentSelectedIndex) {
                    case 10011:
                        submitMotionDetection();
                        break;
                    case 10007:
                    case 10008:
                    case 10009:
                    case 10010:
                        showMotionDetectionFragment(view);
                        break;
                    default:
                        // Rebuilds the list in the single container with the same reuse and field
                        // assignments as onCreate, and restores the settings title.
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        currentSelectedIndex = -1;
                        EdimaxSettingsFragment settingsFragment = (EdimaxSettingsFragment) fragmentManager.findFragmentByTag("edimax_fragment_id");
                        if (settingsFragment == null) {
                            settingsFragment = new EdimaxSettingsFragment();
                        }

                        settingsFragment.serialNumber = deviceSerialNo;
                        settingsFragment.cameraStatus = cameraOnline;
                        settingsFragment.listPosition = listPosition;

                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        transaction.replace(view, settingsFragment, "edimax_fragment_id");
                        transaction.commit();
                        toolbar.setTitle(getString(R.string.camera_settings));
                        break;
                }
            else {
                currentSelectedIndex = -1;
                discardOrFinish();
            }
        }
    }
    @Override
    public void finishWithListPosition(int listPosition) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("edimax_list_position", listPosition);
        returnIntent.putExtra("edimax_device_serial_no", deviceSerialNo);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void navigateBack() {
        getOnBackPressedDispatcher().onBackPressed();
    }

}
