/*
 * Hosts the settings screens for one camera, using one pane or two panes depending on whether the
 * layout has a details container. Launch values come from Intent extras on a fresh start or from
 * the saved Bundle after recreation. The list fragment and the detail fragments reach this
 * activity through the listener callbacks, which store and hand back the shared cameraSetting, its
 * backup copy and a byte array. Each selected id opens a detail fragment, and currentSelectedIndex
 * records which screen is showing so that restoration and back navigation can return to it. On
 * exit, edited settings are compared with the backup: if the camera status flag is set and they
 * differ, the list fragment shows a discard dialog; otherwise a result Intent is returned.
 */
package com.caldeto.tc2.video.controller.edimax.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.BaseActivity;
import com.caldeto.tc2.common.utils.Logger;
import com.caldeto.tc2.common.utils.ViewUtils;
import com.caldeto.tc2.video.controller.edimax.settings.util.EdimaxSettingsComparator;
import com.caldeto.tc2.video.data.response.CameraStatusInfo;
import com.caldeto.tc2.video.data.response.PartnerCameraSetting;

import java.util.ArrayList;

/**
 * Implements the listener so fragments can read and replace the shared settings, push updates
 * across panes and end the activity with a result.
 */
public class EdimaxSettingsActivity extends BaseActivity implements EdimaxSettingsListener {
    private final String logTag = EdimaxSettingsActivity.class.getSimpleName();
    /**
     * Grows only through addCameraStatusList, with duplicates appended as they come, and is
     * returned whole in finishWithResult.
     */
    private final ArrayList<CameraStatusInfo> cameraStatusList = new ArrayList<>();
    /**
     * Stays false until loadInitialFragments checks the inflated layout, so it must not be read
     * before onCreate has run that method.
     */
    private boolean twoPane;
    private Toolbar toolbar;
    /**
     * Kept only so fragments can fetch it through getByteArray; it is also written to and read
     * from the instance-state Bundle.
     */
    private byte[] byteArray = null;
    private int signalStrength;
    private String urlTag;
    private String accessToken;
    /**
     * When false, showSettingFragment can open only the information screen; it defaults to true if
     * the launch Intent lacks the extra.
     */
    private boolean cameraStatus;
    /**
     * Position handed in by the caller (default -1); it goes to the list fragment and comes back
     * as the click position in finishWithResult.
     */
    private int listPosition;
    /**
     * -1 means no detail screen is selected; otherwise it holds one of the ids handled in
     * showSettingFragment, and it drives both restore and back handling.
     */
    private int currentSelectedIndex = -1;
    private String macId;
    private String serialNo;
    private String snapshotUrl;
    /**
     * Separate copy made in setBackupCameraSetting, so later edits to cameraSetting can be
     * detected by validateAndExit.
     */
    private PartnerCameraSetting backupCameraSetting;
    private PartnerCameraSetting cameraSetting;
    /**
     * Defaults to 0L on a fresh launch without the extra; it is unboxed when saved in
     * onSaveInstanceState.
     */
    private Long deviceId;

