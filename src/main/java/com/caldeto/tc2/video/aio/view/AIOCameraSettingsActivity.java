/*
 * Hosts the settings screen for one AIO camera: a summary fragment in the main container, plus a
 * camera-name editor (page 9999) and a camera-information page (10000) opened by showPage. When
 * the layout has a details container the pages open there beside the summary; otherwise they
 * replace the summary, and selectedIndex records the open page. settings holds the current values
 * from applySettings and backupSettings the baseline from updateSettings; on close saveSettings
 * compares them and either sends an AioSettingsRequest or returns the values to the caller through
 * resetSettings. Identifiers, page and both settings objects are kept across recreation in the
 * saved state.
 */
package com.caldeto.tc2.video.aio.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;

import app.settings.list.SettingsAdapter;
import app.camera.AioSettingsView;
import app.streaming.callback.CameraRequestHandler;
import app.helper.AppHelper;
import app.subscription.RequestManager;
import presenter.binding.ZonePresenterHolder;
import presenter.binding.ArmingPresenterHolder;
import app.model.request.AioSettingsRequest;

import java.util.Objects;

/**
 * AIO camera settings. Contains toolbar and fragments. Settings fragment and Camera Name Fragment.
 */
public class AIOCameraSettingsActivity extends BaseActivity implements
        AioSettingsView, AIOCameraInfoFragment.CameraInfoListener {

    public String deviceId;

    public String cameraName;

    public String cameraMac;

    public String deviceTcId;

    /**
     * -1 when no page is open; otherwise the index last passed to showPage, restored after
     * recreation.
     */
    public int selectedIndex = -1;

    public Toolbar toolbar;

    /**
     * Baseline for change detection in saveSettings; getSettingsData returns it.
     */
    public AIOSettingsData backupSettings;

    /**
     * True when the inflated layout has aio_details_container, so pages open in a second pane.
     */
    public boolean isDetailsLayout;

    /**
     * Current values from applySettings, sent back in the result Intent.
     */
    public AIOSettingsData settings;

    /**
     * Row position received from the caller and echoed back in the result.
     */
    public int listPosition;

    /**
     * Refresh Text View for Camera Info Screen
     **/
    public TCTextView refreshTextView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldeto.tc2.R.layout.aio_camera_settings_layout);
        toolbar = findViewById(com.caldeto.tc2.R.id.toolbar);
        setSupportActionBar(toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(com.caldeto.tc2.R.string.settings));
            toolbar.setNavigationIcon(com.caldeto.tc2.R.drawable.leftarrow);
        }

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            //noinspection ConstantConditions
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        refreshTextView = findViewById(com.caldeto.tc2.R.id.aio_camera_info_refresh_text_view);
        refreshTextView.setOnClickListener(refreshClickListener);

        if (savedInstanceState == null) {
            Intent receivedIntent = getIntent();
            listPosition = receivedIntent.getIntExtra("aio_list_position", -1);
            // Extras arrive as ints and are kept as strings; a missing extra becomes "-1".
            deviceId = String.valueOf(receivedIntent.getIntExtra("aio_device_id", -1));
            cameraName = getIntent().getStringExtra("aio_camera_name");
            cameraMac = getIntent().getStringExtra("aio_camera_mac");
            deviceTcId = String.valueOf(receivedIntent.getIntExtra("aio_device_tc_id", -1));
            // settings is still null on a fresh start, so no baseline is set here.
            updateSettings(settings);
        } else {
            selectedIndex = savedInstanceState.getInt("CURRENT_SELECTED_INDEX");
            deviceId = savedInstanceState.getString("aio_device_id");
            cameraName = savedInstanceState.getString("aio_camera_name");
            cameraMac = savedInstanceState.getString("aio_camera_mac");
            deviceTcId = savedInstanceState.getString("aio_device_tc_id");
            backupSettings = savedInstanceState.getParcelable("aio_backup_settings_tag");
            settings = savedInstanceState.getParcelable("aio_settings");
            listPosition = savedInstanceState.getInt("aio_list_position");
        }

        isDetailsLayout = (findViewById(com.caldeto.tc2.R.id.aio_details_container) != null);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reuses the summary fragment restored by tag after recreation, but always gives it fresh
        // arguments and re-adds it with replace.
        AIOCameraSummaryFragment cameraSettingsFragment = (AIOCameraSummaryFragment) fragmentManager.findFragmentByTag("aio_fragment_id");
        if (cameraSettingsFragment == null) {
            cameraSettingsFragment = new AIOCameraSummaryFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("aio_camera_name", cameraName);
        bundle.putString("aio_device_id", deviceId);
        bundle.putString("aio_camera_mac", cameraMac);
        bundle.putString("aio_device_tc_id", deviceTcId);

        cameraSettingsFragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction mainContentFragment = fragmentManager.beginTransaction();
        mainContentFragment.replace(com.caldeto.tc2.R.id.aio_settings_container, cameraSettingsFragment, "aio_fragment_id");
        mainContentFragment.commit();
        refreshTextView.setVisibility(View.GONE);

        // A restored page is reopened; on a fresh two-pane start the name editor fills the details
        // pane by default.
        if (selectedIndex != -1) {
            showPage(selectedIndex);
        } else {
            if (isDetailsLayout) {
                showCameraNameEditor(com.caldeto.tc2.R.id.aio_details_container);
            }
        }

    }

    public final void showCameraNameEditor(int containerId) {
        // 9999 is the camera name page.
        selectedIndex = 9999;
        FragmentManager fragmentManager = getSupportFragmentManager();
        EditAIOCameraNameFragment cameraNameFragment = (EditAIOCameraNameFragment)
                fragmentManager.findFragmentByTag("edit_edimax_cameraname_fragment");
        if (cameraNameFragment == null) {
            cameraNameFragment = new EditAIOCameraNameFragment();
        } else {
            // An existing editor is rebuilt from its saved state, so it can be placed in
            // containerId even if it was added to another container before.
            cameraNameFragment = (EditAIOCameraNameFragment) recreateFragment(cameraNameFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putString("aio_device_id", deviceId);
        bundle.putString("aio_camera_name", cameraName);
        cameraNameFragment.setArguments(bundle);
        toolbar.setTitle(getString(com.caldeto.tc2.R.string.name));
        androidx.fragment.app.FragmentTransaction mainContentFragment = fragmentManager.beginTransaction();
        mainContentFragment.replace(containerId,
                cameraNameFragment, "edit_edimax_cameraname_fragment");
        mainContentFragment.commit();
    }

    /**
     * Recreates a fragment from its saved state and removes the old instance.
     *
     * @param fragment Fragment to be recreated.
     * @return Recreated fragment.
     */
    public final Fragment recreateFragment(BaseFragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        try {
            // State is captured before the old instance is removed, so the new instance starts
            // from it through setInitialSavedState.
            Fragment.SavedState savedState = fragmentManager.saveFragmentInstanceState(fragment);

            // Reflection needs a public no-argument constructor; any failure in this block is
            // rethrown as a RuntimeException.
            Fragment newInstance = (Fragment) fragment.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);
            androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Only the old instance is removed here; the caller adds the returned one in its own
            // transaction.
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            return newInstance;
        } catch (Exception ex) {
            throw new RuntimeException("Cannot re-instantiate fragment " + fragment.getClass().getName(), ex);
        }
    }

    /**
     * Shown only while the information page is open; forces a reload past the fragment's cached
     * list.
     */
    public final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AIOCameraInfoFragment cameraInfoFragment = (AIOCameraInfoFragment) getSupportFragmentManager()
                    .findFragmentByTag("aio_camera_info");
            if (cameraInfoFragment != null) {
                cameraInfoFragment.loadCameraInfo(true);
            }
        }
    };

    public final void saveSettings() {
        boolean hasSettingsChanged;
        // Without a baseline any non-null settings counts as a change. With one, only name and
        // settings value are compared: e.g. equal names and equal values mean unchanged, so the
        // screen closes with a result instead of sending a request.
        if (backupSettings == null) {
            hasSettingsChanged = settings != null;
        } else {
            hasSettingsChanged = !(Objects.equals(backupSettings.getCameraName(), settings.getCameraName())
                    && Objects.equals(backupSettings.getSettingsValue(), settings.getSettingsValue()));
        }

        if (hasSettingsChanged) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            AIOCameraSummaryFragment settingsFragment = (AIOCameraSummaryFragment)
                    fragmentManager.findFragmentByTag("aio_fragment_id");
            ZonePresenterHolder settingsPresenter = settingsFragment.presenter;
            String summaryDeviceId = settingsFragment.deviceId;
            // A null device id on the summary fragment becomes -1.
            long summaryId = summaryDeviceId != null ? Long.parseLong(summaryDeviceId) : -1L;
            AIOSettingsData data = settingsFragment.aioSettings;
            // Sends the summary fragment's aioSettings rather than this activity's settings field.
            RequestManager.INSTANCE.makeRequest(new AioSettingsRequest(summaryId, data), CameraRequestHandler.getInstance(),
                    settingsPresenter.view.getCamera());
        } else {
            resetSettings();
        }
    }

    @Override
    public final void onPlayerClosed() {
        if (getWindow() != null) {
            UIUtils.hideKeyboard(this, getWindow().getDecorView()
                    .getRootView());
        }
        // Two-pane: close any open page and save. One-pane: an open page is replaced by the
        // summary, and with no page open the settings are saved.
        if (isDetailsLayout) {
            if (selectedIndex != -1) {
                selectedIndex = -1;
                saveSettings();
            }
        } else {
            if (selectedIndex != -1) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                selectedIndex = -1;
                AIOCameraSummaryFragment cameraSettingsFragment = (AIOCameraSummaryFragment) fragmentManager
                        .findFragmentByTag("aio_fragment_id");
                if (cameraSettingsFragment == null) {
                    cameraSettingsFragment = new AIOCameraSummaryFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("aio_device_id", deviceId);
                bundle.putString("aio_camera_name", cameraName);
                bundle.putString("aio_camera_mac", cameraMac);
                bundle.putString("aio_device_tc_id", deviceTcId);

                cameraSettingsFragment.setArguments(bundle);
                androidx.fragment.app.FragmentTransaction mainContentFragment = fragmentManager.beginTransaction();
                mainContentFragment.replace(com.caldeto.tc2.R.id.aio_settings_container,
                        cameraSettingsFragment, "aio_fragment_id");
                mainContentFragment.commit();
                toolbar.setTitle(getString(com.caldeto.tc2.R.string.camera_settings));
                refreshTextView.setVisibility(View.GONE);
                toolbar.setTitle(getString(com.caldeto.tc2.R.string.settings));
            } else {
                saveSettings();
                refreshTextView.setVisibility(View.GONE);
                toolbar.setTitle(getString(com.caldeto.tc2.R.string.settings));
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts like Back; the item is still passed to super afterwards.
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read in onCreate when restoring.
        outState.putInt("CURRENT_SELECTED_INDEX", selectedIndex);
        outState.putString("aio_device_id", deviceId);
        outState.putString("aio_camera_name", cameraName);
        outState.putString("aio_camera_mac", cameraMac);
        outState.putString("aio_device_tc_id", deviceTcId);
        outState.putParcelable("aio_settings", settings);
        outState.putParcelable("aio_backup_settings_tag", backupSettings);
        outState.putInt("aio_list_position", listPosition);
    }

    @Override
    public final void updateSettings(AIOSettingsData data) {
        // null leaves the previous baseline in place.
        if (data != null) {
            backupSettings = data.copy();
        }
    }

    @Override
    public final void applySettings(AIOSettingsData settings) {
        this.settings = settings;
    }

    @Override
    public final void resetSettings() {
        // Returns position, id and settings; the camera name is added only when settings exist.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("aio_list_position", listPosition);
        resultIntent.putExtra("aio_device_id", deviceId);
        resultIntent.putExtra("aio_settings", settings);
        if (settings != null) {
            resultIntent.putExtra("aio_camera_name", settings.getCameraName());
        }
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public final AIOSettingsData getSettingsData() {
        return backupSettings;
    }

    @Override
    public final AIOSettingsData getSavedSettings() {
        return settings;
    }

    public final void showPage(int requestedIndex) {
        // Set first, so an index with no page below is still recorded; e.g. showPage(3) only
        // stores 3 and hides the keyboard.
        this.selectedIndex = requestedIndex;
        if (getWindow() != null) {
            UIUtils.hideKeyboard(this, getWindow().getDecorView()
                    .getRootView());
        }

        // Two-pane pages go to the details pane; otherwise they cover the summary.
        int containerId = com.caldeto.tc2.R.id.aio_settings_container;
        if (isDetailsLayout) {
            containerId = com.caldeto.tc2.R.id.aio_details_container;
        }

        // 9999 is the camera name page, 10000 the camera information page.
        switch (requestedIndex) {
            case 9999:
                showCameraNameEditor(containerId);
                break;
            case 10000:
                selectedIndex = 10000;
                FragmentManager fragmentManager = getSupportFragmentManager();

                AIOCameraInfoFragment infoFragment = (AIOCameraInfoFragment) fragmentManager.findFragmentByTag("aio_camera_info");
                if (infoFragment == null) {
                    infoFragment = new AIOCameraInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("aio_camera_mac", cameraMac);
                    infoFragment.setArguments(bundle);
                } else {
                    // A recreated instance keeps its saved state and arguments but not its
                    // presenter or listener, so both are wired below on every path.
                    infoFragment = (AIOCameraInfoFragment) recreateFragment(infoFragment);
                }
                // loadCameraInfo casts presenter to ArmingPresenterHolder and uses its view as the
                // request callback, so this wiring is done before the fragment is committed.
                ArmingPresenterHolder presenter = new ArmingPresenterHolder();
                infoFragment.presenter = presenter;
                presenter.view = infoFragment;
                infoFragment.listener = this;
                androidx.fragment.app.FragmentTransaction mainContentFragment = fragmentManager.beginTransaction();
                mainContentFragment.replace(containerId, infoFragment, "aio_camera_info");
                mainContentFragment.commit();
                // The refresh text is shown only for this page.
                refreshTextView.setVisibility(View.VISIBLE);
                toolbar.setTitle(getString(com.caldeto.tc2.R.string.information));
                break;
        }
    }

    @Override
    public final void showError(final int selectedItem) {
        // Reopens the page for the given item.
        showPage(selectedItem);
    }

    @Override
    public final void showProgress() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Two-pane only; expects the name editor under its tag, pushes the current settings into
        // it and rebinds the name.
        if (isDetailsLayout) {
            EditAIOCameraNameFragment nameFragment = (EditAIOCameraNameFragment)
                    fragmentManager.findFragmentByTag("edit_edimax_cameraname_fragment");
            nameFragment.aioSettings = settings;
            nameFragment.dismissProgressBar();
            nameFragment.bindCameraName();
        }
    }

    @Override
    public final void hideProgress() {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Two-pane: rebuild the summary list from settings in place. One-pane: go back.
        if (isDetailsLayout) {
            AIOCameraSummaryFragment aioFragment = (AIOCameraSummaryFragment) fragmentManager
                    .findFragmentById(com.caldeto.tc2.R.id.aio_settings_container);
            aioFragment.aioSettings = settings;
            aioFragment.settingsItems = AppHelper.buildSettingsItems(settings);
            SettingsAdapter adapter = aioFragment.settingsAdapter;
            adapter.setSettingsItems(aioFragment.settingsItems);
            adapter.notifyDataSetChanged();
        } else {
            onBackPressed();
        }
    }
}
