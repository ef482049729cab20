/*
 * Shows the settings screen for one AIO camera in a one-pane or two-pane layout. The settings list
 * lives in aio_settings_container. Picking an item (9999 for name, 10000 for information) puts a
 * detail fragment in aio_details_container when that view exists, or replaces the list otherwise.
 * selectedIndex, settingsData and backupSettings are shared by the fragments through the listener
 * callbacks and survive recreation through onSaveInstanceState. On back, settingsData is compared
 * with backupSettings: the settings fragment shows an unsaved-changes dialog, or
 * updateFabVisibility returns the data to the caller and finishes.
 */
package com.caldeto.tc2.video.controller.aio.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.BaseActivity;
import com.caldeto.tc2.common.utils.Logger;
import com.caldeto.tc2.common.utils.ViewUtils;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.video.controller.aio.presenter.AIOCameraInfoPresenter;
import com.caldeto.tc2.video.controller.aio.utils.AIOSettingsUtils;
import com.caldeto.tc2.video.data.response.AIOCamera;
import com.caldeto.tc2.video.data.response.AIOSettingsData;

public class AIOCameraSettingsActivity extends BaseActivity implements AIOCameraInfoFragment.CameraInfoListener, AIOSettingsListener {


    private final String logTag = AIOCameraSettingsActivity.class.getSimpleName();
    /**
     * Set in showSettingsFragment from whether the layout holds aio_details_container.
     */
    private boolean twoPane;
    private Toolbar toolbar;
    private TCTextView refreshTextView;
    private String deviceId;
    private int listPosition;
    private AIOCamera camera;
    private AIOSettingsData settingsData;
    private AIOSettingsData backupSettings;
    /**
     * -1 means no detail pane is selected; 9999 and 10000 mean the name editor or the info pane.
     */
    private int selectedIndex = -1;

    /**
     * Builds a fresh instance of the same fragment class through its no-argument constructor and
     * carries over the old one's saved state. This lets callers set new arguments and add it
     * again. A class without an accessible no-argument constructor ends in a RuntimeException.
     */
    private Fragment recreateFragment(Fragment f) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            Fragment.SavedState savedState = fragmentManager.saveFragmentInstanceState(f);


