/*
 * Hosts the settings screens. onCreate builds the list of IconOption entries from feature flags,
 * device type, biometric support and the cached location list, and records each shown entry's
 * position in a static MenuIds field; hidden entries stay at -100. The list lives in a
 * SettingsFragment inside settings_container, and each detail screen goes into details_container
 * when the layout has one, or replaces the list otherwise. Every show method writes
 * currentSelectedIndex, which holds a menu position, -1 for the bare list, or a fixed code of 999
 * or above for nested screens; navigateBack reads it to choose the parent screen or to finish.
 * Several fragments get this activity in a listener field, and the overridden callbacks
 * onProgress, onError and onResult route their choices back into navigateToSetting or the show
 * methods.
 */
package com.caldeto.tc2.settings.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import arming.ViewFinder;
import biometric.BiometricHelper;
import app.cache.CommonCache;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.DeviceFlags;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.location.view.ManageLocationsFragment;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.core.utils.MockDataProvider;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.core.view.alexa.AlexaIntegrationActivity;
import com.caldeto.tc2.core.webview.view.WebViewFragment2;
import com.caldeto.tc2.geofence.view.GeofenceMapFragment;
import com.caldeto.tc2.home.panelwifisetup.view.PanelEnrollmentActivity;
import com.caldeto.tc2.mfa.view.MfaActivity;
import com.caldeto.tc2.settings.data.model.response.DealerMessageInfoData;
import analytics.AnalyticsHelper;
import dealer.DealerInfo;
import app.cardbrand.HelpLauncher;
import app.helper.AppHelper;
import app.live.view.StreamListener;
import menu.MenuIds;
import panel.model.IconOption;
import app.panel2.PanelStatusManager;
import location.GeofenceSync;
import text.StringUtils;

import java.util.ArrayList;

