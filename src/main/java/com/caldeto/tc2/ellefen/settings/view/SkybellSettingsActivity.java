/*
 * Hosts a doorbell's settings as fragments, switching between a summary screen and detail screens
 * identified by integer screen codes. The listener methods onProgress, onError and onResult lead
 * into showScreen or showDoorLock, and onPlayerClosed walks back from a detail screen. Each detail
 * screen is seeded with the settings object and lock list held by the summary fragment, which is
 * found by tag. currentScreen records which screen is up, so back navigation and state restore can
 * return to it. When the layout has a details container, the activity runs dual-pane: the summary
 * stays in one container and detail screens go in the other.
 */
package com.caldeto.tc2.ellefen.settings.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.live.view.StreamListener;
import app.panel2.PanelStatusManager;
import app.helper.AppHelper;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.video.model.camera.DoorBell;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;
import com.caldeto.tc2.ellefen.view.DoorBellPartitionListFragment;
import com.caldeto.tc2.ellefen.view.ElleFenLockFragment;

import java.util.ArrayList;

public class SkybellSettingsActivity extends BaseActivity implements StreamListener {

    /**
     * Captured when the activity object is built; onDestroy reports the time since this as the
     * screens' duration.
     */
    public final long startTime = System.currentTimeMillis();

    /**
     * Read from the launching intent in onCreate. createArguments and showDoorLock dereference it,
     * so no screen may be shown before onCreate sets it.
     */
    public DoorBell doorBell;
    /**
     * Position passed in by the launcher, or -1 when the extra is absent; it is forwarded only to
     * a newly built summary fragment.
     */
    public int listPosition;

    public Toolbar toolbar;
    /**
     * True when the inflated layout contains the details container, meaning the summary and a
     * detail screen are shown side by side.
     */
    public boolean isDualPane;

    /**
     * Code of the detail screen on display; -1 means the summary. onPlayerClosed switches on it to
     * decide where back leads, and it survives recreation through the saved instance state.
     */
    public int currentScreen = -1;
    /**
     * Set by onError and read only when showSummary builds a new summary fragment, as its
     * force_fetch_camera_details argument.
     */
    public boolean forceFetch = false;

    /**
     * Back handling: the fragment in the active container is asked first. Only when there is no
     * fragment, or its onBackPressed returns false, does the activity move between screens or
     * leave.
     */
    @Override
    public final void onPlayerClosed() {

        //check if the child fragments handled any child fragment backstacks
        int containerId = isDualPane ? R.id.skybell_details_container : R.id.skybell_settings_container;

        Fragment fragment = this.getSupportFragmentManager().findFragmentById(containerId);

        // The cast assumes every fragment placed in these containers extends BaseFragment.
        if (fragment == null || !((BaseFragment) fragment).onBackPressed()) {

            //hide the keyboard before leaving the current screen
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Both checks are needed because the service may be unavailable and no view may hold
            // focus, in which case there is no window token to hide.
            if (inputMethodManager != null && this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
            }

            //go back according to the current screen
            int container = isDualPane ? R.id.skybell_details_container : R.id.skybell_settings_container;
            // In single pane each detail screen goes back by passing along the settings and lock
            // list that its own fragment currently holds, found under that screen's tag, rather
            // than the summary's copies.
            if (!isDualPane) {
                switch (currentScreen) {
                    case 1014:
                        showSummary(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.i"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.i"));
                        break;

                    // This is the only code that returns to another detail screen.
                    // showLedBrightness sets currentScreen to 1014, so a second back then lands in
                    // the case above and reaches the summary.
                    case 1015:
                        showLedBrightness(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.h"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.h"));
                        break;

                    case 1016:
                        showSummary(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.c"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.c"));
                        break;

                    case 1021:
                        showSummary(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.d"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.d"));
                        break;