            Fragment newInstance = f.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);

            // The old instance is removed in its own transaction; the caller then commits a
            // replace that adds the new instance under the same tag.
            fragmentManager.beginTransaction().remove(f).commit();

            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException("Cannot re-instantiate fragment " + f.getClass().getName(), e);
        }
    }

    /**
     * Stores the index even when it matches no case, so an unknown index changes only
     * selectedIndex. Example: in one-pane, index 10000 calls
     * showCameraInfo(R.id.aio_settings_container), and the info pane takes the list's place.
     */
    private void showSelectedPane(int index) {
        selectedIndex = index;
        if (getWindow() != null) {
            ViewUtils.hideKeyboard(getWindow().getDecorView().getRootView(), this);
        }

        int containerId = twoPane ? R.id.aio_details_container : R.id.aio_settings_container;
        switch (index) {
            case 9999:
                showCameraNameEditor(containerId);
                break;
            case 10000:
                showCameraInfo(containerId);
                break;
        }
    }

    private void showCameraNameEditor(int containerId) {
        Logger.debug(logTag, "Camera Name");
        selectedIndex = 9999;
        FragmentManager fragManger = getSupportFragmentManager();
        // refreshCameraName looks the editor up by this same tag.
        final String TAG_CAMERA_NAME = "edit_edimax_cameraname_fragment";
        CameraNameFragment fragment = (CameraNameFragment) fragManger.findFragmentByTag(TAG_CAMERA_NAME);
        if (fragment == null) {
            fragment = new CameraNameFragment();
        } else {
            fragment = (CameraNameFragment) recreateFragment(fragment);
        }
        Bundle extras = new Bundle();
        extras.putString("aio_device_id", deviceId);
        // camera must already be set, from the intent or the saved bundle; this call fails on
        // null.
        extras.putString("aio_camera_name", camera.getName());
        fragment.setArguments(extras);
        toolbar.setTitle(getString(R.string.name));
        fragManger.beginTransaction()
                .replace(containerId, fragment, TAG_CAMERA_NAME)
                .commit();

    }


    private void showCameraInfo(int containerId) {
        selectedIndex = 10000;
        loadCameraInfoFragment(containerId);
        // The refresh text shows only with the info pane; showSettingsFragment and
        // handleBackNavigation hide it again.
        refreshTextView.setVisibility(View.VISIBLE);
        toolbar.setTitle(getString(R.string.information));

    }

    private void loadCameraInfoFragment(int containerId) {
        FragmentManager fragManager = getSupportFragmentManager();
        String TAG = "aio_camera_info";
        AIOCameraInfoFragment fragment = (AIOCameraInfoFragment) fragManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = AIOCameraInfoFragment.newInstance(camera.getSerialNumber());
        } else {
            fragment = (AIOCameraInfoFragment) recreateFragment(fragment);
        }
        // Presenter and view are linked both ways on every load, since a recreated fragment
        // instance starts without a presenter.
        AIOCameraInfoPresenter aioCameraInfoPresenter = new AIOCameraInfoPresenter();
        fragment.setPresenter(aioCameraInfoPresenter);
        aioCameraInfoPresenter.setView(fragment);

        fragment.setCameraInfoListener(this);
        fragManager.beginTransaction()
                .replace(containerId, fragment, TAG)
                .commit();
    }

    private void showSettingsFragment() {
        // Must run before showSelectedPane or showCameraNameEditor below, since both read twoPane
        // to choose the container.
        twoPane = findViewById(R.id.aio_details_container) != null;

        FragmentManager fragManager = getSupportFragmentManager();
        String TAG = "aio_fragment_id";
        AIOSettingsFragment fragment = (AIOSettingsFragment) fragManager.findFragmentByTag(TAG);
        // An existing settings fragment is reused rather than recreated; only its camera is
        // refreshed.
        if (fragment == null) {
            fragment = new AIOSettingsFragment();
        }

        fragment.setCamera(camera);


        fragManager.beginTransaction()
                .replace(R.id.aio_settings_container, fragment, TAG)
                .commit();
        refreshTextView.setVisibility(View.GONE);

        // After recreation, the restored selectedIndex reopens the same detail pane. On a fresh
        // two-pane start, the name editor fills the details side and sets selectedIndex to 9999.
        if (selectedIndex != -1) {
            showSelectedPane(selectedIndex);
        } else if (twoPane) {
            showCameraNameEditor(R.id.aio_details_container);
        }
    }

    @Override
    public void setupFab() {
        // Finishes without setting a result here.
        finish();
    }


    @Override
    public void onItemSelected(int position) {
        Logger.debug(logTag, "onItemSelected: " + position + " mTwoPane: " + twoPane);
        showSelectedPane(position);
    }

    @Override
    public void setSettingsData(AIOSettingsData settingsData) {
        this.settingsData = settingsData;
    }

    /**
     * @param backupSettings for tracking the changes.
     */
    @Override
    public void setBackupSettings(AIOSettingsData backupSettings) {
        // A null argument is ignored. The clone keeps later edits to settingsData from reaching
        // the backup, and if cloning fails, the previous backup stays and the error is logged.
        if (backupSettings != null) {
            try {
                this.backupSettings = backupSettings.cloneSettings();
            } catch (CloneNotSupportedException e) {
                Logger.error(logTag, e.getMessage());
            }
        }
    }

    @Override
    public void updateFabVisibility() {
        // Packs the list position, device id and current settings into the result, then finishes.
        // The camera name is added only when settingsData is non-null.
        Intent intent = new Intent();
        intent.putExtra("aio_list_position", listPosition);
        intent.putExtra("aio_device_id", deviceId);
        intent.putExtra("aio_settings", settingsData);
        if (settingsData != null) {
            intent.putExtra("aio_camera_name", settingsData.getCameraName());
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void restartSession() {
        FragmentManager manager = getSupportFragmentManager();
        // In two-pane, pushes the current settings into the list fragment found in
        // aio_settings_container; in one-pane, runs the back handling instead.
        if (twoPane) {
            ((AIOSettingsFragment) manager.findFragmentById(R.id.aio_settings_container))
                    .updateSettings(logoutUser());
        } else {
            onBackPressed();
        }
    }

    @Override
    public AIOSettingsData logoutUser() {
        return settingsData;
    }

    @Override
    public AIOSettingsData getBackupSettings() {
        return backupSettings;
    }

    @Override
    public void onBackPressed() {
        handleBackNavigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aio_camera_settings_layout);
        setupViews();
        // On a fresh start, camera and position come from the launching intent, with -1 if no
        // position was given. The device id is taken from the camera.
        if (savedInstanceState == null) {
            camera = getIntent().getParcelableExtra("aio_camera");
            listPosition = getIntent().getIntExtra("aio_list_position", -1);
            deviceId = String.valueOf(camera.getDeviceId());
            setBackupSettings(settingsData);

        } else {

            // The keys must match those written in onSaveInstanceState.
            selectedIndex = savedInstanceState.getInt("CURRENT_SELECTED_INDEX");
            camera = savedInstanceState.getParcelable("aio_camera");
            deviceId = savedInstanceState.getString("aio_device_id");
            backupSettings = savedInstanceState.getParcelable("aio_backup_settings_tag");
            settingsData = savedInstanceState.getParcelable("aio_settings");
            listPosition = savedInstanceState.getInt("aio_list_position");
        }
        // Runs on both paths, after camera is set.
        showSettingsFragment();

    }

    private void setupViews() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.settings));
            toolbar.setNavigationIcon(R.drawable.leftarrow);
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        refreshTextView = findViewById(R.id.aio_camera_info_refresh_text_view);
        // The refresh text stays on screen only while the info pane is shown.
        refreshTextView.setOnClickListener(refreshClickListener);
    }

    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentManager fragManager = getSupportFragmentManager();
            String TAG = "aio_camera_info";
            AIOCameraInfoFragment fragment = (AIOCameraInfoFragment) fragManager.findFragmentByTag(TAG);
            if (fragment != null) {
                // refreshInfo(true) reloads the info pane; the click does nothing if that fragment
                // is not present.
                fragment.refreshInfo(true);
            }
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The toolbar's up arrow goes through the same back handling as the system back key.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    private void handleBackNavigation() {
        if (getWindow() != null) {
            ViewUtils.hideKeyboard(getWindow().getDecorView().getRootView(), this);
        }
        // In two-pane, back from a selected pane clears the selection and checks for changes; with
        // nothing selected it does nothing. Both cases return before the toolbar title and refresh
        // view are reset.
        if (twoPane) {
            if (selectedIndex != -1) {
                selectedIndex = -1;
                checkChangesAndSave();
            }
            return;
        } else if (selectedIndex != -1) {
            showCameraSettings();
        } else {
            checkChangesAndSave();
        }
        refreshTextView.setVisibility(View.GONE);
        toolbar.setTitle(getString(R.string.settings));
    }

    private void checkChangesAndSave() {
        // Unequal settings make the settings fragment show its unsaved-changes dialog, so that
        // fragment must be attached under "aio_fragment_id". Equal settings return the result and
        // finish.
        if (!AIOSettingsUtils.areSettingsEqual(backupSettings, settingsData)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String TAG = "aio_fragment_id";
            AIOSettingsFragment fragment = (AIOSettingsFragment) fragmentManager.findFragmentByTag(TAG);
            fragment.showUnsavedChangesDialog();
        } else {
            updateFabVisibility();
        }
    }

    /**
     * Puts the settings list back in aio_settings_container and clears the selection, reusing the
     * tagged fragment if one exists.
     */
    private void showCameraSettings() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        selectedIndex = -1;
        String TAG = "aio_fragment_id";
        AIOSettingsFragment fragment = (AIOSettingsFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AIOSettingsFragment();
        }
        fragment.setCamera(camera);
        fragmentManager.beginTransaction()
                .replace(R.id.aio_settings_container, fragment, TAG)
                .commit();
        toolbar.setTitle(getString(R.string.camera_settings));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here is read back in onCreate when savedInstanceState is non-null.
        outState.putInt("CURRENT_SELECTED_INDEX", selectedIndex);
        outState.putString("aio_device_id", deviceId);
        outState.putParcelable("aio_camera", camera);
        outState.putParcelable("aio_settings", settingsData);
        outState.putParcelable("aio_backup_settings_tag", backupSettings);
        outState.putInt("aio_list_position", listPosition);

    }

    @Override
    public void refreshCameraName() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Only in two-pane is the name editor on screen next to the list. There it receives the
        // current settings to show the new name; in one-pane the call does nothing.
        if (twoPane) {
            String TAG = "edit_edimax_cameraname_fragment";
            CameraNameFragment fragment = (CameraNameFragment) fragmentManager.findFragmentByTag(TAG);
            fragment.updateCameraName(logoutUser());
        }
    }
}