    /**
     * Creates a new instance of the fragment's class with its saved state and removes the old instance.
     */
    private Fragment recreateFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            // The state must be captured while the old fragment is still attached, so that the new
            // instance can restore its view state.
            Fragment.SavedState savedState = fragmentManager.saveFragmentInstanceState(fragment);
            // Reflection needs a public no-argument constructor; any failure here is rethrown
            // below as an unchecked exception naming the class.
            Fragment newInstance = fragment.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);
            // The old instance is removed so the caller can add the fresh one under the same tag
            // in its own replace transaction.
            fragmentManager.beginTransaction().remove(fragment).commit();
            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException("Cannot re-instantiate fragment " + fragment.getClass().getName(), e);
        }
    }

    /**
     * All four detection areas share one fragment class and tag; areaTag picks the area. For
     * example, position 10008 gives areaTag 1, the second area title, and currentSelectedIndex
     * 10008.
     */
    private void showDetectionAreaFragment(int container, int areaTag, String titleName, int type) {
        currentSelectedIndex = type;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Because the tag is shared, moving from one area to another finds the existing fragment
        // and recreates it instead of building a new one.
        Fragment fragment = fragmentManager.findFragmentByTag("edimax_motion_detection_sensitivity_fragment");
        if (fragment == null) {
            Logger.debug(logTag, "Creating EdimaxMotionDetectionFragment ");
            fragment = new EdimaxDetectionAreaFragment();
        } else
            fragment = recreateFragment(fragment);
        // Only the settings and the area index are passed; the serial number and URLs are not
        // given to this screen.
        Bundle args = new Bundle();
        args.putParcelable("edimax_settings", cameraSetting);
        args.putInt("edimax_motion_detection_area_tag", areaTag);
        fragment.setArguments(args);
        toolbar.setTitle(titleName);
        fragmentManager.beginTransaction().replace(container, fragment, "edimax_motion_detection_sensitivity_fragment").commit();
    }

    /**
     * Routes a selected id to its detail screen. currentSelectedIndex is set before the switch, so
     * an id that matches no case is still recorded, though nothing new is shown.
     */
    private void showSettingFragment(int position) {
        currentSelectedIndex = position;
        // Hides the soft keyboard before swapping screens, in case a text field such as the camera
        // name still has focus.
        if (getWindow() != null) {
            View view = getWindow().getDecorView().getRootView();
            ViewUtils.hideSoftKeyboard(view, this);
        }
        // In two-pane mode details go beside the list; in single-pane mode they replace the list
        // in its own container.
        final int container;
        if (twoPane)
            container = R.id.edimax_details_container;
        else
            container = R.id.edimax_settings_container;
        // Every editing screen needs the camera status flag to be true; with it false, only id
        // 10000 below can open a screen.
        if (cameraStatus) {
            switch (position) {
                case 9999:
                    showCameraNameFragment(container);
                    break;

                case 10003:
                    showMotionDetectionFragment(container);
                    break;

                case 10004:
                    showSoundDetectionFragment(container);
                    break;

                case 10005:
                    showVideoQualityFragment(container);
                    break;

                case 10006:
                    showNightVisionFragment(container);
                    break;

                case 10007:
                    showDetectionAreaFragment(container, 0, getResources().getString(R.string.detection_area_1), 10007);
                    break;

                case 10008:
                    showDetectionAreaFragment(container, 1, getResources().getString(R.string.detection_area_2), 10008);
                    break;

                case 10009:
                    showDetectionAreaFragment(container, 2, getResources().getString(R.string.detection_area_3), 10009);
                    break;

                case 10010:
                    showDetectionAreaFragment(container, 3, getResources().getString(R.string.detection_area_4), 10010);
                    break;
            }
        }
        // Checked outside the status guard, so the information screen opens whatever the camera
        // status is.
        if (position == 10000)
            showCameraInfoFragment(container);
    }

    /**
     * Builds or recreates the night-vision screen, gives it the current settings and serial
     * number, and puts it into the given container.
     */
    private void showNightVisionFragment(int container) {
        Logger.debug(logTag, "setLicensesFragment");
        currentSelectedIndex = 10006;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("edimax_night_vision_fragment");
        if (fragment == null) {
            Logger.debug(logTag, "Creating EdimaxNightVisionFragment ");
            fragment = new EdimaxNightVisionFragment();
        } else
            fragment = recreateFragment(fragment);
        Bundle args = new Bundle();
        args.putParcelable("edimax_settings", cameraSetting);
        args.putString("edimax_device_serial_no", serialNo);
        fragment.setArguments(args);
        toolbar.setTitle(getString(R.string.night_vision));
        fragmentManager.beginTransaction().replace(container, fragment, "edimax_night_vision_fragment").commit();
    }

    /**
     * Same steps as the night-vision screen, under the video-quality tag and title.
     */
    private void showVideoQualityFragment(int container) {
        Logger.debug(logTag, "setLicensesFragment");
        currentSelectedIndex = 10005;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("edimax_video_quality_fragment");
        if (fragment == null) {
            Logger.debug(logTag, "Creating EdimaxVideoQualityFragment ");
            fragment = new EdimaxVideoQualityFragment();
        } else
            fragment = recreateFragment(fragment);
        Bundle args = new Bundle();
        args.putParcelable("edimax_settings", cameraSetting);
        args.putString("edimax_device_serial_no", serialNo);
        fragment.setArguments(args);
        toolbar.setTitle(getString(R.string.video_quality));
        fragmentManager.beginTransaction().replace(container, fragment, "edimax_video_quality_fragment").commit();
    }

    /**
     * Same steps as the night-vision screen, under the sound-detection tag and title.
     */
    private void showSoundDetectionFragment(int container) {
        Logger.debug(logTag, "setLicensesFragment");
        currentSelectedIndex = 10004;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("edimax_sound_detection_fragment");
        if (fragment == null) {
            Logger.debug(logTag, "Creating EdimaxSoundDetectionFragment ");
            fragment = new EdimaxSoundDetectionFragment();
        } else
            fragment = recreateFragment(fragment);
        Bundle args = new Bundle();
        args.putParcelable("edimax_settings", cameraSetting);
        args.putString("edimax_device_serial_no", serialNo);
        fragment.setArguments(args);
        toolbar.setTitle(getString(R.string.sound_detection));
        fragmentManager.beginTransaction().replace(container, fragment, "edimax_sound_detection_fragment").commit();
    }

    /**
     * Besides the settings and serial number, this screen gets the access token, URL tag and
     * snapshot URL. It is also the screen that back navigation returns to from any detection area.
     */
    private void showMotionDetectionFragment(int container) {
        Logger.debug(logTag, "setLicensesFragment");
        currentSelectedIndex = 10003;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("edimax_motion_detection_fragment");
        if (fragment == null) {
            Logger.debug(logTag, "Creating EdimaxMotionDetectionFragment ");
            fragment = new EdimaxMotionDetectionFragment();
        } else
            fragment = recreateFragment(fragment);
        Bundle args = new Bundle();
        args.putParcelable("edimax_settings", cameraSetting);
        args.putString("edimax_device_serial_no", serialNo);
        args.putString("edimax_access_token_tag", accessToken);
        args.putString("edimax_url_tag", urlTag);
        args.putString("edimax_snapshot_url", snapshotUrl);
        fragment.setArguments(args);
        toolbar.setTitle(getString(R.string.motion_detection));
        fragmentManager.beginTransaction().replace(container, fragment, "edimax_motion_detection_fragment").commit();
    }

    /**
     * The information screen receives no cameraSetting; it gets only the MAC id, signal strength
     * and serial number captured at launch.
     */
    private void showCameraInfoFragment(int container) {
        Logger.debug(logTag, "setLicensesFragment");
        currentSelectedIndex = 10000;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("edimax_camera_info_fragment");
        if (fragment == null) {
            Logger.debug(logTag, "Creating EdimaxCameraInfoFragment");
            fragment = new EdimaxCameraInfoFragment();
        } else
            fragment = recreateFragment(fragment);
        // The title is set before the arguments here, unlike the other show methods; the order has
        // no effect, since nothing is shown until commit.
        toolbar.setTitle(getString(R.string.information));
        Bundle args = new Bundle();
        args.putString("edimax_mac_id", macId);
        args.putInt("edimax_camera_signal_strength", signalStrength);
        args.putString("edimax_device_serial_no", serialNo);
        fragment.setArguments(args);
        fragmentManager.beginTransaction().replace(container, fragment, "edimax_camera_info_fragment").commit();
    }

    private void showCameraNameFragment(int container) {
        Logger.debug(logTag, "Camera Name");
        // This repeats the status check because loadInitialFragments calls this method directly,
        // outside showSettingFragment's guard.
        if (cameraStatus) {
            currentSelectedIndex = 9999;
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment fragment = fragmentManager.findFragmentByTag("edit_edimax_cameraname_fragment");
            if (fragment == null) {
                Logger.debug(logTag, "Creating editEdimaxCameraNameFragment");
                fragment = new EditCameraNameFragment();
            } else
                fragment = recreateFragment(fragment);
            Bundle args = new Bundle();
            args.putString("edimax_device_serial_no", serialNo);
            fragment.setArguments(args);
            toolbar.setTitle(getString(R.string.name));
            fragmentManager.beginTransaction().replace(container, fragment, "edit_edimax_cameraname_fragment").commit();
        }

    }

    /**
     * Shows the settings list and, when restoring or in two-pane layout, the selected details fragment.
     */
    private void loadInitialFragments() {
        // The layout variant decides the mode: only the two-pane layout contains the details
        // container.
        twoPane = findViewById(R.id.edimax_details_container) != null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        EdimaxSettingsListFragment edimaxSettingsListFragment = (EdimaxSettingsListFragment) fragmentManager.findFragmentByTag(
                "edimax_fragment_id");
        if (edimaxSettingsListFragment == null) {
            edimaxSettingsListFragment = new EdimaxSettingsListFragment();
        }
        // Camera details are given to the list fragment before it is committed, both when it is
        // new and when it is reused after recreation.
        edimaxSettingsListFragment.setCameraDetails(serialNo, cameraStatus, listPosition, deviceId);
        fragmentManager.beginTransaction().replace(R.id.edimax_settings_container, edimaxSettingsListFragment, "edimax_fragment_id")
                .commit();
        // After recreation the saved index reopens the same screen. On a fresh two-pane start the
        // details pane shows the name screen when the status flag is true, or the information
        // screen when it is false. On a fresh single-pane start only the list is shown.
        if (currentSelectedIndex != -1)
            showSettingFragment(currentSelectedIndex);
        else if (twoPane) {
            if (cameraStatus) {
                showCameraNameFragment(R.id.edimax_details_container);
            } else {
                showCameraInfoFragment(R.id.edimax_details_container);
            }
        }
    }

    /**
     * Handle back pressed
     */
    private void handleBack() {
        // Back always hides the keyboard first. In single-pane mode at 10009, back shows motion
        // detection (index 10003); back again shows the list (index -1); a third back reaches
        // validateAndExit.
        hideKeyboard();
        final int container;
        if (twoPane)
            container = R.id.edimax_details_container;
        else
            container = R.id.edimax_settings_container;
        // In two-pane mode the list is always visible, so back from any screen other than a
        // detection area clears the selection and goes on to exit checking.
        if (twoPane) {
            if (currentSelectedIndex != -1) {
                switch (currentSelectedIndex) {
                    // detection area screens go back to motion detection
                    case 10007:
                    case 10008:
                    case 10009:
                    case 10010: {
                        showMotionDetectionFragment(container);
                        return;
                    }
                    // The index is cleared before leaving; the break then reaches validateAndExit
                    // below.
                    default: {
                        currentSelectedIndex = -1;
                    }
                    break;
                }
            } else {
                currentSelectedIndex = -1;
            }
        } else {
            // In single-pane mode a detail screen returns to the list without exiting. Only when
            // nothing is selected does control reach validateAndExit.
            if (currentSelectedIndex != -1) {
                switch (currentSelectedIndex) {
                    // detection area screens go back to motion detection
                    case 10007:
                    case 10008:
                    case 10009:
                    case 10010: {
                        showMotionDetectionFragment(container);
                        return;
                    }
                    default: {
                        showSettingsList();
                        return;
                    }
                }
            }
        }
        validateAndExit();
    }

    private void validateAndExit() {
        // Changes are checked only when the camera status flag is true; otherwise the activity
        // finishes at once. areEqual compares the backup taken through setBackupCameraSetting with
        // the current settings.
        if (cameraStatus && !EdimaxSettingsComparator.areEqual(backupCameraSetting, cameraSetting)) {
            // The lookup is by tag, so it finds the list fragment whichever container holds it.
            EdimaxSettingsListFragment detailsListFragment = (EdimaxSettingsListFragment) getSupportFragmentManager().findFragmentByTag(
                    "edimax_fragment_id");
            detailsListFragment.showDiscardChangesDialog();
        } else {
            finishWithResult();
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing is done when no view has focus, because there is then no window token to pass.
        if (imm != null && getCurrentFocus() != null)
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }

    /**
     * Puts the list back into the settings container, reusing the tagged instance when it exists,
     * and clears the selection so a later back exits.
     */
    private void showSettingsList() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        currentSelectedIndex = -1;
        EdimaxSettingsListFragment settingsListFragment = (EdimaxSettingsListFragment) fragmentManager.findFragmentByTag(
                "edimax_fragment_id");
        if (settingsListFragment == null)
            settingsListFragment = new EdimaxSettingsListFragment();
        settingsListFragment.setCameraDetails(serialNo, cameraStatus, listPosition, deviceId);
        fragmentManager.beginTransaction().replace(R.id.edimax_settings_container, settingsListFragment, "edimax_fragment_id")
                .commit();
        toolbar.setTitle(getString(R.string.camera_settings));
    }

    /**
     * Sets the default title and back-arrow icon; a tap on the home button reaches
     * onOptionsItemSelected, which routes it to the back handling.
     */
    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Title and icon are set only if the layout has a toolbar; the show methods call
        // toolbar.setTitle without this check.
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.camera_settings));
            toolbar.setNavigationIcon(R.drawable.leftarrow);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * In two-pane mode the current settings are pushed to the list beside the details; in
     * single-pane mode this acts as a back press, which leaves the detail screen.
     */
    @Override
    public void setupFab() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (twoPane) {
            // Looked up by container id; in two-pane mode details go to the other container, so
            // this one holds the list fragment.
            EdimaxSettingsListFragment detailsListFragment = (EdimaxSettingsListFragment) fragmentManager.findFragmentById(R.id
                    .edimax_settings_container);
            detailsListFragment.updateCameraSetting(getCameraSetting());
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onItemSelected(int id) {
        Logger.debug(logTag, "onItemSelected: " + id + " mTwoPane: " + twoPane);
        showSettingFragment(id);
    }

    @Override
    public void setCameraSetting(PartnerCameraSetting cameraSetting) {
        this.cameraSetting = cameraSetting;
    }

    @Override
    public void addCameraStatusList(ArrayList<CameraStatusInfo> cameraStatusInfoList) {
        cameraStatusList.addAll(cameraStatusInfoList);
    }

    @Override
    public void setByteArray(byte[] byteArray) {
        this.byteArray = byteArray;
    }

    @Override
    public void setBackupCameraSetting(PartnerCameraSetting cameraSetting) {
        // A null argument leaves the backup unchanged. If copy fails, the error is only logged and
        // the earlier backup stays.
        if (cameraSetting != null) {
            try {
                backupCameraSetting = cameraSetting.copy();
            } catch (CloneNotSupportedException e) {
                Logger.error(logTag, e.getMessage());
            }
        }
    }

    @Override
    public void finishWithPosition(int listPosition) {
        Intent intent = new Intent();
        intent.putExtra("edimax_list_position", listPosition);
        intent.putExtra("edimax_device_serial_no", serialNo);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Same as the two-pane branch of setupFab; single-pane mode does nothing here.
     */
    @Override
    public void updateFabVisibility() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (twoPane) {
            EdimaxSettingsListFragment detailsListFragment = (EdimaxSettingsListFragment) fragmentManager.findFragmentById(R.id
                    .edimax_settings_container);
            detailsListFragment.updateCameraSetting(getCameraSetting());
        }
    }

    /**
     * Performs the same two-pane settings push as updateFabVisibility; it does nothing in
     * single-pane mode.
     */
    @Override
    public void restartSession() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (twoPane) {
            EdimaxSettingsListFragment detailsListFragment = (EdimaxSettingsListFragment) fragmentManager.findFragmentById(R.id
                    .edimax_settings_container);
            detailsListFragment.updateCameraSetting(getCameraSetting());
        }
    }

    /**
     * Performs the same two-pane settings push as updateFabVisibility; it does nothing in
     * single-pane mode.
     */
    @Override
    public void logoutUser() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (twoPane) {
            EdimaxSettingsListFragment detailsListFragment = (EdimaxSettingsListFragment) fragmentManager.findFragmentById(R.id
                    .edimax_settings_container);
            detailsListFragment.updateCameraSetting(getCameraSetting());
        }
    }

    @Override
    public PartnerCameraSetting getCameraSetting() {
        return cameraSetting;
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The toolbar must be set up before loadInitialFragments, because every show method calls
        // toolbar.setTitle.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edimax_settings);
        setupToolbar();
        // A fresh launch reads only the Intent extras. cameraSetting, its backup and the byte
        // array stay null until listener callbacks supply them.
        if (savedInstanceState == null) {
            deviceId = getIntent().getLongExtra("edimax_device_id", 0L);
            serialNo = getIntent().getStringExtra("edimax_device_serial_no");
            cameraStatus = getIntent().getBooleanExtra("edimax_camera_status", true);
            listPosition = getIntent().getIntExtra("edimax_list_position", -1);
            signalStrength = getIntent().getIntExtra("edimax_camera_signal_strength", 0);
            macId = getIntent().getStringExtra("edimax_mac_id");
            accessToken = getIntent().getStringExtra("edimax_access_token_tag");
            urlTag = getIntent().getStringExtra("edimax_url_tag");
            snapshotUrl = getIntent().getStringExtra("edimax_snapshot_url");
        } else {
            deviceId = savedInstanceState.getLong("edimax_device_id");
            currentSelectedIndex = savedInstanceState.getInt("CURRENT_SELECTED_INDEX");
            serialNo = savedInstanceState.getString("edimax_device_serial_no");
            cameraStatus = savedInstanceState.getBoolean("edimax_camera_status", true);
            cameraSetting = savedInstanceState.getParcelable("edimax_settings");
            listPosition = savedInstanceState.getInt("edimax_list_position", -1);
            signalStrength = savedInstanceState.getInt("edimax_camera_signal_strength", 0);
            macId = savedInstanceState.getString("edimax_mac_id");
            accessToken = savedInstanceState.getString("edimax_access_token_tag");
            urlTag = savedInstanceState.getString("edimax_url_tag");
            byteArray = savedInstanceState.getByteArray("edimax_byte_array_tag");
            backupCameraSetting = savedInstanceState.getParcelable("backup_edimax_settings");
            snapshotUrl = savedInstanceState.getString("edimax_snapshot_url");
        }
        // Runs on both paths. After a restore, currentSelectedIndex is usually not -1, so the
        // earlier screen reopens.
        loadInitialFragments();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // After routing home to the back handling, the item is still passed to the superclass, and
        // its return value is returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("CURRENT_SELECTED_INDEX", currentSelectedIndex);
        outState.putString("edimax_device_serial_no", serialNo);
        outState.putString("edimax_access_token_tag", accessToken);
        outState.putString("edimax_url_tag", urlTag);
        outState.putBoolean("edimax_camera_status", cameraStatus);
        outState.putParcelable("edimax_settings", cameraSetting);
        outState.putString("edimax_mac_id", macId);
        outState.putInt("edimax_camera_signal_strength", signalStrength);
        outState.putParcelable("backup_edimax_settings", backupCameraSetting);
        outState.putByteArray("edimax_byte_array_tag", byteArray);
        outState.putInt("edimax_list_position", listPosition);
        outState.putLong("edimax_device_id", deviceId);
        outState.putString("edimax_snapshot_url", snapshotUrl);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void refreshCameraInfo() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (twoPane) {
            if (cameraStatus) {
                EditCameraNameFragment cameraNameFragment = (EditCameraNameFragment) fragmentManager.findFragmentById(R.id
                        .edimax_details_container);
                cameraNameFragment.updateCameraSetting(getCameraSetting());
            } else {
                EdimaxCameraInfoFragment cameraInfoFragment = (EdimaxCameraInfoFragment) fragmentManager.findFragmentById(R.id
                        .edimax_details_container);
                cameraInfoFragment.updateCameraSetting(getCameraSetting());
            }

        }
    }

    @Override
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("edimax_list_position", -1);
        intent.putExtra("edimax_list_click_position", listPosition);
        intent.putExtra("edimax_device_serial_no", serialNo);
        intent.putExtra("edimax_settings", cameraSetting);
        intent.putExtra("edimax_device_id", deviceId);
        intent.putParcelableArrayListExtra("edimax_camera_list_status", cameraStatusList);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public byte[] getByteArray() {
        return byteArray;
    }

    @Override
    public PartnerCameraSetting getBackupCameraSetting() {
        return backupCameraSetting;
    }

    @Override
    public void onBackRequested() {
        onBackPressed();
    }
}