                    case 1017:
                        showSummary(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.g"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.g"));
                        break;

                    case 1019:
                        showSummary(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.j"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.j"));
                        break;

                    case 1020:
                        showSummary(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.k"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.k"));
                        break;

                    case 1018:
                        showSummary(container, this.findSettings("com.caldeto.tc2.ellefen.settings.view.b"),
                                this.findLockList("com.caldeto.tc2.ellefen.settings.view.b"));
                        break;
                    // Codes 1028 and 1022 use the short tags under which showScreen and
                    // showDoorLock added the partition list and door lock fragments.
                    case 1028:
                        showSummary(container, this.findSettings("b"), this.findLockList("b"));
                        break;
                    case 1022:
                        showSummary(container, this.findSettings("m"), this.findLockList("m"));
                        break;
                    // Reached for the summary (currentScreen -1) or any unlisted code: the
                    // activity ends, returning RESULT_OK with the intent it was started with.
                    default:
                        Intent intentDescription = getIntent();
                        setResult(RESULT_OK, intentDescription);
                        finish();
                        break;
                }
            } else {
                // In dual pane the summary stays visible in its own container, so only 1015 steps
                // back within the details container; any other back ends the flow.
                if (currentScreen == 1015) {
                    showLedBrightness(container, findSettings("com.caldeto.tc2.ellefen.settings.view.h"),
                            findLockList("com.caldeto.tc2.ellefen.settings.view.h"));
                } else {
                    // Name and partition are attached to the activity's own intent as the result,
                    // taken from the summary's settings and the doorbell. If no summary fragment
                    // is found, the extras are skipped but RESULT_OK is still set.
                    ElleFenSettings settings = findSettings("SkybellSettingsSummaryFragment");
                    if (settings != null) {
                        this.getIntent().putExtra("skybell_changed_name", settings.getDeviceName());
                        this.getIntent().putExtra("skybell_changed_partition", doorBell.getPartitionId());
                    }
                    setResult(RESULT_OK, this.getIntent());
                    this.getOnBackPressedDispatcher().onBackPressed();
                }
            }
        }
    }

    /**
     * Returns the settings object held by the fragment added under fragmentTag, or null when no
     * fragment has that tag. The found fragment is cast to DoorBellSettingsFragment, so the tag
     * must belong to one of the screens this activity places.
     */
    public final ElleFenSettings findSettings(String fragmentTag) {
        ElleFenSettings preferences = null;
        if (this.getSupportFragmentManager().findFragmentByTag(fragmentTag) != null) {
            DoorBellSettingsFragment fragment = (DoorBellSettingsFragment) this.getSupportFragmentManager().findFragmentByTag(fragmentTag);
            preferences = fragment.settings;
        }
        return preferences;
    }

    /**
     * Same lookup as findSettings, but a missing fragment gives a new empty list instead of null.
     */
    public final ArrayList<AutomationLockInfo> findLockList(String fragmentTag) {
        if (this.getSupportFragmentManager().findFragmentByTag(fragmentTag) != null) {
            DoorBellSettingsFragment fragment = (DoorBellSettingsFragment) this.getSupportFragmentManager().findFragmentByTag(fragmentTag);
            return fragment.lockList;
        }
        return new ArrayList<>();
    }

    /**
     * Forwards the code to showScreen unchanged. A code that showScreen does not list only updates
     * currentScreen and hides the keyboard.
     */
    @Override
    public final void onProgress(int event) {
        showScreen(event);
    }

    @SuppressWarnings("unchecked")
    public final void showScreen(int currentScreen) {
        this.currentScreen = currentScreen;
        if (this.getWindow() != null)
            UIUtils.hideKeyboard(this, this.getWindow().getDecorView().getRootView());

        //initialize container id
        int containerId = isDualPane ? R.id.skybell_details_container : R.id.skybell_settings_container;

        switch (this.currentScreen) {
            case 1021:
                ElleFenSettings preference = findSettings("SkybellSettingsSummaryFragment");
                ArrayList<AutomationLockInfo> lockList = findLockList("SkybellSettingsSummaryFragment");

                this.currentScreen = 1021;

                FragmentManager fragmentManager = this.getSupportFragmentManager();
                final String tag = "com.caldeto.tc2.ellefen.settings.view.d";
                DeviceNameFragment nameFragment = (DeviceNameFragment) fragmentManager.findFragmentByTag(tag);
                if (nameFragment == null)
                    nameFragment = new DeviceNameFragment();
                else
                    nameFragment = (DeviceNameFragment) recreateFragment(nameFragment);

                // Arguments are set on both new and rebuilt instances, so a rebuilt name screen
                // also receives the summary's current settings alongside its restored state.
                nameFragment.setArguments(createArguments(preference, lockList));

                this.toolbar.setTitle(getString(R.string.rename));
                nameFragment.pendingRequest = this;
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(containerId, nameFragment, tag);
                ft.commit();
                break;

            case 1018:
                preference = findSettings("SkybellSettingsSummaryFragment");
                lockList = findLockList("SkybellSettingsSummaryFragment");

                this.currentScreen = 1018;

                fragmentManager = this.getSupportFragmentManager();
                final String doorbellChimeTag = "com.caldeto.tc2.ellefen.settings.view.b";
                DoorBellChimeSettingsFragment doorBellChimeSettingsFragment =
                        (DoorBellChimeSettingsFragment) fragmentManager.findFragmentByTag(doorbellChimeTag);
                if (doorBellChimeSettingsFragment == null)
                    doorBellChimeSettingsFragment = new DoorBellChimeSettingsFragment();
                else
                    doorBellChimeSettingsFragment =
                            (DoorBellChimeSettingsFragment) recreateFragment(doorBellChimeSettingsFragment);

                doorBellChimeSettingsFragment.setArguments(createArguments(preference, lockList));

                this.toolbar.setTitle(getString(R.string.chimes));
                doorBellChimeSettingsFragment.pendingRequest = this;
                FragmentTransaction manager = fragmentManager.beginTransaction();
                manager.replace(containerId, doorBellChimeSettingsFragment, doorbellChimeTag);
                manager.commit();
                break;

            case 1022:

                preference = findSettings("SkybellSettingsSummaryFragment");
                lockList = findLockList("SkybellSettingsSummaryFragment");
                // Delegates to showDoorLock, which sets currentScreen itself.
                showDoorLock(containerId, preference, lockList);
                break;

            case 1016:
                preference = findSettings("SkybellSettingsSummaryFragment");
                lockList = findLockList("SkybellSettingsSummaryFragment");

                this.currentScreen = 1016;

                fragmentManager = this.getSupportFragmentManager();
                final String deviceInformationTag = "com.caldeto.tc2.ellefen.settings.view.c";
                DoorBellDeviceInfoFragment deviceInfoFragment = (DoorBellDeviceInfoFragment) fragmentManager.findFragmentByTag(deviceInformationTag);
                // Unlike most screens, arguments here are built only for a new instance and
                // include the doorbell object; a rebuilt instance gets no arguments from this
                // method.
                if (deviceInfoFragment == null) {
                    DoorBell doorbell = this.doorBell;
                    deviceInfoFragment = new DoorBellDeviceInfoFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("skybell_object", doorbell);
                    bundle.putParcelable("doorbell_settings", preference);
                    // The partner id is reached through camera, device and partner, so each link
                    // must be non-null at this point.
                    bundle.putString("doorbell_partner_id", String.valueOf(doorbell.getCamera().getDevice().partner.getId()));
                    bundle.putParcelableArrayList("doorbell_lock_list", lockList);
                    deviceInfoFragment.setArguments(bundle);
                } else
                    deviceInfoFragment = (DoorBellDeviceInfoFragment) recreateFragment(deviceInfoFragment);

                this.toolbar.setTitle(getString(R.string.device_information));
                deviceInfoFragment.pendingRequest = this;
                manager = fragmentManager.beginTransaction();
                manager.replace(containerId, deviceInfoFragment, deviceInformationTag);
                manager.commit();
                break;

            case 1020:
                preference = findSettings("SkybellSettingsSummaryFragment");
                lockList = findLockList("SkybellSettingsSummaryFragment");

                this.currentScreen = 1020;

                fragmentManager = this.getSupportFragmentManager();
                final String speakerVolumeTag = "com.caldeto.tc2.ellefen.settings.view.k";
                SpeakerVolumeSettingsFragment speakerVolumeSettingsFragment
                        = (SpeakerVolumeSettingsFragment) fragmentManager.findFragmentByTag(speakerVolumeTag);
                if (speakerVolumeSettingsFragment == null)
                    speakerVolumeSettingsFragment = new SpeakerVolumeSettingsFragment();
                else
                    speakerVolumeSettingsFragment =
                            (SpeakerVolumeSettingsFragment) recreateFragment(speakerVolumeSettingsFragment);
                speakerVolumeSettingsFragment.setArguments(createArguments(preference, lockList));
                this.toolbar.setTitle(getString(R.string.speaker_volume));
                speakerVolumeSettingsFragment.pendingRequest = this;
                manager = fragmentManager.beginTransaction();
                manager.replace(containerId, speakerVolumeSettingsFragment, speakerVolumeTag);
                manager.commit();
                break;

            case 1019:
                preference = findSettings("SkybellSettingsSummaryFragment");
                lockList = findLockList("SkybellSettingsSummaryFragment");

                this.currentScreen = 1019;

                fragmentManager = this.getSupportFragmentManager();
                final String motionDetectionTag = "com.caldeto.tc2.ellefen.settings.view.j";
                MotionDetectionFragment motionDetectionFragment = (MotionDetectionFragment) fragmentManager.findFragmentByTag(motionDetectionTag);
                if (motionDetectionFragment == null)
                    motionDetectionFragment = new MotionDetectionFragment();
                else
                    motionDetectionFragment = (MotionDetectionFragment) recreateFragment(motionDetectionFragment);

                motionDetectionFragment.setArguments(createArguments(preference, lockList));

                this.toolbar.setTitle(getString(R.string.motion_detection));
                motionDetectionFragment.pendingRequest = this;
                FragmentTransaction transactionNew = fragmentManager.beginTransaction();
                transactionNew.replace(containerId, motionDetectionFragment, motionDetectionTag);
                transactionNew.commit();
                break;

            case 1017:
                preference = findSettings("SkybellSettingsSummaryFragment");
                lockList = findLockList("SkybellSettingsSummaryFragment");

                this.currentScreen = 1017;

                fragmentManager = this.getSupportFragmentManager();
                final String imageQualityTag = "com.caldeto.tc2.ellefen.settings.view.g";
                ImageQualityFragment imageQualityFragment = (ImageQualityFragment) fragmentManager.findFragmentByTag(imageQualityTag);
                if (imageQualityFragment == null)
                    imageQualityFragment = new ImageQualityFragment();
                else
                    imageQualityFragment = (ImageQualityFragment) recreateFragment(imageQualityFragment);

                imageQualityFragment.setArguments(createArguments(preference, lockList));

                this.toolbar.setTitle(getString(R.string.image_quality));
                imageQualityFragment.pendingRequest = this;
                FragmentTransaction transactionImageQuality = fragmentManager.beginTransaction();
                transactionImageQuality.replace(containerId, imageQualityFragment, imageQualityTag);
                transactionImageQuality.commit();
                break;

            case 1014:
                preference = findSettings("SkybellSettingsSummaryFragment");
                lockList = findLockList("SkybellSettingsSummaryFragment");
                // showLedBrightness sets currentScreen to 1014 and uses the brightness tag, which
                // matches the case in onPlayerClosed that returns to the summary.
                showLedBrightness(containerId, preference, lockList);
                break;

            case 1015:
                // Settings come from the LED brightness fragment's tag rather than the summary's,
                // while the lock list still comes from the summary. If no brightness fragment
                // exists, the settings argument is null.
                preference = findSettings("com.caldeto.tc2.ellefen.settings.view.i");
                lockList = findLockList("SkybellSettingsSummaryFragment");
                this.currentScreen = 1015;

                fragmentManager = this.getSupportFragmentManager();
                final String ledColorTag = "com.caldeto.tc2.ellefen.settings.view.h";
                LedColorFragment ledColorFragment = (LedColorFragment) fragmentManager.findFragmentByTag(ledColorTag);
                if (ledColorFragment == null)
                    ledColorFragment = new LedColorFragment();
                else
                    ledColorFragment = (LedColorFragment) recreateFragment(ledColorFragment);

                ledColorFragment.setArguments(createArguments(preference, lockList));

                this.toolbar.setTitle(getString(R.string.led_color));
                ledColorFragment.pendingRequest = this;
                FragmentTransaction transactionLedColor = fragmentManager.beginTransaction();
                transactionLedColor.replace(containerId, ledColorFragment, ledColorTag);
                transactionLedColor.commit();
                break;

            case 1028:
                preference = this.findSettings("SkybellSettingsSummaryFragment");
                lockList = this.findLockList("SkybellSettingsSummaryFragment");

                this.currentScreen = 1028;
                fragmentManager = this.getSupportFragmentManager();
                final String listTag = "b";
                DoorBellPartitionListFragment fr = (DoorBellPartitionListFragment) fragmentManager.findFragmentByTag(listTag);
                // The partition list is built through its factory only when no fragment has this
                // tag yet. Active partitions come from PanelStatusManager when its instance
                // exists; otherwise null is passed.
                if (fr == null) {
                    PanelStatusManager mgr = PanelStatusManager.getInstance();
                    ArrayList list = null;
                    if (mgr != null) {
                        list = mgr.getActivePartitions();
                    }
                    fr = DoorBellPartitionListFragment.Factory.newInstance(this.doorBell, list, true, 1, preference, lockList);
                } else
                    fr = (DoorBellPartitionListFragment) recreateFragment(fr);

                // Unlike the other cases, no pendingRequest is assigned to this fragment here.
                this.toolbar.setTitle(R.string.partition_name);
                manager = fragmentManager.beginTransaction();
                manager.replace(containerId, fr, listTag);
                manager.commit();
                break;
            default:
                break;
        }
    }

    /**
     * forceFetch is true only for code 1022 and is set before any summary is built. For example,
     * error 1022 in dual pane redraws the summary (a newly built one gets the flag as true),
     * clears the flag, then opens the door lock screen through showScreen. In single pane the flag
     * stays set until the next onError.
     */
    @Override
    public final void onError(int error) {
        forceFetch = error == 1022;
        // The summary is redrawn in the settings container first; the error code is then used as a
        // screen code by showScreen, which targets the details container.
        if (isDualPane) {
            showSummary(R.id.skybell_settings_container, findSettings("SkybellSettingsSummaryFragment"), findLockList("SkybellSettingsSummaryFragment"));
            forceFetch = false;
        }
        showScreen(error);
    }

    /**
     * Builds the bundle that most detail screens share: the settings, the partner id as a string,
     * the doorbell's selected partition and the lock list. A null preference or lockList is stored
     * as null; doorBell and its camera, device and partner chain must be set.
     */
    public final Bundle createArguments(ElleFenSettings preference, ArrayList<AutomationLockInfo> lockList) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("doorbell_settings", preference);
        arguments.putString("doorbell_partner_id", String.valueOf(doorBell.getCamera().getDevice().partner.getId()));
        arguments.putString("doorbell_selected_partition", doorBell.getPartitionId());
        arguments.putParcelableArrayList("doorbell_lock_list", lockList);
        return arguments;
    }

    /**
     * Swaps an existing fragment for a fresh instance of the same class that carries its saved
     * state, so the caller can attach arguments and add it again. The instance is created through
     * the class's no-argument constructor by reflection. Any failure, including a missing
     * accessible constructor, is rethrown unchecked with the class name.
     */
    public final Fragment recreateFragment(DoorBellSettingsFragment f) {
        FragmentTransaction fragmentTransaction;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        try {
            // State must be captured while the old instance is still attached to the manager,
            // before the remove below.
            Fragment.SavedState savedState = fragmentManager.saveFragmentInstanceState(f);

            // The new instance has never been added to a manager, so callers can still set
            // arguments and listener fields on it before their replace.
            Fragment newInstance = f.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);

            fragmentTransaction = fragmentManager.beginTransaction();
            // The old instance is removed and the removal committed after its state is
            // captured, so the returned instance is the only copy the caller adds.
            fragmentTransaction.remove(f);
            fragmentTransaction.commit();

            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException("Cannot re-instantiate fragment " + f.getClass().getName(), e);
        }
    }

    /**
     * Shows the summary and resets currentScreen to -1; in single pane this makes the next back
     * finish the activity. A new summary receives the list position, doorbell, settings, lock list
     * and current forceFetch flag. An existing one is rebuilt from saved state and gets none of
     * these.
     */
    public final void showSummary(int containerId, ElleFenSettings preference, ArrayList<AutomationLockInfo> lockList) {
        this.currentScreen = -1;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        SkybellSettingsSummaryFragment summaryFragment =
                (SkybellSettingsSummaryFragment) fragmentManager.findFragmentByTag("SkybellSettingsSummaryFragment");

        if (summaryFragment == null) {
            DoorBell doorbell = this.doorBell;
            int listPosition = this.listPosition;
            boolean forceFetchCameraDetails = this.forceFetch;
            summaryFragment = new SkybellSettingsSummaryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("skybell_list_position", listPosition);
            bundle.putParcelable("skybell_object", doorbell);
            bundle.putParcelable("doorbell_settings", preference);
            bundle.putParcelableArrayList("doorbell_lock_list", lockList);
            bundle.putBoolean("force_fetch_camera_details", forceFetchCameraDetails);
            summaryFragment.setArguments(bundle);
        } else
            summaryFragment = (SkybellSettingsSummaryFragment) recreateFragment(summaryFragment);

        this.toolbar.setTitle(getString(R.string.settings));
        summaryFragment.pendingRequest = this;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, summaryFragment, "SkybellSettingsSummaryFragment");
        transaction.commit();
    }

    /**
     * Shows the LED brightness screen as code 1014. It is called both from showScreen and from
     * back navigation out of 1015, so the caller chooses which fragment's settings it starts from.
     */
    public final void showLedBrightness(int containerId, ElleFenSettings preferences, ArrayList<AutomationLockInfo> lockList) {
        this.currentScreen = 1014;
        FragmentManager fragmentManager = this.getSupportFragmentManager();

        final String tag = "com.caldeto.tc2.ellefen.settings.view.i";
        LedBrightnessFragment fragment = (LedBrightnessFragment) fragmentManager.findFragmentByTag(tag);
        if (fragment == null)
            fragment = new LedBrightnessFragment();
        else
            fragment = (LedBrightnessFragment) recreateFragment(fragment);

        fragment.setArguments(createArguments(preferences, lockList));

        this.toolbar.setTitle(getString(R.string.led));
        fragment.pendingRequest = this;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment, tag);
        transaction.commit();
    }

    /**
     * Shows the door lock screen as code 1022. A new fragment is built from the doorbell, the
     * given lock list, its mode, the partition id parsed as an int, and the settings; parseInt
     * throws NumberFormatException if the partition id is not a decimal integer. The fragment's
     * navigator, not pendingRequest, is set to this activity.
     */
    public final void showDoorLock(int containerId, ElleFenSettings preference, ArrayList lockList) {
        this.currentScreen = 1022;
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        final String doorLockTag = "m";
        ElleFenLockFragment fragmentLock = (ElleFenLockFragment) fragmentManager.findFragmentByTag(doorLockTag);
        if (fragmentLock == null) {
            DoorBell doorbell = this.doorBell;
            fragmentLock = ElleFenLockFragment.newInstance(doorbell, lockList, true, doorbell.getMode(), Integer.parseInt(doorbell.getPartitionId()), preference);
        } else
            fragmentLock = (ElleFenLockFragment) recreateFragment(fragmentLock);

        this.toolbar.setTitle(getString(R.string.door_lock));
        fragmentLock.navigator = this;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragmentLock, doorLockTag);
        transaction.commit();
    }

    /**
     * Only screen key 1022 is acted on: the result is taken as the updated lock list, and the door
     * lock screen is shown again with the summary's settings. The cast fails at once for a result
     * that is not an ArrayList, but the element type is not checked. The new list reaches only a
     * newly built door lock fragment.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void onResult(int screenKey, Object result) {
        if (screenKey == 1022) {
            int containerId = isDualPane ? R.id.skybell_details_container : R.id.skybell_settings_container;
            ArrayList<AutomationLockInfo> _lockList = (ArrayList<AutomationLockInfo>) result;
            showDoorLock(containerId, findSettings("SkybellSettingsSummaryFragment"), _lockList);
        }
    }

    /**
     * Order matters here. The doorbell and list position are read before showSummary puts them
     * into the summary's arguments. isDualPane is set before any screen is shown, since every
     * container choice depends on it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skybell_settings);

        this.doorBell = UIUtils.getDoorBell(getIntent());
        this.listPosition = getIntent().getIntExtra("skybell_list_position", -1);

        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(this.toolbar);
        if (this.toolbar != null) {
            this.toolbar.setTitle(this.getString(R.string.settings));
            this.toolbar.setNavigationIcon(R.drawable.leftarrow);
        }

        setSupportActionBar(toolbar);
        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Dual pane is detected from the inflated layout alone: any layout that includes the
        // details container view turns it on.
        isDualPane = findViewById(R.id.skybell_details_container) != null;
        this.showSummary(R.id.skybell_settings_container, null, null);
        // showSummary resets currentScreen to -1, so the saved code must be read after it. On a
        // fresh launch no detail screen opens; after recreation a saved code such as 1019 is
        // reopened by showScreen.
        if (savedInstanceState != null)
            currentScreen = savedInstanceState.getInt("current_screen", -1);
        if (currentScreen != -1)
            showScreen(currentScreen);

    }

    /**
     * Pairs with onCreate: the key current_screen carries the displayed screen code across
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current_screen", currentScreen);
    }

    /**
     * Reports how long the settings screens were open, measured from startTime, as an analytics
     * event.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        DeviceUtils.getElapsedTime(startTime);
        AppHelper.trackEvent(this, "Skybell Settings", "Duration", DeviceUtils.getElapsedTime(startTime));
    }

    /**
     * The toolbar's up arrow is routed to the back dispatcher, so it takes the same path as the
     * system back action; the superclass result is still returned.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