public class SettingsActivity extends BaseActivity implements StreamListener {
    /**
     * The list fragment registered under the tag "settings". After recreation it is taken back
     * from the fragment manager instead of being built again, and its items field is always
     * pointed at menuItems before it is committed.
     */
    public SettingsFragment baseFragment;
    /**
     * Read from the launching intent. When set on a fresh start it opens code 1010 directly, and
     * navigateBack then finishes instead of returning to the notifications screen. Non-location
     * web pages also receive it as a boolean argument.
     */
    public boolean fromCameraNotification;
    /**
     * Read from the launching intent. When set on a fresh start it opens code 1024 directly, and
     * navigateBack then finishes instead of returning to the dealer screen.
     */
    public boolean fromUnreadDealerMessages;
    /**
     * True only when the inflated layout contains details_container. It decides which container
     * every detail fragment goes into, so it must be set before the first navigateToSetting call
     * in onCreate.
     */
    public boolean isDualPane;
    /**
     * -1 means only the list is showing. Small values from 0 upward are positions in menuItems, as
     * stored in MenuIds. The fixed codes 999 to 1026 mark nested screens, so they never collide
     * with a position.
     */
    public int currentSelectedIndex = -1;
    /**
     * Filled once per activity instance in onCreate. The index of each entry equals the MenuIds
     * value written for it, because each add is paired with the current menuId, which is then
     * incremented.
     */
    public final ArrayList<IconOption> menuItems = new ArrayList<>();
    /**
     * Each show method sets its own title here. onCreate also resets it to the settings title.
     */
    public Toolbar toolbar;
    /**
     * Set by onResult for code 1009 and cleared by code 1008. It is saved across recreation and
     * reported back through onResult when request 1000 returns with resultCode 0.
     */
    public long selectedLocationId = 0;
    /**
     * Evaluated when the instance is constructed, before onCreate runs. It is true when dealer
     * branding is enabled in CommonCache, or when the cached user info exists and reports a
     * marketing default of 1. The null check keeps a missing userInfo from throwing.
     */
    public final boolean showDealerOption = Boolean.valueOf(CommonCache.getInstance().isDealerBrandingEnabled) || (CommonCache.getInstance().userInfo != null && CommonCache.getInstance().userInfo.getIsMarketingDefaultValue() == 1);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The base activity is set up before any menu, layout or fragment work below.
        super.onCreate(savedInstanceState);
        // Menu positions are rebuilt below; -100 marks an option that is not shown.
        MenuIds.profile = -100;
        MenuIds.onScreenShortcut = -100;
        MenuIds.notifications = -100;
        MenuIds.geofence = -100;
        MenuIds.security = -100;
        MenuIds.locations = -100;
        MenuIds.users = -100;
        MenuIds.help = -100;
        MenuIds.panelEnrollment = -100;
        MenuIds.alexa = -100;
        MenuIds.dataUsage = -100;
        MenuIds.dealer = -100;
        MenuIds.googleHome = -100;
        MenuIds.mfa = -100;
        MenuIds.wifiSetup = -100;
        MenuIds.systemSettings = -100;
        // Next free menu position. Each shown option takes it and bumps it. If only profile,
        // notifications, dealer and help pass their checks, they get positions 0, 1, 2 and 3 in
        // that order.
        int menuId = 0;
        if (MockDataProvider.isSupportedFeature(this, getString(R.string.my_profile))) {
            this.menuItems.add(new IconOption(getString(R.string.my_profile), R.drawable.profile));
            // Profile is the first candidate, so when shown it always sits at position 0 and the
            // next option starts at 1.
            int i = 0 + 1;
            MenuIds.profile = 0;
            menuId = i;
        }
        // Requires the "Security" feature on at least one location, not only on the current one,
        // plus the support check.
        if (AppHelper.hasFeatureOnAnyLocation("Security") && MockDataProvider.isSupportedFeature(this, getString(R.string.onscreen_shortcut))) {
            this.menuItems.add(new IconOption(getString(R.string.onscreen_shortcut), R.drawable.on_screen_shortcut));
            MenuIds.onScreenShortcut = menuId;
            menuId++;
        }
        if (AppHelper.isFeatureEnabled("alexa_new")) {
            this.menuItems.add(new IconOption(getString(R.string.alexa), R.drawable.ic_alexa_settings));
            MenuIds.alexa = menuId;
            menuId++;
        }
        if (AppHelper.isFeatureEnabled("google_home")) {
            this.menuItems.add(new IconOption(getString(R.string.google_home), R.drawable.ic_google_home_icon_settings));
            MenuIds.googleHome = menuId;
            menuId++;
        }
        // Geofence takes a position in both branches below; only the entry's subtitle differs.
        if (AppHelper.isFeatureEnabled("GeofenceStatus") && MockDataProvider.isSupportedFeature(this, getString(R.string.geofence))) {
            // A push notification status of 2 shows the plain entry. Any other status, or no
            // cached user info, adds the subtitle that asks the user to enable push notifications.
            if (CommonCache.getInstance().userInfo != null && CommonCache.getInstance().userInfo.getPushNotificationStatus() == 2) {
                this.menuItems.add(new IconOption(getString(R.string.geofence), R.drawable.geofence));
            } else {
                this.menuItems.add(new IconOption(getString(R.string.geofence), R.drawable.geofence, getString(R.string.enable_push_notifications_for)));
            }
            MenuIds.geofence = menuId;
            menuId++;
        }
        // Checked once and shared by the security and multi-factor entries, so both hide together
        // when biometric authentication is unavailable.
        boolean canAuthenticate = BiometricHelper.canAuthenticate2(this);
        if (canAuthenticate && MockDataProvider.isSupportedFeature(this, getString(R.string.security))) {
            this.menuItems.add(new IconOption(getString(R.string.security), R.drawable.security));
            MenuIds.security = menuId;
            menuId++;
        }
        // This entry also needs both the biometric and OTP flags, and it is always added with the
        // biometrics hint subtitle.
        if (canAuthenticate && AppHelper.isFeatureEnabled("biometric_feature") && AppHelper.isFeatureEnabled("IsOTPSupported")) {
            this.menuItems.add(new IconOption(getString(R.string.multi_factor_authentication), R.drawable.ic_mfa, getString(R.string.msg_enable_biometrics_to)));
            MenuIds.mfa = menuId;
            menuId++;
        }
        // May be null. The tablet check below treats null like a single location.
        LongSparseArray<Location> locationList = AppHelper.getLocationList2();
        // Phones show Locations whenever it is supported. Tablets show it only when more than one
        // location exists; with a null list or a single location it stays hidden.
        if ((!DeviceUtils.isTablet() || (DeviceUtils.isTablet() && locationList != null && locationList.size() > 1)) && MockDataProvider.isSupportedFeature(this, getString(R.string.locations))) {
            this.menuItems.add(new IconOption(getString(R.string.locations), R.drawable.ic_locations));
            MenuIds.locations = menuId;
            menuId++;
        }
        // Stays null unless one of the branches below builds an entry. Null leaves the Wi-Fi
        // option out and MenuIds.wifiSetup at -100.
        IconOption createIconOption = null;
        AppHelper.isFeatureEnabled("has_panel_wifi_enrollment");
        // The Wi-Fi change option is offered only on non-tablet devices.
        if (!DeviceUtils.isTablet()) {
            if (AppHelper.isFeatureEnabled("WifiSetupV2Enabled")) {
                // With WifiSetupV2Enabled, accounts with one location or fewer need EnableBLEMode
                // as a global feature. Accounts with several locations need it on at least one
                // location.
                if (AppHelper.getLocationList2().size() <= 1 && AppHelper.isFeatureEnabled("EnableBLEMode")) {
                    // When the system must be disarmed first, the entry carries a subtitle saying
                    // so; otherwise it has no subtitle.
                    if (ViewFinder.needsDisarm()) {
                        createIconOption = new IconOption(getString(R.string.msg_change_device_wifi), R.drawable.ic_signal_wifi, getString(R.string.msg_disarm_security));
                    } else {
                        createIconOption = new IconOption(getString(R.string.msg_change_device_wifi), R.drawable.ic_signal_wifi);
                    }
                } else if (AppHelper.getLocationList2().size() > 1 && AppHelper.hasFeatureOnAnyLocation("EnableBLEMode")) {
                    // The multi-location path never shows the disarm subtitle. In that case a
                    // location is picked later, in navigateToSetting.
                    createIconOption = new IconOption(getString(R.string.msg_change_device_wifi), R.drawable.ic_signal_wifi);
                }
            } else if (AppHelper.isFeatureEnabled("EnableBLEMode")) {
                if (ViewFinder.needsDisarm()) {
                    createIconOption = new IconOption(getString(R.string.msg_change_device_wifi), R.drawable.ic_signal_wifi, getString(R.string.msg_disarm_security));
                } else {
                    createIconOption = new IconOption(getString(R.string.msg_change_device_wifi), R.drawable.ic_signal_wifi);
                }
            } else {
                // Without V2 and without BLE mode, the entry is still added, plain.
                createIconOption = new IconOption(getString(R.string.msg_change_device_wifi), R.drawable.ic_signal_wifi);
            }
            if (createIconOption != null) {
                this.menuItems.add(createIconOption);
                MenuIds.wifiSetup = menuId;
                menuId++;
            }
        }
        // Users is a phone-only option.
        if (!DeviceUtils.isTablet() && MockDataProvider.isSupportedFeature(this, getString(R.string.users))) {
            this.menuItems.add(new IconOption(getString(R.string.users), R.drawable.ic_users));
            MenuIds.users = menuId;
            menuId++;
        }
        if (MockDataProvider.isSupportedFeature(this, getString(R.string.notifications))) {
            this.menuItems.add(new IconOption(getString(R.string.notifications), R.drawable.ic_notification));
            MenuIds.notifications = menuId;
            menuId++;
        }
        // System settings needs an EMEA location and a chime value already present in
        // PanelStatusManager. When the entry is added, a security status request is also started.
        if (GeofenceSync.isEmeaLocation() && PanelStatusManager.getInstance().chimeLiveData.getValue() != null) {
            this.menuItems.add(new IconOption(getString(R.string.system_settings), R.drawable.ic_system_settings));
            MenuIds.systemSettings = menuId;
            menuId++;
            PanelStatusManager.getInstance().requestSecurityStatus();
        }
        // Dealer needs both the support check and showDealerOption, which was computed from the
        // cache when the instance was built.
        if (MockDataProvider.isSupportedFeature(this, getString(R.string.dealer)) && this.showDealerOption) {
            this.menuItems.add(new IconOption(getString(R.string.dealer), R.drawable.ic_dealer));
            MenuIds.dealer = menuId;
            menuId++;
        }
        // Diagnostics needs the data_consent flag and data consent not disabled on the device.
        if (AppHelper.isFeatureEnabled("data_consent") && !DeviceUtils.isDataConsentDisabled()) {
            this.menuItems.add(new IconOption(getString(R.string.diagnostics), R.drawable.ic_diagnostics));
            MenuIds.dataUsage = menuId;
            menuId++;
        }
        // Help is always the last candidate, so menuId is not incremented after it.
        if (MockDataProvider.isSupportedFeature(this, getString(R.string.help))) {
            this.menuItems.add(new IconOption(getString(R.string.help), R.drawable.help));
            MenuIds.help = menuId;
        }
        // These extras decide the opening screen only when no saved state exists.
        this.fromCameraNotification = getIntent().getBooleanExtra("from_camera_notification_settings", false);
        this.fromUnreadDealerMessages = getIntent().getBooleanExtra("from_unread_dealer_messages_view", false);
        boolean booleanExtra = getIntent().getBooleanExtra("from_dealer_card_view", false);
        // The opening screen is chosen by priority: saved state first, then the camera
        // notification flag (1010), then unread dealer messages (1024), then the dealer card flag.
        // The dealer card case applies only when the dealer entry is actually shown, meaning its
        // position is not -100.
        if (savedInstanceState != null) {
            this.currentSelectedIndex = savedInstanceState.getInt("CURRENT_SELECTED_INDEX");
            this.selectedLocationId = savedInstanceState.getLong("selected_location_id");
        } else if (this.fromCameraNotification) {
            this.currentSelectedIndex = 1010;
        } else if (this.fromUnreadDealerMessages) {
            this.currentSelectedIndex = 1024;
        } else if (booleanExtra && MenuIds.dealer != -100) {
            this.currentSelectedIndex = MenuIds.dealer;
        }
        // setContentView must come before the toolbar lookup and the isDualPane check, since both
        // search the inflated layout.
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.toolbar = toolbar;
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            this.toolbar.setTitle(getString(R.string.settings));
            this.toolbar.setNavigationIcon(R.drawable.leftarrow);
        }
        // Runs again even when no toolbar was found. The null check on getSupportActionBar below
        // covers that case.
        setSupportActionBar(this.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The dual-pane layout is recognised only by the presence of details_container.
        this.isDualPane = findViewById(R.id.details_container) != null;
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Reusing the fragment the manager kept after recreation avoids stacking a second list
        // under the same tag.
        this.baseFragment = (SettingsFragment) fragmentManager.findFragmentByTag("settings");
        if (this.baseFragment == null) {
            this.baseFragment = new SettingsFragment();
        }
        // Points the fragment at the freshly rebuilt list before the transaction is committed.
        this.baseFragment.items = this.menuItems;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.settings_container, this.baseFragment, "settings");
        fragmentTransaction.commit();
        // Help is launched through HelpLauncher rather than shown as a fragment. Clearing it stops
        // a restored index from launching help again on every recreation.
        if (this.currentSelectedIndex == MenuIds.help) {
            this.currentSelectedIndex = -1;
        }
        // A restored or intent-chosen screen reopens here. In dual-pane mode with nothing chosen,
        // position 0 is opened so the details pane is not left empty.
        if (this.currentSelectedIndex != -1) {
            navigateToSetting(this.currentSelectedIndex);
        } else if (this.isDualPane && !this.menuItems.isEmpty()) {
            navigateToSetting(0);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys must match the ones read back in onCreate. Otherwise the selected screen and
        // location are lost on rotation.
        outState.putInt("CURRENT_SELECTED_INDEX", this.currentSelectedIndex);
        outState.putLong("selected_location_id", this.selectedLocationId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onPlayerClosed() {
        // The visible fragment gets the first chance to consume the close event, the same as with
        // the toolbar Up button.
        if (!isBackHandledByFragment()) {
            navigateBack();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 4 with RESULT_OK (-1) reopens the location details page. Request 1000 with
        // RESULT_CANCELED (0) goes through onResult code 1008, which shows geofence settings for
        // the last location stored by code 1009. Other combinations are ignored.
        if (requestCode != 4) {
            if (requestCode == 1000 && resultCode == 0) {
                onResult(1008, Long.valueOf(this.selectedLocationId));
            }
        } else if (resultCode == -1) {
            // The location id and name come from static fields of LocationSettingsFragment, so
            // they reflect the last location chosen there.
            showWebViewFragment(R.id.details_container, 1002, "LOCATION_DETAILS_SETTINGS_FRAGMENT", app.util.AppHelper.myLocationUrl, true, true, LocationSettingsFragment.locationName);
        }
    }

    public final boolean isBackHandledByFragment() {
        // Inspects the fragment in the container that holds details for the current layout. That
        // fragment must extend BaseFragment, or the cast throws. Returns false when the container
        // is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(this.isDualPane ? R.id.details_container : R.id.settings_container);
        return fragment != null && ((BaseFragment) fragment).onBackPressed();
    }

    public final void navigateBack() {
        // The soft keyboard is hidden before any fragment swap, so it does not stay over the
        // screen being shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(imm == null || getCurrentFocus() == null)) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        FragmentManager fm = getSupportFragmentManager();
        int viewId = this.isDualPane ? R.id.details_container : R.id.settings_container;
        // Maps the current screen to its parent. Fixed codes are tested before the MenuIds
        // comparisons that follow them. A bare list (-1) matches nothing, because shown positions
        // are 0 or more and hidden ones are -100, so it falls into the final branch.
        int selectedIndex = this.currentSelectedIndex;
        if (selectedIndex == MenuIds.profile) {
            showSettingsFragment();
            return;
        }
        if (selectedIndex == 1000 || selectedIndex == 1001) {
            showLocationsFragment(viewId);
            return;
        }
        // Location details go back to the locations list unless exactly one location exists. A
        // null list falls through to the later checks.
        if (selectedIndex == 1002) {
            LongSparseArray<Location> locationList = AppHelper.getLocationList2();
            if (locationList != null && locationList.size() != 1) {
                showLocationsFragment(viewId);
                return;
            }
        }
        // The location picker opened from the profile page returns to the profile web page.
        if (selectedIndex == 1004) {
            showWebViewFragment(viewId, MenuIds.profile, "PROFILE_FRAGMENT", app.util.AppHelper.myProfileUrl, false, false, getString(R.string.my_profile));
            return;
        }
        if (selectedIndex == 1006) {
            showSecurityFragment(viewId);
            return;
        }
        // Geofence settings go back to the location list only when several locations exist.
        // Otherwise the code falls through and normally ends at the settings list.
        if (selectedIndex == 1008) {
            LongSparseArray<Location> locationList = AppHelper.getLocationList2();
            if (locationList != null && locationList.size() > 1) {
                showGeofenceList(viewId);
                return;
            }
        }
        // Returns from the map to the settings of the location the map was showing. The id stays 0
        // when no map fragment is found, and showGeofenceSettings then passes no location id.
        if (selectedIndex == 1009) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            long mLocationId = 0;
            GeofenceMapFragment geofenceMapFragment = (GeofenceMapFragment) fragmentManager.findFragmentByTag(GeofenceMapFragment.class.getName());
            if (geofenceMapFragment != null) {
                mLocationId = geofenceMapFragment.locationId;
            }
            showGeofenceSettings(viewId, mLocationId);
            return;
        }
        if (selectedIndex == MenuIds.geofence) {
            showSettingsFragment();
            return;
        }
        if (selectedIndex == 1006) {
            showSecurityFragment(viewId);
            return;
        }
        // Opened straight from a camera notification, so leaving the notification list ends the
        // activity.
        if (selectedIndex == 1010 && this.fromCameraNotification) {
            finish();
            return;
        }
        // Each notification web page, 1010 to 1013, returns to the notifications screen.
        if (selectedIndex == 1010 || selectedIndex == 1011 || selectedIndex == 1012 || selectedIndex == 1013) {
            showNotificationsFragment(viewId);
            return;
        }
        // Opened straight from unread dealer messages, so leaving the message list ends the
        // activity.
        if (selectedIndex == 1024 && this.fromUnreadDealerMessages) {
            finish();
            return;
        }
        if (selectedIndex == 1023 || selectedIndex == 999 || selectedIndex == 1024) {
            showDealerConnectFragment(viewId);
            return;
        }
        // A single dealer message returns to the dealer message list.
        if (selectedIndex == 1026) {
            showDealerMessages(viewId);
        } else if (selectedIndex == MenuIds.help) {
            // Help, the integration options, Wi-Fi setup and multi-factor run outside this
            // activity's fragments, so back from any of them closes the settings screen.
            finish();
        } else if (selectedIndex == MenuIds.alexa) {
            finish();
        } else if (selectedIndex == MenuIds.googleHome) {
            finish();
        } else if (selectedIndex == MenuIds.wifiSetup) {
            finish();
        } else if (selectedIndex == MenuIds.mfa && AppHelper.isFeatureEnabled("IsOTPSupported")) {
            finish();
        } else {
            // In dual-pane mode the detail fragment is removed and the activity finishes, because
            // the list was never replaced.
            if (this.isDualPane) {
                Fragment detailsFrag = fm.findFragmentById(R.id.details_container);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(detailsFrag);
                fragmentTransaction.commit();
                this.currentSelectedIndex = -1;
                finish();
            }
            // In single-pane mode, a top-level option returns to the list, and a bare list
            // finishes the activity.
            if (this.currentSelectedIndex != -1) {
                showSettingsFragment();
            } else {
                finish();
            }
        }
    }

    public final void showSettingsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Reset first, so the list state is recorded even if the transactions below are still
        // pending.
        this.currentSelectedIndex = -1;
        SettingsFragment settingsFragment = (SettingsFragment) fm.findFragmentByTag("settings");
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
        }
        settingsFragment.items = this.menuItems;
        // Whatever sits in settings_container is removed first. In single-pane mode that is the
        // detail fragment that replaced the list. The details pane is left untouched.
        Fragment detailsFrag = fm.findFragmentById(R.id.settings_container);
        if (detailsFrag != null) {
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.remove(detailsFrag);
            fragmentTransaction.commit();
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The replace reuses the tag "settings", so later lookups by that tag find this fragment.
        fragmentTransaction.replace(R.id.settings_container, settingsFragment, "settings");
        fragmentTransaction.commit();
        this.toolbar.setTitle(getString(R.string.settings));
    }

    @Override
    public final void onProgress(int optionNumber) {
        // Analytics runs for six options only. Every option, tracked or not, then navigates.
        if (optionNumber == MenuIds.profile) {
            AnalyticsHelper.trackScreen(this, "Profile");
        } else if (optionNumber == MenuIds.notifications) {
            AnalyticsHelper.trackScreen(this, "Notifications");
        } else if (optionNumber == MenuIds.security) {
            AnalyticsHelper.trackScreen(this, "Security");
        } else if (optionNumber == MenuIds.locations) {
            AnalyticsHelper.trackScreen(this, "Locations");
        } else if (optionNumber == MenuIds.help) {
            AnalyticsHelper.trackScreen(this, "Help");
        } else if (optionNumber == MenuIds.dataUsage) {
            AnalyticsHelper.trackScreen(this, "Data Usage");
        }
        navigateToSetting(optionNumber);
    }

    public final void navigateToSetting(int optionNumber) {
        // Recorded before dispatch, so even options that start another activity leave their
        // position for navigateBack to match.
        this.currentSelectedIndex = optionNumber;
        if (getWindow() != null) {
            UIUtils.hideKeyboard(this, getWindow().getDecorView().getRootView());
        }
        if (optionNumber == MenuIds.panelEnrollment) {
            startActivity(new Intent(this, PanelEnrollmentActivity.class));
            return;
        }
        // Single-pane mode replaces the list itself; dual-pane mode fills the details pane.
        int viewId = this.isDualPane ? R.id.details_container : R.id.settings_container;
        // Visible positions are tested first; the fixed codes are handled in the final else. Codes
        // of 999 and above can never equal a position, since positions count up from 0.
        if (optionNumber == MenuIds.dealer) {
            showDealerConnectFragment(viewId);
        } else if (optionNumber == MenuIds.profile) {
            showWebViewFragment(viewId, MenuIds.profile, "PROFILE_FRAGMENT", app.util.AppHelper.myProfileUrl, false, false, getString(R.string.my_profile));
        } else if (optionNumber == MenuIds.onScreenShortcut) {
            this.currentSelectedIndex = MenuIds.onScreenShortcut;
            FragmentManager fm = getSupportFragmentManager();
            // A fragment already registered under this tag is not re-added as is. recreateFragment
            // removes it and returns a new instance seeded with its saved state, which this
            // transaction then attaches. Every show method below follows the same pattern.
            OnScreenShortcutFragment onScreenShortcutFragment = (OnScreenShortcutFragment) fm.findFragmentByTag("on_screen_shortcut");
            if (onScreenShortcutFragment == null) {
                onScreenShortcutFragment = new OnScreenShortcutFragment();
            } else {
                onScreenShortcutFragment = (OnScreenShortcutFragment) recreateFragment(onScreenShortcutFragment);
            }
            this.toolbar.setTitle(getString(R.string.onscreen_shortcut));
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(viewId, onScreenShortcutFragment, "on_screen_shortcut");
            fragmentTransaction.commit();
        } else if (optionNumber == MenuIds.users) {
            showWebViewFragment(viewId, MenuIds.users, "USER_MANAGEMENT_FRAGMENT", app.util.AppHelper.usersUrl, false, true, getString(R.string.users));
        } else if (optionNumber == MenuIds.notifications) {
            showNotificationsFragment(viewId);
        } else if (optionNumber == MenuIds.systemSettings) {
            this.currentSelectedIndex = MenuIds.systemSettings;
            this.toolbar.setTitle(getString(R.string.system_settings));
            // System settings opens as its own activity with a fixed intent flag, and this
            // activity finishes right after starting it.
            Intent intent = new Intent(this, SystemSettingsActivity.class);
            intent.setFlags(33554432);
            startActivity(intent);
            finish();
        } else if (optionNumber == MenuIds.geofence) {
            // With zero or one location (or a null list), the settings for the selected location
            // open directly. With several, a location list is shown first.
            LongSparseArray<Location> locationList = AppHelper.getLocationList2();
            if (locationList == null || locationList.size() <= 1) {
                showGeofenceSettings(viewId, AppHelper.getSelectedLocationId2());
            } else {
                showGeofenceList(viewId);
            }
        } else if (optionNumber == MenuIds.security) {
            showSecurityFragment(viewId);
        } else if (optionNumber == MenuIds.locations) {
            showLocationsFragment(viewId);
        } else if (optionNumber == MenuIds.alexa) {
            startActivity(new Intent(this, AlexaIntegrationActivity.class));
        } else if (optionNumber == MenuIds.googleHome) {
            UIUtils.openChromecastApp(this);
        } else if (optionNumber == MenuIds.help) {
            // Help runs through HelpLauncher, not through a fragment in this activity.
            HelpLauncher.launch(this, "1000");
        } else if (optionNumber == MenuIds.dataUsage) {
            this.currentSelectedIndex = MenuIds.dataUsage;
            FragmentManager fm = getSupportFragmentManager();
            // The lookup and replace tags must stay identical for the existing fragment to be
            // found on the next visit.
            DataUsageFragment dataUsageFragment = (DataUsageFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.f");
            if (dataUsageFragment == null) {
                dataUsageFragment = new DataUsageFragment();
            } else {
                dataUsageFragment = (DataUsageFragment) recreateFragment(dataUsageFragment);
            }
            this.toolbar.setTitle(getString(R.string.msg_improve_our_app));
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.replace(viewId, dataUsageFragment, "com.caldeto.tc2.settings.view.f");
            fragmentTransaction.commit();
        } else if (optionNumber == MenuIds.wifiSetup) {
            // With several locations a picker is shown. It is the only transaction in this
            // activity added to the back stack, so system back pops it through the fragment
            // manager.
            if (AppHelper.getLocationList2().size() > 1) {
                this.currentSelectedIndex = MenuIds.wifiSetup;
                FragmentManager fm = getSupportFragmentManager();
                LocationSelectionFragment locationSelectionFragment = (LocationSelectionFragment) fm.findFragmentByTag("l");
                if (locationSelectionFragment == null) {
                    locationSelectionFragment = new LocationSelectionFragment();
                } else {
                    locationSelectionFragment = (LocationSelectionFragment) recreateFragment(locationSelectionFragment);
                }
                this.toolbar.setTitle(getString(R.string.setup));
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(viewId, locationSelectionFragment, "com.caldeto.tc2.settings.view.f");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            } else {
                Location currentLocation = AppHelper.getCurrentLocation();
                // Panel enrollment needs a current location that has a device of class 1.
                // Otherwise a short toast is shown (duration 0 is Toast.LENGTH_SHORT).
                if (currentLocation == null || currentLocation.getDeviceFromDeviceClass(1) == null) {
                    Toast.makeText(this, getString(R.string.msg_this_location), 0).show();
                } else {
                    DeviceFlags deviceFlags = currentLocation.getDeviceFromDeviceClass(1).getDeviceFlags();
                    // The device also needs BLE mode enabled in its flags. Null flags get the same
                    // toast.
                    if (deviceFlags == null || !deviceFlags.isEnableBLEMode()) {
                        Toast.makeText(this, getString(R.string.msg_this_location), 0).show();
                    } else {
                        Intent intent = new Intent(this, PanelEnrollmentActivity.class);
                        // The enrollment screen receives the panel type and the device serial
                        // number of that class 1 device.
                        intent.putExtra("SelectedPanel", deviceFlags.getPanelType());
                        intent.putExtra("SelectedPanelMac", currentLocation.getDeviceFromDeviceClass(1).getDeviceSerialNumber());
                        startActivity(intent);
                    }
                }
            }
        } else if (optionNumber == MenuIds.mfa) {
            startActivity(new Intent(this, MfaActivity.class));
        } else {
            // Fixed codes for nested screens, reached from fragment callbacks, onResult or a
            // restored index.
            if (optionNumber == 1000) {
                this.currentSelectedIndex = 1000;
                FragmentManager fm = getSupportFragmentManager();
                ManageLocationsFragment manageLocationsFragment = (ManageLocationsFragment) fm.findFragmentByTag(ManageLocationsFragment.class.getName());
                if (manageLocationsFragment == null) {
                    manageLocationsFragment = new ManageLocationsFragment();
                } else {
                    manageLocationsFragment = (ManageLocationsFragment) recreateFragment(manageLocationsFragment);
                }
                this.toolbar.setTitle(getString(R.string.manage_locations));
                Bundle args = new Bundle();
                // Tells the shared manage-locations screen it was opened from settings.
                args.putBoolean("from_settings", true);
                manageLocationsFragment.setArguments(args);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(viewId, manageLocationsFragment, ManageLocationsFragment.class.getName());
                fragmentTransaction.commit();
            } else if (optionNumber == 1001) {
                this.currentSelectedIndex = 1001;
                FragmentManager fm = getSupportFragmentManager();
                LocationSettingsFragment locationSettingsFragment = (LocationSettingsFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.m");
                if (locationSettingsFragment == null) {
                    locationSettingsFragment = new LocationSettingsFragment();
                } else {
                    locationSettingsFragment = (LocationSettingsFragment) recreateFragment(locationSettingsFragment);
                }
                this.toolbar.setTitle(getString(R.string.select_location));
                // The listener lets the picker report its selection back to this activity.
                locationSettingsFragment.listener = this;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(viewId, locationSettingsFragment, "com.caldeto.tc2.settings.view.m");
                fragmentTransaction.commit();
            } else if (optionNumber == 1002) {
                // Location details URL is built in showWebViewFragment from myLocationUrl and the
                // last location id chosen in LocationSettingsFragment.
                showWebViewFragment(viewId, 1002, "LOCATION_DETAILS_SETTINGS_FRAGMENT", app.util.AppHelper.myLocationUrl, true, true, LocationSettingsFragment.locationName);
            } else if (optionNumber == 1004) {
                this.currentSelectedIndex = 1004;
                FragmentManager fm = getSupportFragmentManager();
                LocationSettingsFragment locationSettingsFragment = (LocationSettingsFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.m");
                if (locationSettingsFragment == null) {
                    locationSettingsFragment = new LocationSettingsFragment();
                } else {
                    locationSettingsFragment = (LocationSettingsFragment) recreateFragment(locationSettingsFragment);
                }
                Bundle args = new Bundle();
                // The same location picker is opened with from_profile set. Navigating back from
                // code 1004 returns to the profile page.
                args.putBoolean("from_profile", true);
                locationSettingsFragment.setArguments(args);
                this.toolbar.setTitle(getString(R.string.locations));
                locationSettingsFragment.listener = this;
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                // Uses add rather than replace, so the picker is layered over the fragment already
                // in the container.
                fragmentTransaction.add(viewId, locationSettingsFragment, "com.caldeto.tc2.settings.view.m");
                fragmentTransaction.commit();
            } else if (optionNumber == 1008) {
                // An id of 0 makes showGeofenceSettings skip the location argument entirely.
                showGeofenceSettings(viewId, 0);
            } else if (optionNumber == 1009) {
                showGeofenceMapFragment(viewId, 0);
            } else if (optionNumber == 1010) {
                // The four notification pages use distinct tags and URLs. Only the sensor events
                // page sets doBack.
                showWebViewFragment(this.isDualPane ? R.id.details_container : R.id.settings_container, 1010, "NOTIFICATION LIST WEBPAGE", app.util.AppHelper.eventsManagementUrl, false, false, getString(R.string.my_notifications));
            } else if (optionNumber == 1011) {
                showWebViewFragment(this.isDualPane ? R.id.details_container : R.id.settings_container, 1011, "NOTIFICATION GROUPS WEBPAGE", app.util.AppHelper.usersGroupUrl, false, false, getString(R.string.groups));
            } else if (optionNumber == 1012) {
                showWebViewFragment(this.isDualPane ? R.id.details_container : R.id.settings_container, 1012, "NOTIFICATION SCHEDULES WEBPAGE", app.util.AppHelper.schedulesUrl, false, false, getString(R.string.schedules));
            } else if (optionNumber == 1013) {
                showWebViewFragment(this.isDualPane ? R.id.details_container : R.id.settings_container, 1013, "NOTIFICATION SENSOR EVENTS WEBPAGE", app.util.AppHelper.sensorEventsUrl, false, true, getString(R.string.sensor_activity));
            } else if (optionNumber == 1023) {
                // A fresh DealerInfo is passed. If its dealerName is null,
                // showContactDealerFragment uses the fallback name "Security Dealer".
                DealerInfo dealerInfo = new DealerInfo();
                if (this.isDualPane) {
                    showContactDealerFragment(R.id.details_container, dealerInfo);
                } else {
                    showContactDealerFragment(R.id.settings_container, dealerInfo);
                }
            } else if (optionNumber == 1024) {
                showDealerMessages(viewId);
            } else if (optionNumber == 1026) {
                // Reopens the message detail with the message held in the arguments of the
                // existing detail fragment. With no such fragment or arguments, an empty
                // DealerMessageInfoData is used.
                Fragment shownMessage = getSupportFragmentManager().findFragmentByTag("com.caldeto.tc2.settings.view.d");
                DealerMessageInfoData data = shownMessage != null && shownMessage.getArguments() != null ? shownMessage.getArguments().getParcelable("dealer_message_info") : null;
                if (data == null) {
                    data = new DealerMessageInfoData();
                }
                if (this.isDualPane) {
                    showDealerMessageInfo(R.id.details_container, data);
                } else {
                    showDealerMessageInfo(R.id.settings_container, data);
                }
            } else if (optionNumber == 999) {
                this.currentSelectedIndex = 999;
                FragmentManager fm = getSupportFragmentManager();
                WebViewFragment2 webViewFragment = (WebViewFragment2) fm.findFragmentByTag("h");
                if (webViewFragment == null) {
                    webViewFragment = new WebViewFragment2();
                } else {
                    webViewFragment = (WebViewFragment2) recreateFragment(webViewFragment);
                }
                Bundle args = new Bundle();
                // The URL and toolbar title are both built from brandName. partner_authentication
                // is passed as true to the web view.
                args.putString("URL", "https://twitter.com/" + app.util.AppHelper.brandName);
                args.putBoolean("partner_authentication", true);
                webViewFragment.setArguments(args);
                this.toolbar.setTitle(getResources().getString(R.string.at) + app.util.AppHelper.brandName);
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(viewId, webViewFragment, "h");
                fragmentTransaction.commit();
            }
        }
    }

    // Replaces the fragment with a fresh instance that keeps its saved state.
    public final Fragment recreateFragment(BaseFragment base) {
        Fragment newInstance;
        FragmentManager fm = getSupportFragmentManager();
        try {
            // Captures the old fragment's view and field state before it is removed, so the new
            // instance can start from it.
            Fragment.SavedState savedState = fm.saveFragmentInstanceState(base);
            // Reflection needs an accessible no-argument constructor on the concrete fragment
            // class.
            newInstance = (Fragment) base.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            // The removal is committed on its own. The caller's own transaction that attaches the
            // new instance is committed afterwards and therefore runs after it.
            fragmentTransaction.remove(base);
            fragmentTransaction.commit();
            return newInstance;
        } catch (Exception ex) {
            // Any failure, whether from saving state or from building the instance, is rethrown
            // unchecked with the fragment class name.
            throw new RuntimeException("Cannot re-instantiate fragment " + base.getClass().getName(), ex);
        }
    }

    /**
     * url_Frag doubles as the fragment tag, so each web page type keeps its own fragment.
     * lastSelectedItemId becomes currentSelectedIndex, which navigateBack uses to choose the
     * parent screen.
     */
    public final void showWebViewFragment(int viewId, int lastSelectedItemId, String url_Frag, String webUrl, boolean isLocation, boolean doBack, String title) {
        this.currentSelectedIndex = lastSelectedItemId;
        FragmentManager fm = getSupportFragmentManager();
        WebViewFragment2 webViewFragment2 = (WebViewFragment2) fm.findFragmentByTag(url_Frag);
        if (webViewFragment2 == null) {
            webViewFragment2 = new WebViewFragment2();
        } else {
            webViewFragment2 = (WebViewFragment2) recreateFragment(webViewFragment2);
        }
        Bundle args = new Bundle();
        // Location pages get a URL only when the tag is the location details one. The URL is
        // webUrl, a slash and LocationSettingsFragment.locationId. A location page under any other
        // tag gets no URL.
        if (isLocation) {
            if (url_Frag.equalsIgnoreCase("LOCATION_DETAILS_SETTINGS_FRAGMENT")) {
                args.putString("URL", StringUtils.newBuilder(webUrl, "/").append(LocationSettingsFragment.locationId).toString());
            }
        } else {
            args.putString("URL", webUrl);
            // Only non-location pages learn whether the activity was opened from a camera
            // notification.
            args.putBoolean("FromSkybellNotificaiton", this.fromCameraNotification);
        }
        // DoBackPress is added only when requested; when not requested the key is simply absent.
        if (doBack) {
            args.putBoolean("DoBackPress", true);
        }
        webViewFragment2.setArguments(args);
        this.toolbar.setTitle(title);
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, webViewFragment2, url_Frag);
        fragmentTransaction.commit();
    }

    public final void showDealerConnectFragment(int viewId) {
        // The dealer screen always records the dealer position, which stays -100 when the dealer
        // entry is hidden.
        this.currentSelectedIndex = MenuIds.dealer;
        FragmentManager fm = getSupportFragmentManager();
        DealerFragment dealerFragment = (DealerFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.a");
        if (dealerFragment == null) {
            dealerFragment = new DealerFragment();
        } else {
            dealerFragment = (DealerFragment) recreateFragment(dealerFragment);
        }
        Bundle args = new Bundle();
        // An empty bundle replaces any earlier arguments, so the dealer screen always starts
        // without extras.
        dealerFragment.setArguments(args);
        this.toolbar.setTitle(getString(R.string.title_dealer_connect));
        // The listener lets the dealer screen call back into this activity, for example for the
        // contact or message codes handled in onResult.
        dealerFragment.listener = this;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, dealerFragment, "com.caldeto.tc2.settings.view.a");
        fragmentTransaction.commit();
    }

    public final void showContactDealerFragment(int viewId, DealerInfo dealerInfo) {
        this.currentSelectedIndex = 1023;
        FragmentManager fm = getSupportFragmentManager();
        DealerInfoFragment contactDealerFragment = (DealerInfoFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.c");
        if (contactDealerFragment == null) {
            contactDealerFragment = new DealerInfoFragment();
        } else {
            contactDealerFragment = (DealerInfoFragment) recreateFragment(contactDealerFragment);
        }
        this.toolbar.setTitle(getString(R.string.contact));
        // A null dealerInfo leaves the fragment's existing arguments untouched. Otherwise every
        // dealer field is passed under its own key.
        if (dealerInfo != null) {
            Bundle dealerInfoBundle = new Bundle();
            dealerInfoBundle.putString("dealer_contact_number", dealerInfo.phone);
            dealerInfoBundle.putString("dealer_central_station_number", dealerInfo.centralStationNumber);
            dealerInfoBundle.putString("dealer_email", dealerInfo.email);
            dealerInfoBundle.putString("meritage_warranty_portal_url", dealerInfo.warrantyPortalUrl);
            dealerInfoBundle.putString("dealer_website", dealerInfo.website);
            String dealerName = dealerInfo.dealerName;
            // A missing dealer name falls back to the literal "Security Dealer".
            if (dealerName == null) {
                dealerName = "Security Dealer";
            }
            dealerInfoBundle.putString("dealer_name", dealerName);
            dealerInfoBundle.putString("dealer_logo", dealerInfo.logoUrl);
            contactDealerFragment.setArguments(dealerInfoBundle);
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, contactDealerFragment, "com.caldeto.tc2.settings.view.c");
        fragmentTransaction.commit();
    }

    public final void showDealerMessageInfo(int viewId, DealerMessageInfoData data) {
        this.currentSelectedIndex = 1026;
        FragmentManager fm = getSupportFragmentManager();
        DealerMessageFragment messageFragment = (DealerMessageFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.d");
        if (messageFragment == null) {
            messageFragment = new DealerMessageFragment();
        } else {
            messageFragment = (DealerMessageFragment) recreateFragment(messageFragment);
        }
        // The title and arguments are set only when data is present. A null message keeps the
        // fragment's earlier arguments and the previous title.
        if (data != null) {
            this.toolbar.setTitle(getString(R.string.messages));
            Bundle dealerMessageInfoBundle = new Bundle();
            dealerMessageInfoBundle.putParcelable("dealer_message_info", data);
            messageFragment.setArguments(dealerMessageInfoBundle);
        }
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, messageFragment, "com.caldeto.tc2.settings.view.d");
        fragmentTransaction.commit();
    }

    public final void showDealerMessages(int viewId) {
        this.currentSelectedIndex = 1024;
        FragmentManager fm = getSupportFragmentManager();
        DealerMessagesFragment dealerMessagesFragment = (DealerMessagesFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.e");
        if (dealerMessagesFragment == null) {
            dealerMessagesFragment = new DealerMessagesFragment();
        } else {
            dealerMessagesFragment = (DealerMessagesFragment) recreateFragment(dealerMessagesFragment);
        }
        this.toolbar.setTitle(getString(R.string.messages));
        // The navigation listener routes a tapped message back through onResult with code 1026.
        dealerMessagesFragment.navigationListener = this;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, dealerMessagesFragment, "com.caldeto.tc2.settings.view.e");
        fragmentTransaction.commit();
    }

    @Override
    public final void onError(int optionNumber) {
        // Errors from a listener are handled exactly like a selection, including the analytics
        // tracking.
        onProgress(optionNumber);
    }

    public final void showGeofenceMapFragment(int viewId, long locationId) {
        this.currentSelectedIndex = 1009;
        FragmentManager fm = getSupportFragmentManager();
        GeofenceMapFragment geofenceMapFragment = (GeofenceMapFragment) fm.findFragmentByTag(GeofenceMapFragment.class.getName());
        if (geofenceMapFragment == null) {
            geofenceMapFragment = new GeofenceMapFragment();
        } else {
            geofenceMapFragment = (GeofenceMapFragment) recreateFragment(geofenceMapFragment);
        }
        this.toolbar.setTitle(getString(R.string.geofence_settings));
        // An id of 0 means no location bundle is set. from_settings is sent only together with a
        // real id.
        if (locationId != 0) {
            Bundle locationBundle = new Bundle();
            locationBundle.putLong("locationid", locationId);
            locationBundle.putBoolean("from_settings", true);
            geofenceMapFragment.setArguments(locationBundle);
        }
        // The map fragment gets this activity as its navigator.
        geofenceMapFragment.navigator = this;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, geofenceMapFragment, GeofenceMapFragment.class.getName());
        fragmentTransaction.commit();
    }

    public final void showGeofenceList(int viewId) {
        // Records the geofence position, so back from the list returns to the settings list.
        this.currentSelectedIndex = MenuIds.geofence;
        FragmentManager fm = getSupportFragmentManager();
        GeofenceLocationSelectionFragment geofenceLocationSelectionFragment = (GeofenceLocationSelectionFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.g");
        if (geofenceLocationSelectionFragment == null) {
            geofenceLocationSelectionFragment = new GeofenceLocationSelectionFragment();
        } else {
            geofenceLocationSelectionFragment = (GeofenceLocationSelectionFragment) recreateFragment(geofenceLocationSelectionFragment);
        }
        this.toolbar.setTitle(getString(R.string.geofence_settings));
        // The location list reports its choice back through this activity.
        geofenceLocationSelectionFragment.navigationListener = this;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, geofenceLocationSelectionFragment, "com.caldeto.tc2.settings.view.g");
        fragmentTransaction.commit();
    }

    public final void showGeofenceSettings(int viewId, long locId) {
        this.currentSelectedIndex = 1008;
        FragmentManager fm = getSupportFragmentManager();
        GeofenceSettingFragment geofenceSettingFragment = (GeofenceSettingFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.h");
        if (geofenceSettingFragment == null) {
            geofenceSettingFragment = new GeofenceSettingFragment();
        } else {
            geofenceSettingFragment = (GeofenceSettingFragment) recreateFragment(geofenceSettingFragment);
        }
        this.toolbar.setTitle(getString(R.string.geofence_settings));
        // With a non-zero id the fragment receives it under "locationid". With 0 no arguments are
        // set.
        if (locId != 0) {
            Bundle locationBundle = new Bundle();
            locationBundle.putLong("locationid", locId);
            geofenceSettingFragment.setArguments(locationBundle);
        }
        geofenceSettingFragment.navigationListener = this;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, geofenceSettingFragment, "com.caldeto.tc2.settings.view.h");
        fragmentTransaction.commit();
    }

    @Override
    public final void onResult(int reqCode, Object selection) {
        int viewId;
        // Notification pages default to settings_container and switch to the details pane in
        // dual-pane mode.
        int notificationsViewId = R.id.settings_container;
        // Dispatches on the request code. selection must match the code's type: DealerInfo for
        // 1023, DealerMessageInfoData for 1026, and a non-null Long for 1008 and 1009. Otherwise
        // the cast or the unboxing throws. Unknown codes are ignored.
        if (reqCode != 1023) {
            if (reqCode != 1026) {
                switch (reqCode) {
                    case 1008:
                        // Clears the stored location before showing its settings. Example: picking
                        // location 42 via 1009 stores 42; a cancelled request 1000 then arrives
                        // here with 42, shows its settings and resets the field to 0.
                        this.selectedLocationId = 0;
                        if (this.isDualPane) {
                            showGeofenceSettings(R.id.details_container, ((Long) selection).longValue());
                            return;
                        } else {
                            showGeofenceSettings(R.id.settings_container, ((Long) selection).longValue());
                            return;
                        }
                    case 1009:
                        // Kept so a later cancelled request 1000 can return to geofence settings
                        // for this same location.
                        this.selectedLocationId = ((Long) selection).longValue();
                        if (this.isDualPane) {
                            viewId = R.id.details_container;
                        } else {
                            viewId = R.id.settings_container;
                        }
                        showGeofenceMapFragment(viewId, ((Long) selection).longValue());
                        return;
                    case 1010:
                        if (this.isDualPane) {
                            notificationsViewId = R.id.details_container;
                        }
                        showWebViewFragment(notificationsViewId, 1010, "NOTIFICATION LIST WEBPAGE", app.util.AppHelper.eventsManagementUrl, false, false, getString(R.string.my_notifications));
                        return;
                    case 1011:
                        if (this.isDualPane) {
                            notificationsViewId = R.id.details_container;
                        }
                        showWebViewFragment(notificationsViewId, 1011, "NOTIFICATION GROUPS WEBPAGE", app.util.AppHelper.usersGroupUrl, false, false, getString(R.string.groups));
                        return;
                    case 1012:
                        if (this.isDualPane) {
                            notificationsViewId = R.id.details_container;
                        }
                        showWebViewFragment(notificationsViewId, 1012, "NOTIFICATION SCHEDULES WEBPAGE", app.util.AppHelper.schedulesUrl, false, false, getString(R.string.schedules));
                        return;
                    case 1013:
                        if (this.isDualPane) {
                            notificationsViewId = R.id.details_container;
                        }
                        showWebViewFragment(notificationsViewId, 1013, "NOTIFICATION SENSOR EVENTS WEBPAGE", app.util.AppHelper.sensorEventsUrl, false, true, getString(R.string.sensor_activity));
                        return;
                    default:
                        return;
                }
            } else if (this.isDualPane) {
                showDealerMessageInfo(R.id.details_container, (DealerMessageInfoData) selection);
            } else {
                showDealerMessageInfo(R.id.settings_container, (DealerMessageInfoData) selection);
            }
        } else if (this.isDualPane) {
            // The contact screen opens in the pane that fits the layout, using the chosen dealer's
            // details.
            showContactDealerFragment(R.id.details_container, (DealerInfo) selection);
        } else {
            showContactDealerFragment(R.id.settings_container, (DealerInfo) selection);
        }
    }

    public final void showLocationsFragment(int viewId) {
        // Records the locations position, which navigateBack uses for codes 1000 to 1002 to return
        // here.
        this.currentSelectedIndex = MenuIds.locations;
        FragmentManager fm = getSupportFragmentManager();
        LocationsFragment locationsFragment = (LocationsFragment) fm.findFragmentByTag("n");
        if (locationsFragment == null) {
            locationsFragment = new LocationsFragment();
        } else {
            locationsFragment = (LocationsFragment) recreateFragment(locationsFragment);
        }
        this.toolbar.setTitle(getString(R.string.locations));
        // The listener lets the locations list report its choice back to this activity.
        locationsFragment.listener = this;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, locationsFragment, "n");
        fragmentTransaction.commit();
    }

    public final void showNotificationsFragment(int viewId) {
        this.currentSelectedIndex = MenuIds.notifications;
        FragmentManager fm = getSupportFragmentManager();
        NotificationSettingsFragment notificationSettingsFragment = (NotificationSettingsFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.o");
        if (notificationSettingsFragment == null) {
            notificationSettingsFragment = new NotificationSettingsFragment();
        } else {
            notificationSettingsFragment = (NotificationSettingsFragment) recreateFragment(notificationSettingsFragment);
        }
        this.toolbar.setTitle(getString(R.string.notifications));
        // The notifications screen reports through the StreamListener callbacks, so a chosen page
        // arrives in onResult or onProgress.
        notificationSettingsFragment.streamListener = this;
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, notificationSettingsFragment, "com.caldeto.tc2.settings.view.o");
        fragmentTransaction.commit();
    }

    public final void showSecurityFragment(int viewId) {
        // Security is the parent screen navigateBack returns to for code 1006.
        this.currentSelectedIndex = MenuIds.security;
        FragmentManager fm = getSupportFragmentManager();
        SecuritySettingsFragment securitySettingsFragment = (SecuritySettingsFragment) fm.findFragmentByTag("com.caldeto.tc2.settings.view.r");
        if (securitySettingsFragment == null) {
            securitySettingsFragment = new SecuritySettingsFragment();
        } else {
            securitySettingsFragment = (SecuritySettingsFragment) recreateFragment(securitySettingsFragment);
        }
        this.toolbar.setTitle(getString(R.string.security));
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(viewId, securitySettingsFragment, "com.caldeto.tc2.settings.view.r");
        fragmentTransaction.commit();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow follows the same path as closing the player. The fragment may
        // consume it first, and the base class still sees the event afterwards.
        if (item.getItemId() == android.R.id.home && !isBackHandledByFragment()) {
            navigateBack();
        }
        return super.onOptionsItemSelected(item);
    }
}
