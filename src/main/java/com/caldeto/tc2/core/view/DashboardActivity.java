package com.caldeto.tc2.core.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.changepassword.ChangePasswordActivity;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.UserInfo;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.core.utils.WalkTestManager;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.home.securitycard.view.SecurityCardFragment;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import app.cache.CommonCache;
import app.camera2.CamerasManager;
import app.helper.AppHelper;
import app.homecard.HomeCardDataManager;
import app.locationselect.LocationSelectionFragment;
import app.panel2.PanelStatusManager;
import app.ui.base.LoadingView;
import app.ui.base.TabSelectionListener;
import session.SessionManager;

/**
 * The main screen after sign-in: a toolbar with the selected location, the drawer, and
 * {@link MainFragment} with the tabs that the location's features allow.
 */
public class DashboardActivity extends BaseActivity implements TabSelectionListener, LoadingView,
        NavigationView.OnNavigationItemSelectedListener, LocationSelectionFragment.LocationSelectionListener {

    /** The tabs of the selected location, keyed by their position in the pager. */
    public static SparseArray<String> tabTitles;

    public final String logTag = "DashboardActivity";
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public MainFragment mainFragment;
    public SecurityCardFragment securityCardFragment;
    private AppBarLayout appBar;
    private NavigationView navigationView;
    private TextView locationNameView;
    private TextView locationAddressView;
    private ImageView drawerPicture;
    private ProgressBar loadingView;
    private View locationSelectorContainer;
    private DashboardDrawerToggle drawerToggle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        appBar = findViewById(R.id.app_bar);
        navigationView = findViewById(R.id.nav_view);
        locationNameView = findViewById(R.id.toolbar_location_name);
        loadingView = findViewById(R.id.dashboard_progress);
        locationSelectorContainer = findViewById(R.id.location_selector_container);
        View header = navigationView.getHeaderView(0);
        locationAddressView = header.findViewById(R.id.drawer_location_address);
        drawerPicture = header.findViewById(R.id.drawer_location_picture);

        setSupportActionBar(toolbar);
        drawerToggle = new DashboardDrawerToggle(this, this, drawerLayout, toolbar);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);
        locationNameView.setOnClickListener(new DashboardClickListener(this, 1));
        header.setOnClickListener(new DashboardClickListener(this, 0));
        DashboardCallback camerasCallback = new DashboardCallback(this);
        CamerasManager.INSTANCE.getCamerasLiveData().observe(this, cameras -> camerasCallback.onResult(cameras == null));
        // The location's service levels (account on test, dispatch events), read as the main screen loads a location.
        CamerasManager.INSTANCE.getServiceLevelInfoRequest(AppHelper.getLocation(), camerasCallback);

        loadLocations();
        buildTabs();
        updateToolbar();
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (existing instanceof MainFragment) {
            mainFragment = (MainFragment) existing;
        } else {
            mainFragment = new MainFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, mainFragment).commit();
        }
        // The panel's "walk test on" banner in banner_container; the panel's manager starts as in MainFragment.
        if (SessionManager.isFeatureEnabled("Security")) {
            PanelStatusManager.initialize();
            new WalkTestManager(this);
            // The button turns to the mike once the panel's state is first known (CommonCache.ready).
            PanelStatusManager.getInstance().readyLiveData.observe(this, ready -> updateFabVisibility());
        }
        // A voice command that started the main screen, once the main fragment is shown.
        drawerLayout.post(() -> handleCommand(getIntent()));
        // A password the server marks for reset must be changed (PasswordNewFragment clears the mark).
        UserInfo user = CommonCache.getInstance().userInfo;
        if (savedInstanceState == null && user != null && user.isForceResetPassword()) {
            showPasswordResetDialog();
        }
    }

    /**
     * Orders the locations by the sort values stored per location id (the manual order that
     * ManageLocationsFragment saves), read once the available locations have been stored, and
     * keeps that order for the location lists.
     */
    private void loadLocations() {
        LongSparseArray<Integer> sortValues = new LongSparseArray<>();
        if (PreferenceHelper.getStringSetPref(this, "availableLocations") != null) {
            for (Location location : AppHelper.getSortedLocations2()) {
                sortValues.put(location.getLocationID(), PreferenceHelper.getIntPref(this, String.valueOf(location.getLocationID())));
            }
        }
        AppHelper.saveSortedLocations(AppHelper.buildAvailableLocations(this, sortValues));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleCommand(intent);
    }

    /**
     * A voice command (VoiceCommandHandler.launchDashboard) in the "command" extra, as the left-out
     * old dashboard handled it, through the drawer's navigation: 1 sign out, 2 home, 3 events,
     * 4 alerts; 5 disarm, 6 arm stay and 7 arm away open the home page (the home page's security
     * action they were forwarded to is not in the sources). The extra is used once.
     */
    private void handleCommand(Intent intent) {
        int command = intent.getIntExtra("command", -111);
        intent.removeExtra("command");
        if (mainFragment == null || !mainFragment.isAdded()) {
            return;
        }
        switch (command) {
            case 1:
                mainFragment.navigateToDrawerItem(4);
                break;
            case 2:
            case 5:
            case 6:
            case 7:
                mainFragment.navigateToDrawerItem(0);
                break;
            case 3:
                mainFragment.navigateToDrawerItem(9);
                break;
            case 4:
                mainFragment.navigateToDrawerItem(2);
                break;
        }
    }

    /**
     * Not cancelable: OK, the only way out, opens the change-password screen.
     */
    private void showPasswordResetDialog() {
        ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
        dialog.setDialogContent(getString(R.string.update_your_password), getString(R.string.msg_for_your_continued),
                null, getString(R.string.ok), new ConfirmationDialogFragment.ConfirmationDialogButtonListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        Intent intent = new Intent(DashboardActivity.this, ChangePasswordActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "reset_password_dialog");
    }

    /**
     * Works out the tabs of the selected location: Home and Activity always, the others when the
     * location has their feature. Each tab's pager position goes into the AppHelper tab fields.
     */
    public void buildTabs() {
        SparseArray<String> titles = new SparseArray<>();
        int position = 0;
        titles.put(position, getString(R.string.home));
        AppHelper.EVENTS_TAB = ++position;
        AppHelper.EVENTS_TAB_INDEX = position;
        titles.put(position, getString(R.string.activity));
        AppHelper.SECURITY_TAB = AppHelper.isFeatureEnabled("Security") ? 0 : -1;
        AppHelper.AUTOMATION_TAB = AppHelper.AUTOMATION_PAGE = -1;
        if (AppHelper.isFeatureEnabled("Automation")) {
            AppHelper.AUTOMATION_TAB = AppHelper.AUTOMATION_PAGE = ++position;
            titles.put(position, getString(R.string.devices));
        }
        AppHelper.CAMERAS_TAB = -1;
        if (AppHelper.isFeatureEnabled("Video") || AppHelper.isFeatureEnabled("UnicornSupported")
                || AppHelper.isFeatureEnabled("DoorBellSupported")) {
            AppHelper.CAMERAS_TAB = ++position;
            titles.put(position, getString(R.string.cameras));
        }
        AppHelper.ALERTS_TAB = ++position;
        titles.put(position, getString(R.string.alerts));
        AppHelper.SCENES_TAB = -1;
        if (AppHelper.isFeatureEnabled("has_native_scenes") || AppHelper.isFeatureEnabled("SmartAction")) {
            AppHelper.SCENES_TAB = ++position;
            titles.put(position, getString(R.string.scenes));
        }
        AppHelper.PARTITIONS_TAB = -1;
        if (AppHelper.isFeatureEnabled("partitions")) {
            AppHelper.PARTITIONS_TAB = ++position;
            titles.put(position, getString(R.string.partitions));
        }
        AppHelper.CLIPS_TAB = -1;
        if (AppHelper.isFeatureEnabled("UnicornSupported")) {
            AppHelper.CLIPS_TAB = ++position;
            titles.put(position, getString(R.string.clips));
        }
        AppHelper.DISPATCH_TAB = -1;
        if (AppHelper.isFeatureEnabled("Security")) {
            AppHelper.DISPATCH_TAB = ++position;
            titles.put(position, getString(R.string.event_history));
        }
        AppHelper.PORTRAIT_MODE_1 = AppHelper.EVENTS_TAB;
        AppHelper.PORTRAIT_MODE_2 = AppHelper.AUTOMATION_TAB;
        AppHelper.PORTRAIT_MODE_3 = AppHelper.ALERTS_TAB;
        AppHelper.PORTRAIT_MODE_4 = AppHelper.SCENES_TAB;
        AppHelper.PORTRAIT_MODE_5 = AppHelper.PARTITIONS_TAB;
        AppHelper.PORTRAIT_MODE_6 = AppHelper.CLIPS_TAB;
        AppHelper.PORTRAIT_MODE_7 = AppHelper.DISPATCH_TAB;
        AppHelper.UNSPECIFIED_MODE = AppHelper.CAMERAS_TAB;
        tabTitles = titles;
    }

    /** Shows the selected location's name in the toolbar. */
    public void updateToolbar() {
        Location location = AppHelper.getCurrentLocation();
        locationNameView.setText(location != null ? location.getLocationName() : "");
    }

    /** Shows the location's address in the drawer header. */
    public void updateLocationAddress(Location location) {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{location.getStreetNumber(), location.getStreetName(), location.getCity()}) {
            if (part != null && !part.isEmpty()) {
                if (address.length() > 0) {
                    address.append(' ');
                }
                address.append(part);
            }
        }
        locationAddressView.setText(address.toString());
    }

    /** Shows the selected location's picture in the drawer header. */
    public void updateLocationPicture() {
        Location location = AppHelper.getCurrentLocation();
        setDrawerPicture(location != null ? location.getImageBitmap() : null);
    }

    public void setDrawerPicture(Bitmap bitmap) {
        if (bitmap != null) {
            drawerPicture.setImageBitmap(bitmap);
        } else {
            drawerPicture.setImageResource(R.drawable.ic_location_placeholder);
        }
    }

    public void disableDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void expandAppBar() {
        appBar.setExpanded(true, true);
    }

    public void setAppBarVisible(boolean visible) {
        appBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows or hides the toolbar and the tab bar (hidden while a clip plays full screen). */
    public void showNavigationBars(boolean visible) {
        setAppBarVisible(visible);
        setNavigationVisible(visible);
    }

    public void setNavigationVisible(boolean visible) {
        drawerLayout.setDrawerLockMode(visible ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        View tabs = findViewById(R.id.tablayout);
        if (tabs != null) {
            tabs.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** The bars show in portrait and hide in landscape, where a clip fills the screen. */
    public void onOrientationChanged(boolean portrait) {
        showNavigationBars(portrait);
    }

    /** Checks the drawer entry of the tab at the given pager position. */
    public void selectNavItemForTab(int tabPosition) {
        int itemId = R.id.nav_home;
        if (tabPosition == AppHelper.EVENTS_TAB) {
            itemId = R.id.nav_events;
        } else if (tabPosition == AppHelper.AUTOMATION_TAB) {
            itemId = R.id.nav_automation;
        } else if (tabPosition == AppHelper.CAMERAS_TAB) {
            itemId = R.id.nav_cameras;
        } else if (tabPosition == AppHelper.SCENES_TAB) {
            itemId = R.id.nav_scenes;
        }
        navigationView.setCheckedItem(itemId);
    }

    /**
     * Checks the Cameras drawer entry when the cameras tab is the one shown. The dispatch entry
     * follows the location's service levels (as MenuVisibility sets it).
     */
    public void selectCamerasMenu() {
        app.util.AppHelper.setMenuItemVisible(navigationView, R.id.dispatch_events, CamerasManager.INSTANCE.hasDispatchEvents());
        if (mainFragment != null && mainFragment.viewPager != null
                && mainFragment.viewPager.getCurrentItem() == AppHelper.CAMERAS_TAB) {
            navigationView.setCheckedItem(R.id.nav_cameras);
        }
    }

    /** Opens the list of locations over the dashboard. */
    public void showLocationSelector() {
        LocationSelectionFragment fragment = new LocationSelectionFragment();
        fragment.setListener(this);
        locationSelectorContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.location_selector_container, fragment, "LocationSelection").commit();
    }

    /** Closes the list of locations; with refresh the dashboard is rebuilt for the new one. */
    public void hideLocationSelector(boolean refresh) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("LocationSelection");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        locationSelectorContainer.setVisibility(View.GONE);
        if (refresh) {
            buildTabs();
        }
    }

    /** Shows the newly selected location: its name, picture and tabs. */
    public void refreshLocationData() {
        // The home cards held are the previous location's: the new home page loads its own.
        HomeCardDataManager.homeCards.setValue(null);
        HomeCardDataManager.instance.getHomeCards();
        CamerasManager.INSTANCE.getServiceLevelInfoRequest(AppHelper.getLocation(), new DashboardCallback(this));
        updateToolbar();
        updateLocationPicture();
        if (mainFragment != null && mainFragment.isAdded()) {
            mainFragment.setupTabFragments();
            mainFragment.setupTabLayout();
        }
    }

    /** Tells the user that the panel is being synchronised (1) or has been (any other value). */
    public void showPanelSyncSnackBar(int state) {
        Snackbar.make(drawerLayout, state == 1 ? R.string.panel_sync_in_progress : R.string.panel_sync_complete,
                Snackbar.LENGTH_LONG).show();
    }

    public void dissmisProgressBar() {
        setLoading(false);
    }

    @Override
    public void onTabSelected(int tabIndex) {
        if (mainFragment != null) {
            mainFragment.navigateToTab(tabIndex);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        setLoading(refreshing);
    }

    /**
     * The chosen drawer entry is kept as the drawer's tag and opened once the drawer has closed
     * (see DashboardDrawerToggle).
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        int position = id == R.id.nav_home ? 0 : id == R.id.nav_keypad ? 1 : id == R.id.nav_settings ? 3
                : id == R.id.nav_sign_out ? 4 : id == R.id.nav_sensors ? 5 : id == R.id.nav_automation ? 7
                : id == R.id.nav_cameras ? 8 : id == R.id.nav_events ? 9 : id == R.id.nav_scenes ? 10
                : id == R.id.nav_help ? 12 : id == R.id.nav_about ? 14 : id == R.id.dispatch_events ? 17 : -1;
        drawerLayout.setTag(position);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }
}
