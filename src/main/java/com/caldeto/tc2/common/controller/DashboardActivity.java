/*
 * Runs the main screen: a toolbar, a navigation drawer, a tab strip, a content frame that holds
 * either MainFragment or NoDeviceFragment, and an overlay frame for picking a location. onCreate
 * binds the views, loads the sorted locations, builds the drawer and then picks the content
 * fragment from the saved orientation and full-screen state. The activity listens to
 * SecurityManager and shows sync and panel status through the snack bar and the drawer's keypad
 * and sensors items. Dialogs go through DialogManager as tagged requests and come back through
 * showDialog and dismissDialog. Notification intents are routed to MainFragment or the home
 * listener. Location selection counts are saved in onPause.
 */
package com.caldeto.tc2.common.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.LongSparseArray;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.changepassword.ChangePasswordActivity;
import com.caldeto.tc2.common.controller.dialog.DialogCallback;
import com.caldeto.tc2.common.controller.dialog.DialogManager;
import com.caldeto.tc2.common.controller.dialog.DialogRequest;
import com.caldeto.tc2.common.controller.panelsecurityactions.PanelSecurityActions;
import com.caldeto.tc2.common.controller.status.StatusMessenger;
import com.caldeto.tc2.common.controller.webview.WebViewListener;
import com.caldeto.tc2.common.data.models.Location;
import com.caldeto.tc2.common.data.store.AppDataStore;
import com.caldeto.tc2.common.help.HelpLauncher;
import com.caldeto.tc2.common.security.SecurityManager;
import com.caldeto.tc2.common.security.SecurityState;
import com.caldeto.tc2.common.security.SecurityStateListener;
import com.caldeto.tc2.common.utils.AppUtils;
import com.caldeto.tc2.common.utils.DateUtils;
import com.caldeto.tc2.common.utils.ImageUtils;
import com.caldeto.tc2.common.utils.Logger;
import com.caldeto.tc2.common.utils.PreferenceUtils;
import com.caldeto.tc2.common.utils.ViewUtils;
import com.caldeto.tc2.customviews.CustomSnackBar;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.device.DeviceType;
import com.caldeto.tc2.feature.FeatureManager;
import com.caldeto.tc2.geofence.manager.GeofenceManager;
import com.caldeto.tc2.home.controller.HomeFragmentListener;
import com.caldeto.tc2.home.controller.NoDeviceFragment;
import com.caldeto.tc2.locationselection.view.LocationSelectionFragment;
import com.caldeto.tc2.partition.manager.PartitionManager;
import com.caldeto.tc2.rating.AppRating;
import com.caldeto.tc2.rating.RatingDialog;
import com.caldeto.tc2.signalr.controller.SignalRService;

import java.util.ArrayList;

/**
 * Acts as the drawer item listener, DialogManager callback, toolbar and menu host for fragments,
 * security listener and location picker listener, so other components drive it through these
 * interfaces.
 */
public class DashboardActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener, RatingDialog.Listener, DialogCallback, ToolbarListener, NavigationMenuListener, WebViewListener, SecurityStateListener, LocationSelectionFragment.Listener {

    /**
     * Static, so it is shared by every instance; reloadCategoryNames replaces it with a fresh
     * array from CategoryHelper each time the location data is refreshed.
     */
    public static SparseArray<String> categoryNames = new SparseArray<>();

    private final String tag = DashboardActivity.class.getSimpleName();

    /**
     * Counts how often each location id has been picked, keyed by id. It feeds
     * DateUtils.getSortedLocations and GeofenceManager.restoreGeofences, and onPause saves it only
     * when locationSetPending is set.
     */
    private final LongSparseArray<Integer> locationSelectionCounts = new LongSparseArray<>();

    private DrawerLayout drawerLayout;
    private View drawerBottomLogoLayout;
    private Toolbar toolbar;
    private LinearLayout toolbarLayout;
    private TabLayout tabLayout;
    private FrameLayout frameLayoutContent;
    private TCTextView locationNameView;
    private View dropdownArrow;
    private FrameLayout locationSelectionFrame;
    private Bitmap locationBitmap;
    private CustomSnackBar snackBar;
    /**
     * Records whether the Play Store dialog was open at the last onPause. It survives recreation
     * through the bundle, and onResume reopens that dialog when it is true.
     */
    private boolean playStoreDialogShown;
    private ConfirmationDialogFragment masterUserDialog;
    private HomeFragmentListener homeFragmentListener;
    /**
     * Restored from "selectLocationKey"; when true, onResume reopens the location overlay that was
     * visible before recreation.
     */
    private boolean selectLocationPending;
    private NavigationView navigationView;

    private LinearLayout locationLayout;

    private View drawerHeaderView;

    private TCTextView drawerLocationName;
    private ImageView drawerLocationPicture;
    private ImageView drawerDropdownArrow;
    private AppBarLayout appBarLayout;
    private UpdateDialogFragment updateDialog;

    public final int modeDefault = 1;
    public final int modeAlternate = 2;

    /**
     * Bundle key under which the current location picture is saved and restored.
     */
    private final String locationBitmapKey = "LocationImageBitmap";
    /**
     * Full-screen mode marker, with -1 meaning normal mode. enterFullScreen sets it, and
     * updateFabVisibility and resetLocation clear it. It is saved in the bundle, and
     * restoreOrientationState treats the value 3 as a case of its own.
     */
    private int currentFullScreen = -1;
    private final String fullScreenKey = "currentFullScreen";
    /**
     * Orientation read from the bundle, meaning the one the previous instance had at its onCreate.
     * It stays 0 on a fresh start.
     */
    private int savedOrientation;
    /**
     * Orientation captured in onCreate; onSaveInstanceState writes it so the next instance can
     * spot a rotation.
     */
    private int orientation;
    private MainFragment mainFragment;
    private LocationSelectionFragment locationSelectionFragment;
    /**
     * Keeps the push-registration toast to once per activity, including across recreation, because
     * it is saved under "PUSH_REMINDER".
     */
    private boolean pushReminderShown;
    /**
     * Set when a location has been applied since the last save; onPause writes the selection
     * counts and clears it.
     */
    private boolean locationSetPending = false;
    private ArrayList<Location> locations;
    private ConfirmationDialogFragment resetPasswordDialog;

    /**
     * Kept so later steps (loadLocations, restoreOrientationState, expandAppBar) can tell a fresh
     * start from a recreation.
     */
    private Bundle savedInstanceState;

    /**
     * Set in onPause so the next onResume reloads the location list. onActivityResult clears it
     * for request code 1, which skips that reload.
     */
    private boolean isPaused;

    /**
     * Toolbar navigation icon handler that checks its cases in order: it closes the location
     * overlay when that is visible, otherwise closes an open drawer, and only otherwise opens the
     * drawer. updateFabVisibility installs it.
     */
    private View.OnClickListener navigationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // While the overlay shows, the navigation icon is the back arrow set by
            // showLocationSelection, so a tap has to close the overlay rather than touch the
            // drawer.
            if (locationSelectionFrame != null && locationSelectionFrame.getVisibility() == View.VISIBLE) {
                hideLocationSelection();
                return;
            }
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
                return;
            }
            drawerLayout.openDrawer(GravityCompat.START);
        }
    };

    /**
     * Builds and shows the non-cancelable password update dialog only when none is held, so
     * repeated DialogManager requests don't stack copies. OK is the only action. It dismisses the
     * dialog, reports the closure to DialogManager, drops the reference so a later request can
     * show it again, and then opens ChangePasswordActivity. The listener type carries Parcelable
     * methods, and they write nothing.
     */
    private void showPasswordResetDialog() {
        if (resetPasswordDialog == null) {
            resetPasswordDialog = new ConfirmationDialogFragment();

            resetPasswordDialog.setDialogContent(
                    getString(R.string.update_your_password),
                    getString(R.string.msg_for_your_continued),
                    null,
                    getString(R.string.ok),
                    new ConfirmationDialogFragment.OkCancelListener() {
                        @Override
                        public void onOkClicked(DialogInterface dialogInterface) {
                            dialogInterface.dismiss();
                            // Reports the closure before the activity switch so DialogManager's
                            // own bookkeeping is updated while this activity is still in front.
                            DialogManager.getInstance().onDialogClosed();
                            // Nulling the field is what lets showPasswordResetDialog build a new
                            // dialog on a later request.
                            resetPasswordDialog = null;

                            startChangePasswordActivity();
                        }

                        @Override
                        public void onCancelClicked(DialogInterface dialogInterface) {
                        }

                        @Override
                        public int describeContents() {
                            return 0;
                        }

                        @Override
                        public void writeToParcel(Parcel dest, int flags) {
                        }
                    });
            // With cancel disabled, back and outside taps can't close the dialog, so the user has
            // to take the OK path into the password change.
            resetPasswordDialog.setCancelable(false);
            resetPasswordDialog.show(getSupportFragmentManager(), "reset_password_dialog");
        }
    }

    /**
     * Opens ChangePasswordActivity with CLEAR_TOP and SINGLE_TOP. If an instance is already in the
     * task, the activities above it are cleared and that instance receives this intent in
     * onNewIntent instead of a new copy starting.
     */
    private void startChangePasswordActivity() {
        Intent intent = new Intent(this, ChangePasswordActivity.class);
        intent.putExtra("generic_activity_key", 1111);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    /**
     * Runs only with the "Security" feature and only until the master-user prompt flag is set.
     * When a master code is required, it sets the flag first and opens the keypad with type 4.
     * Otherwise, if a master code change is required, it queues the master code dialog, and
     * showMasterUserDialog sets the flag once that dialog appears.
     */
    private void checkSecurityState() {
        if (!FeatureManager.isEnabled("Security")) {
            return;
        }

        if (DateUtils.isMasterUserPromptShown()) {
            return;
        }

        if (DateUtils.isMasterCodeRequired()) {
            // The flag is set before the keypad opens, so coming back to this activity doesn't
            // open the keypad a second time.
            DateUtils.setMasterUserPromptShown(true);
            openKeypad(4);
        } else {
            if (DateUtils.isMasterCodeChangeRequired()) {
                showMasterCodeDialog();
            }
        }
    }

    /**
     * Switches to full-screen mode 1, which locks the drawer and hides the navigation icon and
     * tabs. It then puts NoDeviceFragment into the content frame, reusing an instance found by tag
     * so the fragment isn't duplicated.
     */
    private void showNoDeviceFragment() {
        enterFullScreen(1);
        FragmentManager fragmentManager = getSupportFragmentManager();
        NoDeviceFragment noDeviceFragment;
        if (fragmentManager.findFragmentByTag("NoDeviceFragment") != null) {
            noDeviceFragment = (NoDeviceFragment) fragmentManager.findFragmentByTag("NoDeviceFragment");
        } else {
            noDeviceFragment = new NoDeviceFragment();
        }

        fragmentManager.beginTransaction()
                .replace(R.id.frame_layout_content, noDeviceFragment, "NoDeviceFragment").commit();
    }

    /**
     * Always opens the overlay, after hiding the snack bar. Closing is handled by the navigation
     * icon, the back key and onLocationSelected.
     */
    private void toggleLocationSelection() {
        refreshSnackBar();
        showLocationSelection();
    }

    /**
     * Applies a newly picked location. It clears the full-screen marker, resets PartitionManager
     * and MainFragment's location data, marks the location as not loaded, and only then rebuilds
     * the screen through refreshSelectedLocation.
     */
    private void resetLocation() {
        currentFullScreen = -1;

        PartitionManager.getInstance().reset();

        if (mainFragment != null) {
            mainFragment.resetLocationData();
            mainFragment.setLocationLoaded(false);
        }
        refreshSelectedLocation();
    }

    /**
     * Rebuilds the screen for the location now selected in DateUtils. It removes any
     * ProgrammingErrorFragment, updates the picture and names, and counts the selection. It then
     * refreshes the content through refreshLocationData(false), so an existing MainFragment
     * refreshes its tabs, content and views instead of being replaced. Finally it rewires the
     * toolbar tap, reconfigures the drawer menu, restores the toolbar colours and asks
     * SecurityManager for fresh status.
     */
    private void refreshSelectedLocation() {
        // The error fragment belongs to the previous location, so it is removed before the new
        // location's content is shown.
        if (isProgrammingErrorShown()) {
            getSupportFragmentManager().beginTransaction()
                    .remove(getSupportFragmentManager().findFragmentByTag(
                            "ProgrammingErrorFragment")).commit();
        }
        Location location = DateUtils.getSelectedLocation();
        if (location != null) {
            updateLocationPicture(location.getImageId());
            AppDataStore.getInstance().setLocationDataLoaded(false);
            refreshSnackBar();
            locationNameView.setValidText(location.getName());
            drawerLocationName.setValidText(location.getName());
            boolean enableManualSorting = PreferenceUtils.getBoolean("manualLocationSorting",
                    getApplicationContext());

            // Counts are kept only for automatic sorting. For example, with no entry for id 42 the
            // first pick stores 1 and the next pick stores 2, and getSortedLocations uses these
            // numbers at the next load.
            if (!enableManualSorting) {
                if (locationSelectionCounts.get(location.getId()) != null) {
                    locationSelectionCounts.put(location.getId(),
                            locationSelectionCounts.get(location.getId()) + 1);
                } else {
                    locationSelectionCounts.put(location.getId(), 1);
                }
            }
        }


        // atLaunch is false here, so an existing MainFragment is refreshed rather than restored.
        refreshLocationData(false);
        // Marks the counts as changed so onPause writes them out.
        locationSetPending = true;
        styleToolbarChildren();
        // The location list can be picked from only when there is more than one entry. With a
        // single location the toolbar keeps any listener it had, and only the arrow is hidden.
        if (locations.size() > 1) {
            toolbarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLocationSelection();
                }
            });
        } else {
            findViewById(R.id.dropdown_arrow).setVisibility(View.GONE);
        }
        CategoryHelper.configureMenu(navigationView);
        setToolbarColor(R.color.tab_background, R.color.statusbar_color_dark_black);
        SecurityManager.getInstance().refreshStatus();
    }

    /**
     * Looks up every view once after setContentView. The drawer location views are searched inside
     * drawerHeaderView rather than the activity layout, so they depend on the navigation view's
     * header having been found first.
     */
    private void bindViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerBottomLogoLayout = findViewById(R.id.drawer_bottom_app_logo_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        frameLayoutContent = (FrameLayout) findViewById(R.id.frame_layout_content);
        snackBar = (CustomSnackBar) findViewById(R.id.custom_snack_bar);
        locationNameView = (TCTextView) findViewById(R.id.location_name);
        dropdownArrow = findViewById(R.id.dropdown_arrow);
        locationSelectionFrame = (FrameLayout) findViewById(R.id.location_selection_frame_layout);
        navigationView = (NavigationView) findViewById(R.id.navigation_view);
        if (navigationView != null) {
            drawerHeaderView = navigationView.c(0);
        }
        locationLayout = (LinearLayout) drawerHeaderView.findViewById(R.id.location_layout);
        drawerLocationName = (TCTextView) drawerHeaderView.findViewById(R.id.drawer_location_name);
        drawerLocationPicture = (ImageView) drawerHeaderView.findViewById(R.id.drawer_location_picture);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        drawerDropdownArrow = (ImageView) drawerHeaderView.findViewById(R.id.drawer_dropdown_arrow);
    }

    /**
     * Forces each toolbar child to be centred vertically and gives the navigation icon its id. It
     * is called again after anything that may add or replace toolbar children, such as a new
     * navigation icon or a rebuilt menu. The cast assumes every child uses Toolbar.LayoutParams.
     */
    private void styleToolbarChildren() {
        int childCount = toolbar.getChildCount();

        for (int index = 0; index < childCount; ++index) {
            if (toolbar.getChildAt(index) != null) {
                ((Toolbar.LayoutParams) toolbar.getChildAt(index).getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
                // The navigation icon is found by its content description, so each child is
                // checked in turn.
                tagNavigationIcon(toolbar.getChildAt(index));
            }
        }
    }

    /**
     * Tells whether the ProgrammingErrorFragment is currently attached, looked up by its tag.
     */
    private boolean isProgrammingErrorShown() {
        return getSupportFragmentManager() != null &&
                getSupportFragmentManager().findFragmentByTag("ProgrammingErrorFragment") != null;
    }

    /**
     * Shows the push reminder toast once, and only when a user is loaded and the push registration
     * state is not 2.
     */
    private void showPushNotificationToast() {
        if (AppDataStore.getInstance().getUser() != null && AppDataStore.getInstance().getUser()
                .getPushRegistrationState() != 2 && !pushReminderShown) {
            ViewUtils.showToast(getApplicationContext(),
                    getString(R.string.msg_your_push_notification), Toast.LENGTH_LONG);
            pushReminderShown = true;
        }
    }

    /**
     * Closes the location overlay. It removes the fragment, hides the frame and brings back the
     * dropdown arrow. updateFabVisibility then restores the hamburger icon, unlocks the drawer and
     * clears the full-screen marker. The title goes back to the selected location's name, so a
     * selected location must exist.
     */
    private void hideLocationSelection() {
        getSupportFragmentManager().beginTransaction().remove(locationSelectionFragment).commit();
        locationSelectionFrame.setVisibility(View.GONE);
        dropdownArrow.setVisibility(View.VISIBLE);
        updateFabVisibility();
        Location location = DateUtils.getSelectedLocation();
        locationNameView.setText(location.getName());
    }

    /**
     * Opens the location overlay. The back-arrow icon makes navigationClickListener close the
     * overlay on the next tap. The fragment is reused by tag when one is attached, for example
     * after recreation. The listener is set on every call because a restored fragment would not
     * have it. While the overlay shows, the title reads "locations".
     */
    private void showLocationSelection() {
        dropdownArrow.setVisibility(View.GONE);
        toolbar.setNavigationIcon(R.drawable.ic_leftarrow_white);

        locationSelectionFragment = (LocationSelectionFragment) getSupportFragmentManager()
                .findFragmentByTag("locationFragmentTag");
        if (locationSelectionFragment == null) {
            locationSelectionFragment = new LocationSelectionFragment();
        }
        locationSelectionFragment.setListener(this);
        locationSelectionFrame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.location_selection_frame_layout, locationSelectionFragment, "locationFragmentTag").commit();
        locationNameView.setText(getString(R.string.locations));
    }

    /**
     * Publishes the current list to DateUtils before launching, so the manage screen works on the
     * same locations shown here.
     */
    private void openManageLocations() {
        Logger.info(tag, "Manage Locations");
        DateUtils.setLocations(locations);
        Intent intent = new Intent(this, ManageLocationsActivity.class);
        startActivity(intent);
    }

    /**
     * Creates the update dialog once and reuses it afterwards, so the style is applied only at
     * creation. Once this field is set, checkAppRating no longer queues the rating dialog.
     */
    private void showUpdateDialog() {
        if (updateDialog == null) {
            updateDialog = new UpdateDialogFragment();
            updateDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.TCDialogWithTitle);
        }
        updateDialog.showDialog(getSupportFragmentManager(), updateDialog);
    }

    /**
     * Syncs the panel only when a location is selected (id above 0). While the panel is busy it
     * shows error 5 instead of sending the sync.
     */
    private void syncPanel() {
        if (DateUtils.getSelectedLocationId() > 0l) {
            if (DateUtils.isPanelBusy()) {
                ViewUtils.showError(this, 5);
            } else {
                SecurityManager.getInstance().syncPanel();
            }
        }
    }


    /**
     * Passes a security action to the home screen only when a listener is registered and its
     * fragment is attached; otherwise the action is dropped.
     */
    private void forwardToHome(int layoutId, int command, boolean fromCommand) {
        if (homeFragmentListener != null && homeFragmentListener.isAdded()) {
            homeFragmentListener.performSecurityAction(layoutId, command, fromCommand);
        }
    }

    /**
     * Handles video notifications in the intent. The signal strength and video flag are read and
     * then overwritten with their defaults, so running this again in a later onResume on the same
     * intent does nothing. Of the panel notification ids, only 80000 starts the live view here.
     * 20000 is left to MainFragment, and -111 means no id was present.
     */
    private void handleNotificationIntent(Intent intent) {
        int skyBellSignalStrength = -1;
        boolean isWatchLiveNotification = false;
        int panelNotificationId = -111;
        if (intent != null) {
            skyBellSignalStrength = intent.getIntExtra("SkyBell_signal_strength", -1);
            isWatchLiveNotification = intent.getBooleanExtra("is_video_notification", false);
            // Resetting the extras makes the notification one-shot, because getIntent keeps
            // returning this same intent in every onResume.
            intent.putExtra("SkyBell_signal_strength", -1);
            intent.putExtra("is_video_notification", false);
            panelNotificationId = intent.getIntExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ECID", -111);
        }
        if (isWatchLiveNotification) {
            switch (panelNotificationId) {
                case 20000:
                    Logger.debug(tag, "Handled in MainFragment->updateFromIntent()");
                    break;
                case -111:
                    Logger.debug(tag, "Don't do ant thing");
                    break;
                case 80000:
                    ViewUtils.startWatchLive(this, skyBellSignalStrength, "Notifications",
                            "action_watch_live");
                    break;
            }
        }
    }

    /**
     * Sets the toolbar's navigation content description on every call, then gives the view the
     * navigation_menu id if it carries that description, so the icon can be found by id.
     */
    private void tagNavigationIcon(View view) {
        toolbar.setNavigationContentDescription("Navigation Icon");
        if (view != null && view.getContentDescription() != null && view.getContentDescription().equals("Navigation Icon")) {
            view.setId(R.id.navigation_menu);
        }
    }

    /**
     * A notification location id that is neither 0 nor -111 becomes the selected location. The
     * extra is then overwritten with -111 so the selection isn't applied again on a later
     * onResume.
     */
    private void clearNotificationId(Intent intent) {
        long notificationId = 0;
        if (intent != null) {
            notificationId = intent.getLongExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", -111);
        }
        if (notificationId != 0 && notificationId != -111) {
            DateUtils.setSelectedLocationId(notificationId);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_NOTIFICATION_ID", -111);
        }
    }

    /**
     * Lets fragments enable or disable a drawer item through the same path the security updates
     * use.
     */
    @Override
    public void setDrawerItemEnabled(int val, boolean value) {
        setMenuItemEnabled(val, value);
    }

    /**
     * Shows or hides a drawer item found by its menu id; the id must exist in the drawer menu.
     */
    @Override
    public void setDrawerItemVisible(int val, boolean value) {
        Menu menu = navigationView.getMenu();
        MenuItem item = menu.findItem(val);
        item.setVisible(value);
    }

    /**
     * Both arguments are colour resource ids: the first is the toolbar background and the second
     * goes to setStatusBarColor. Nothing happens before the toolbar is bound.
     */
    @Override
    public void setToolbarColor(int style, int type) {

        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, style));
            setStatusBarColor(type);
        }
    }

    /**
     * Looks up the drawer item by id and sets its enabled state; the id must exist in the drawer
     * menu.
     */
    private void setMenuItemEnabled(int itemId, boolean enabled) {
        Menu menu = navigationView.getMenu();
        MenuItem item = menu.findItem(itemId);
        item.setEnabled(enabled);
    }

    /**
     * Every returning activity first reloads the drawer picture. locationBitmap is cleared so the
     * picture is looked up again by image id. Request 1 clears isPaused, so the next onResume
     * skips the location reload, and result 3 then opens location management. Request 5 with
     * RESULT_OK submits the keypad code to SecurityManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Location location = DateUtils.getSelectedLocation();
        if (location != null) {
            locationBitmap = null;
            updateLocationPicture(location.getImageId());
        }
        switch (requestCode) {
            case 1:
                isPaused = false;
                if (resultCode == 3) {
                    openManageLocations();
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // The code extra must be a decimal integer string, otherwise parseInt throws.
                    // Parsing and reformatting gives its plain integer form, for example "0123"
                    // becomes "123".
                    int passcode = Integer.parseInt(data.getStringExtra("com.tc.universal.INTENT_KEYPAD_SECURITY_CODE"));
                    SecurityManager.getInstance().submitCode(String.valueOf(passcode));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Order matters here. Views are bound right after setContentView, and the security listener is
     * registered early so status updates reach the menu. Saved state is restored before the
     * locations load, so loadLocations and restoreOrientationState can see the bundle. If no
     * location list is available, the method returns before the drawer, content fragment and menu
     * are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cancelNotifications(getApplicationContext());

        this.savedInstanceState = savedInstanceState;
        setContentView(R.layout.activity_dashboard);
        bindViews();

        SecurityManager.getInstance().addListener(this);
        SecurityManager.getInstance().setActive(true);

        orientation = getScreenOrientation();
        if (savedInstanceState != null) {
            savedOrientation = savedInstanceState.getInt("currentOrientation");
            currentFullScreen = savedInstanceState.getInt(fullScreenKey);
            playStoreDialogShown = savedInstanceState.getBoolean("play_store_dialog");
            pushReminderShown = savedInstanceState.getBoolean("PUSH_REMINDER", false);
            // A saved picture is shown at once, and locationBitmap then takes precedence in
            // updateLocationPicture over a lookup by image id.
            if (savedInstanceState.getParcelable(locationBitmapKey) != null) {
                locationBitmap = (Bitmap) savedInstanceState.getParcelable(locationBitmapKey);
                applyLocationBitmap(locationBitmap);
            }
            selectLocationPending = savedInstanceState.getBoolean("selectLocationKey");
        }

        // Makes the content frame's foreground drawable fully transparent, so it draws nothing
        // until its alpha is changed.
        frameLayoutContent.getForeground().setAlpha(0);
        loadLocations();
        // Applies the stored logo preference; updateDrawerLogo also writes the same value back.
        updateDrawerLogo(PreferenceUtils.getBoolean("drawer_side_logo_state", DashboardActivity.this));

        // Without locations, the drawer, navigation listener and content fragment are never set
        // up.
        if (locations == null) {
            return;
        }

        setupDrawer();
        restoreOrientationState();

        // The drawer menu is configured once the content choice has been made, and the toolbar
        // children are then restyled because the toggle added a navigation icon.
        CategoryHelper.configureMenu(navigationView);
        styleToolbarChildren();
        checkSecurityState();
        navigationView.setNavigationItemSelectedListener(this);
        snackBar.clear();
    }

    /**
     * Removes the listener added in onCreate, so SecurityManager stops calling into this finished
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        SecurityManager.getInstance().removeListener(this);
    }

    /**
     * Routes a notification or shortcut intent, but only while MainFragment is attached. The
     * checks run in order. A watch-live flag opens view 22. A "notification" value of 16 selects
     * the notification's location, opens view 2 and, with Security enabled and an action equal to
     * the arm string, forwards an arm-away action. A "command" extra of 5, 6 or 7 disarms, arms
     * stay or arms away, and 1 to 4 or 17 opens that view. Otherwise "show partitions" opens view
     * 22. The intent isn't stored with setIntent, so onResume still reads the launch intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && mainFragment != null && mainFragment.isAdded()) {
            boolean isFromWatchLive = intent.getBooleanExtra("is_from_watch_live", false);
            if (isFromWatchLive) {
                openView(22);
                return;
            }

            int fromWhere = intent.getIntExtra("notification", -111);
            // Arm requests from this path pass false as the last argument, while the command path
            // below passes true.
            if (fromWhere == 16) {
                clearNotificationId(intent);
                mainFragment.openView(2);
                String action = intent.getAction();
                if (FeatureManager.isEnabled("Security") && action != null && action
                        .equalsIgnoreCase(getString(R.string.arm))) {
                    forwardToHome(R.id.arm_away_layout, 7, false);
                }
                return;
            }

            int command = intent.getIntExtra("command", -111);
            if (command != -111) {
                command = intent.getIntExtra("command", -111);
                Logger.debug(tag, ">>>> intent command = " + command);
                if (command != -111) {
                    switch (command) {
                        case 5:
                            // Disarm is skipped with a message when the panel is already disarmed,
                            // or when the security status is 10308. Otherwise view 2 opens before
                            // the action is forwarded, so the home listener is in place to receive
                            // it.
                            if (PanelSecurityActions.isDisarmed()) {
                                StatusMessenger.getInstance().showMessage(getResources().getString(R.string.msg_system_is_already_disarmed), true);
                            } else {
                                Logger.debug(tag, "alredy dissarming" + AppDataStore.getInstance().getSecurityStatus());
                                if (AppDataStore.getInstance().getSecurityStatus() == 10308) {

                                    StatusMessenger.getInstance().showMessage(getResources().getString(R.string.msg_system_is_already_disarming), true);
                                } else {
                                    mainFragment.openView(2);
                                    forwardToHome(R.id.disarm_layout, 5, true);
                                    // The follow-up message depends on whether the user must still
                                    // enter a code.
                                    if (DateUtils.isUserCodeRequired()) {
                                        StatusMessenger.getInstance().showMessage(getString(R.string.msg_please_enter_your), true);
                                    } else {
                                        StatusMessenger.getInstance().showMessage(getResources().getString(R.string.msg_system_is_disarming), true);
                                    }
                                }
                            }
                            break;
                        case 6:
                            // Arm stay and arm away share these checks: skip when already armed or
                            // when the status is 10307, otherwise open view 2 and forward the
                            // action.
                            if (PanelSecurityActions.isArmed()) {
                                StatusMessenger.getInstance().showMessage(getResources().getString(R.string.msg_system_is_already_armed), true);
                            } else {
                                if (AppDataStore.getInstance().getSecurityStatus() == 10307) {
                                    StatusMessenger.getInstance().showMessage(getResources().getString(R.string.msg_system_is_already_arming), true);
                                } else {
                                    mainFragment.openView(2);
                                    forwardToHome(R.id.arm_stay_layout, 6, true);
                                }
                            }
                            break;
                        case 7:
                            if (PanelSecurityActions.isArmed()) {
                                StatusMessenger.getInstance().showMessage(getResources().getString(R.string.msg_system_is_already_armed), true);
                            } else {
                                if (AppDataStore.getInstance().getSecurityStatus() == 10307) {
                                    StatusMessenger.getInstance().showMessage(getResources().getString(R.string.msg_system_is_already_arming), true);
                                } else {
                                    mainFragment.openView(2);
                                    forwardToHome(R.id.arm_away_layout, 7, true);
                                }
                            }
                            break;
                        // These command values are passed straight through as MainFragment view
                        // ids.
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 17:
                            mainFragment.openView(command);
                            break;
                    }
                } else {
                    Logger.debug(tag, "Default value");
                }
            } else {
                if (intent.getBooleanExtra("show partitions", false)) {
                    mainFragment.openView(22);
                }
            }
        }
    }

    /**
     * With no devices, it swaps in NoDeviceFragment. Otherwise it refreshes the location names and
     * category names and then shows or refreshes MainFragment, passing atLaunch through to choose
     * between restoring and refreshing.
     */
    private synchronized void refreshLocationData(boolean atLaunch) {
        if (FeatureManager.hasNoDevices()) {
            showNoDeviceFragment();
        } else {

            Location location = DateUtils.getSelectedLocation();
            if (location != null) {
                locationNameView.setValidText(location.getName());
                drawerLocationName.setValidText(location.getName());
                Logger.debug(tag, ("FeatureManager ... selectedLoc to setTab = " + location.getName()));
            }


            // Category names are rebuilt before MainFragment is shown or refreshed.
            reloadCategoryNames();
            showMainFragment(atLaunch);
        }
    }

    /**
     * Puts the toolbar back in normal mode, then makes sure MainFragment is in the content frame.
     * A new fragment is created only when none is found by tag. An existing one is refreshed
     * (tabs, content, views) for a location change, or has its tabs restored when atLaunch is
     * true. Either way the field is pointed at the attached instance.
     */
    private void showMainFragment(boolean atLaunch) {
        updateFabVisibility();

        {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.findFragmentByTag("MainFragment") == null) {
                mainFragment = new MainFragment();
                fragmentManager.beginTransaction()
                        .replace(R.id.frame_layout_content, mainFragment, "MainFragment").commit();
            } else {
                if (!atLaunch) {
                    mainFragment = (MainFragment) fragmentManager.findFragmentByTag("MainFragment");
                    mainFragment.refreshTabs();
                    mainFragment.refreshContent();
                    mainFragment.refreshViews();
                } else if (fragmentManager.findFragmentByTag("MainFragment") != null) {
                    mainFragment = (MainFragment) fragmentManager.findFragmentByTag("MainFragment");
                    mainFragment.restoreTabs();
                }
            }
        }
        styleToolbarChildren();
    }

    /**
     * Starts KeyPadActivity with the given command type. It is started with startActivity, so this
     * launch returns nothing to onActivityResult.
     */
    private void openKeypad(int keypadType) {
        Intent keypadIntent = new Intent(this, KeyPadActivity.class);
        keypadIntent.putExtra("com.tc.universal.INTENT_EXTRA_SECURITY_COMMAND", keypadType);
        startActivity(keypadIntent);
    }

    /**
     * Maps the panel sync status to the snack bar and the drawer. Status 1 shows the message-only
     * snack bar and disables sensors and keypad. Status -1 shows the snack bar with the sync
     * action and enables both items. Any other status hides the snack bar and enables both.
     */
    private void updateSecurityMenu(int securityState) {
        switch (securityState) {
            case 1:
                showSyncSnackBar(2);
                setMenuItemEnabled(R.id.sensors, false);
                setMenuItemEnabled(R.id.keypad, false);
                break;
            case -1:
                showSyncSnackBar(1);
                setMenuItemEnabled(R.id.sensors, true);
                setMenuItemEnabled(R.id.keypad, true);
                break;
            default:
                refreshSnackBar();
                setMenuItemEnabled(R.id.sensors, true);
                setMenuItemEnabled(R.id.keypad, true);
                break;
        }
    }

    /**
     * Shows nothing while ProgrammingErrorFragment is attached. Variant 1 shows a message with a
     * "sync now" action; any other value shows a message without an action.
     */
    private void showSyncSnackBar(int val) {
        if(getSupportFragmentManager() != null && getSupportFragmentManager().findFragmentByTag("ProgrammingErrorFragment") == null) {
            Logger.info(tag, "Snackbar State:" + val);

            if (val == 1) {
                View.OnClickListener onClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The field is re-read from the fragment manager because the tap can come
                        // long after the snack bar was shown.
                        mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("MainFragment");
                        // The sync starts only when MainFragment exists and no security command is
                        // running. The snack bar then switches straight to the message-only
                        // variant without waiting for a status callback.
                        if (mainFragment != null && !PanelSecurityActions.isCommandInProgress()) {
                            syncPanel();
                            showSyncSnackBar(2);
                        } else {
                            Toast.makeText(DashboardActivity.this, R.string.msg_cant_sync_the, Toast.LENGTH_SHORT).show();
                        }
                    }
                };
                snackBar.show(getString(R.string.panel_sync_required), getString(R.string.sync_now), onClickListener);
            } else {
                snackBar.show(getString(R.string.msg_panel_sync_in));
            }
        }
    }

    /**
     * Each state update from SecurityManager re-runs the menu and snack bar mapping with the new
     * sync status.
     */
    @Override
    public void onSecurityStateChanged(SecurityState securityState) {
        updateSecurityMenu(securityState.getSyncStatus());
    }

    /**
     * Batches of per-location states are not acted on in this activity.
     */
    @Override
    public void onSecurityStatesChanged(LongSparseArray<SecurityState> securityStates) {

    }

    /**
     * The callback may come from a worker thread, so the menu change is posted to the UI thread.
     * Statuses 10215 and 10212 disable the keypad item, and any other status enables it. Nothing
     * changes when the Security feature is off.
     */
    @Override
    public void onPanelStatusChanged(final int status) {
        super.onPanelStatusChanged(status);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!FeatureManager.isEnabled("Security")) {
                    return;
                }
                boolean keypadEnabled;
                switch (AppDataStore.getInstance().getSecurityStatus()) {
                    case 10215:
                    case 10212:
                        keypadEnabled = false;
                        break;
                    default:
                        keypadEnabled = true;
                        break;
                }
                setMenuItemEnabled(R.id.keypad, keypadEnabled);
            }
        });
    }

    /**
     * Queues request type 1 with DialogManager, which later calls showDialog with this tag, when
     * version info is loaded and a newer app version is available.
     */
    private void checkNewAppVersion() {
        if (AppDataStore.getInstance().getAppVersionInfo() != null && AppUtils.isNewVersionAvailable(getApplicationContext())) {
            Logger.debug(tag, "New version available");
            DialogManager.getInstance().enqueue(new DialogRequest(1, "new_app_version_dialog", this));
        }
    }

    /**
     * Queues the rating dialog (request type 2) only when no update dialog has been created and
     * AppRating says the rating prompt is due.
     */
    private void checkAppRating() {
        if (updateDialog == null && AppRating.getInstance().shouldShowRating(this)) {
            DialogManager.getInstance().enqueue(new DialogRequest(2, "app_rating_fragment", this));
        }
    }

    /**
     * Picks the first content after onCreate. A recreation with a changed orientation, and
     * full-screen mode other than 3, refreshes the data with atLaunch set to true. For example, a
     * saved portrait value of 1 against a current landscape value of 2 with marker -1 takes that
     * path. A fresh start or an unchanged orientation with devices shows MainFragment, subscribes
     * SignalR and labels the first location. Every other case, including a rotation while in mode
     * 3, shows NoDeviceFragment.
     */
    private void restoreOrientationState() {
        Logger.debug(tag, "Ori = " + (savedOrientation == getScreenOrientation()));
        Logger.debug(tag, "mSavedInstance = " + savedInstanceState);
        if (savedOrientation != getScreenOrientation() && savedInstanceState != null) {
            if (currentFullScreen != 3) {
                // The argument is always true here, because this branch only runs when the
                // orientations differ.
                refreshLocationData(savedOrientation != getScreenOrientation());
                return;
            }
        } else if (!FeatureManager.hasNoDevices()) {
            showMainFragment(true);
            startService(SignalRService.createSubscribeIntent(this, 0L));
            // On this path the names come from the first sorted location, which loadLocations also
            // selected on a fresh start.
            locationNameView.setValidText(locations.get(0).getName());
            drawerLocationName.setValidText(locations.get(0).getName());
            reloadCategoryNames();
            return;
        }
        showNoDeviceFragment();
    }

    /**
     * Restores geofences when a stored location list exists, then sorts the locations by the
     * selection counts and publishes the list to DateUtils. A fresh start selects the first
     * location, while a recreation keeps the previous selection. With more than one location, both
     * the toolbar and the drawer header open the picker, and the drawer header closes the drawer
     * first. With one location, both arrows are hidden. A null list returns before any of this.
     */
    private void loadLocations() {
        if (PreferenceUtils.getString("availableLocations", this) != null) {
            GeofenceManager.restoreGeofences(DateUtils.getLastLocationId(), locationSelectionCounts, DashboardActivity.this);
        }
        locations = DateUtils.getSortedLocations(this, locationSelectionCounts);
        DateUtils.setLocations(locations);

        if (locations == null) {
            return;
        }


        if (savedInstanceState == null) {
            DateUtils.setSelectedLocationId(locations.get(0).getId());
        }
        if (locations.size() > 1) {
            toolbarLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLocationSelection();
                }
            });
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.closeDrawers();
                    toggleLocationSelection();
                }
            });
        } else {
            if (dropdownArrow != null) {
                dropdownArrow.setVisibility(View.GONE);
            }
            drawerDropdownArrow.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the toolbar the action bar without title or elevation and attaches a drawer toggle.
     * When the drawer closes, an Integer tag left on drawerLayout is taken as a pending tab index.
     * It is cleared so it is used only once, and the tab is selected when the index is 0 or more.
     * When the drawer opens, the location address is shown, or fetched first when street, state
     * and city are all null. syncState lines the icon up with the drawer state, and the first menu
     * item starts checked.
     */
    private void setupDrawer() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(0f);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(DashboardActivity.this,
                drawerLayout, toolbar, R.string.open_drawer, R.string.close_drawer) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                Logger.debug(tag, "onDrawerClosed drawerView: " + drawerView);
                if (drawerLayout.getTag() == null) {
                    return;
                }
                int mDrawerClickedItemIndex = (Integer) drawerLayout.getTag();
                drawerLayout.setTag(null);
                if (mDrawerClickedItemIndex >= 0) {
                    mainFragment.selectTab(mDrawerClickedItemIndex);
                } else {
                    Logger.debug(tag, "Index > 0");
                }
                Logger.debug(tag, "Index : " + mDrawerClickedItemIndex);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Logger.debug(tag, "onDrawerOpened");
                Location location = DateUtils.getSelectedLocation();
                if (location != null) {
                    if (location.getStreet() == null && location.getState() == null && location.getCity() == null) {
                        mainFragment.fetchLocationDetails(DateUtils.getSelectedLocationId());
                    } else {
                        showLocationAddress(location);
                    }
                }
            }
        };
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.getMenu().getItem(0).setChecked(true);
    }

    /**
     * Clears the old shared array, sets MainFragment back to the HOME category, then replaces the
     * array with fresh names from CategoryHelper and restyles the toolbar.
     */
    private void reloadCategoryNames() {

        if (categoryNames.size() > 0) {
            categoryNames.clear();
        }

        if (mainFragment != null) {
            mainFragment.selectCategory(DeviceType.HOME);
        }

        categoryNames = CategoryHelper.getCategoryNames(this);
        styleToolbarChildren();
    }

    /**
     * Queues the password reset dialog (request type 6) only when a user is loaded and their
     * password is not valid.
     */
    private void checkPasswordReset() {
        if (AppDataStore.getInstance().getUser() == null) {
            return;
        }
        if (AppDataStore.getInstance().getUser().isPasswordValid()) {
            return;
        }
        DialogManager.getInstance().enqueue(new DialogRequest(6, "reset_password_dialog", this));
    }

    /**
     * Queues request type 5; when DialogManager calls showDialog with this tag,
     * showMasterUserDialog displays it.
     */
    private void showMasterCodeDialog() {
        DialogManager.getInstance().enqueue(new DialogRequest(5, "master_user_code_change_dialog", this));
    }

    /**
     * Sets the prompt flag first, so checkSecurityState won't queue the dialog again, and then
     * shows a non-cancelable notice. OK dismisses it and reports the closure to DialogManager.
     */
    private void showMasterUserDialog() {
        DateUtils.setMasterUserPromptShown(true);
        masterUserDialog = new ConfirmationDialogFragment();
        masterUserDialog.setDialogContent(null, getString(R.string.msg_the_master_user), null, getString(R.string.ok), new ConfirmationDialogFragment.OkCancelListener() {
            @Override
            public void onOkClicked(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                DialogManager.getInstance().onDialogClosed();
            }

            @Override
            public void onCancelClicked(DialogInterface dialogInterface) {

            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        });
        masterUserDialog.setCancelable(false);
        masterUserDialog.show(getSupportFragmentManager(), "master_user_code_change_dialog");
    }

    /**
     * Returns the current configuration orientation; restoreOrientationState and expandAppBar
     * compare it with the saved value.
     */
    private int getScreenOrientation() {
        return getResources().getConfiguration().orientation;
    }

    /**
     * Flips the item's checked state and closes the drawer. Most items then select a MainFragment
     * tab by index, for example sensors goes to tab 5 and settings to tab 3. Help opens the help
     * page instead. It always returns false, so NavigationView doesn't mark the item as selected
     * itself and only the manual toggle above applies.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (item.isChecked()) item.setChecked(false);
        else item.setChecked(true);

        drawerLayout.closeDrawers();

        switch (item.getItemId()) {
            case R.id.home:
                mainFragment.selectTab(0);
                return false;
            case R.id.keypad:
                mainFragment.selectTab(1);
                return false;
            case R.id.sensors:
                mainFragment.selectTab(5);
                break;
            case R.id.settings:
                mainFragment.selectTab(3);
                break;
            case R.id.alerts:
                mainFragment.selectTab(2);
                break;
            case R.id.help:
                HelpLauncher.openHelp(this, "1000");
                return false;
            case R.id.logout:
                mainFragment.selectTab(4);
                break;
            case R.id.automation:
                mainFragment.selectTab(7);
                break;
            case R.id.smart_scenes:
                mainFragment.selectTab(10);
                break;
            case R.id.events:
                mainFragment.selectTab(9);
                break;
            case R.id.video:
                mainFragment.selectTab(8);
                break;
            case R.id.gps:
                mainFragment.selectTab(11);
                break;
            case R.id.feedback:
                mainFragment.selectTab(12);
                break;
            case R.id.chat:
                mainFragment.selectTab(13);
                break;
        }
        return false;
    }

    /**
     * The notification's location id is applied before the video extras are handled, and both read
     * the launch intent. After a pause the location list is reloaded, and if it comes back null
     * the method returns early. That skips the security, dialog and overlay steps and leaves
     * isPaused set. Then the menu is updated from the current security state, dialogs are queued,
     * and any pending Play Store dialog or location overlay is reopened.
     */
    @Override
    public void onResume() {
        super.onResume();
        clearNotificationId(getIntent());
        handleNotificationIntent(getIntent());

        Location location = DateUtils.getSelectedLocation();
        if (location != null) {
            locationNameView.setValidText(location.getName());
            drawerLocationName.setValidText(location.getName());
        }

        boolean showMessage = PreferenceUtils.getBoolean("fingerprint_firsttime_toast", this);

        // The fingerprint toast shows once: when fingerprint sign-in is on and the first-time flag
        // is still false, the flag is stored as true.
        if (PreferenceUtils.getBoolean("fingerprint", this) && !showMessage) {
            PreferenceUtils.putBoolean("fingerprint_firsttime_toast", true, this);
            Toast.makeText(this, R.string.msg_fingerprint_sign_in, Toast.LENGTH_SHORT).show();

        }
        if (isPaused) {

            // This repeats the start of loadLocations without rewiring the click listeners, since
            // those are kept across a pause.
            if (PreferenceUtils.getString("availableLocations", this) != null) {
                GeofenceManager.restoreGeofences(DateUtils.getLastLocationId(), locationSelectionCounts, DashboardActivity.this);
            }
            locations = DateUtils.getSortedLocations(this, locationSelectionCounts);
            DateUtils.setLocations(locations);

            if (locations == null) {
                return;
            }
            isPaused = false;

        }

        if (FeatureManager.isEnabled("Security")) {
            SecurityState securityState = SecurityManager.getInstance().getCurrentState();
            updateSecurityMenu(securityState.getSyncStatus());
        }
        checkPasswordReset();

        showPushNotificationToast();
        checkNewAppVersion();
        checkAppRating();
        if (playStoreDialogShown) {
            this.showPlayStoreDialog();
        }
        if (selectLocationPending) {
            showLocationSelection();
        }
    }


    /**
     * Saves whether the overlay is visible so the next instance reopens it through
     * selectLocationPending. The orientation written is the one captured in onCreate, which lets
     * the next instance detect a rotation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("play_store_dialog", playStoreDialogShown);
        outState.putBoolean("selectLocationKey", locationSelectionFrame != null && locationSelectionFrame.getVisibility() == View.VISIBLE);

        super.onSaveInstanceState(outState);
        outState.putInt("currentOrientation", this.orientation);
        outState.putInt(fullScreenKey, currentFullScreen);
        outState.putBoolean("PUSH_REMINDER", pushReminderShown);
        if (locationBitmap != null) {
            outState.putParcelable(locationBitmapKey, locationBitmap);
        }

    }

    /**
     * Saves the selection counts only when a location was applied since the last save. It records
     * whether the Play Store dialog was open before dismissing the rating, Play Store and update
     * dialogs. The reset password dialog is dismissed, reported closed and forgotten, so
     * checkPasswordReset can queue it again on resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isPaused = true;
        if (locationSetPending) {
            AppUtils.saveLocationSelectionCounts(locationSelectionCounts, this);
            locationSetPending = false;
        }
        playStoreDialogShown = AppRating.getInstance().isPlayStoreDialogShowing();
        AppRating.getInstance().dismissRatingDialog();
        AppRating.getInstance().dismissPlayStoreDialog();
        if (updateDialog != null) {
            updateDialog.dismissDialog();
        }
        if (resetPasswordDialog != null) {
            resetPasswordDialog.dismiss();
            DialogManager.getInstance().onDialogClosed();
            resetPasswordDialog = null;
        }
        snackBar.clear();
    }

    /**
     * The overlay is closed first so the toolbar is back in normal mode before resetLocation
     * rebuilds the screen for the new location.
     */
    @Override
    public void onLocationSelected() {
        hideLocationSelection();
        resetLocation();
    }

    /**
     * Shows AppRating's Play Store dialog; onResume calls it again when the dialog was open at the
     * last pause.
     */
    @Override
    public void showPlayStoreDialog() {
        AppRating.getInstance().showPlayStoreDialog(getSupportFragmentManager());
    }

    /**
     * Records the mode, locks the drawer closed and removes the navigation icon and tabs.
     * updateFabVisibility reverses all of this.
     */
    public void enterFullScreen(int fullScreen) {
        currentFullScreen = fullScreen;
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toolbar.setNavigationIcon(null);

        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by DialogManager with the tag of a queued request. Each known tag shows its dialog,
     * and unknown tags are ignored.
     */
    @Override
    public void showDialog(String dialogTag) {
        switch (dialogTag) {
            case "app_rating_fragment":
                AppRating.getInstance().showRatingDialog(getSupportFragmentManager(), this, false);
                break;

            case "new_app_version_dialog":
                showUpdateDialog();
                break;

            case "reset_password_dialog":
                showPasswordResetDialog();
                break;

            case "master_user_code_change_dialog":
                showMasterUserDialog();
                break;
        }
    }

    /**
     * Dismisses the dialog for the tag if it exists. Unlike the OK buttons, this neither clears
     * the fields nor reports the closure to DialogManager.
     */
    @Override
    public void dismissDialog(String dialogTag) {
        switch (dialogTag) {
            case "app_rating_fragment":
                AppRating.getInstance().dismissRatingDialog();
                break;

            case "new_app_version_dialog":
                if (updateDialog != null) {
                    updateDialog.dismissDialog();
                }
                break;

            case "reset_password_dialog":
                if (resetPasswordDialog != null) {
                    resetPasswordDialog.dismiss();
                }
                break;

            case "master_user_code_change_dialog":
                if (masterUserDialog != null) {
                    masterUserDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Changes the app bar on a fresh start, when the orientation is unchanged, or when forced.
     * After a rotation, calls that are not forced are ignored.
     */
    public void expandAppBar(boolean expanded, boolean force) {
        if (savedOrientation == getScreenOrientation() || savedInstanceState == null || force) {
            appBarLayout.setExpanded(expanded);
        }
    }

    /**
     * Enabling lets the toolbar scroll away with the content; 0 pins it in place.
     */
    public void setToolbarScrollEnabled(boolean enabled) {
        if (toolbar != null) {
            AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            if (layoutParams != null) {
                // 21 = scroll | enterAlways | snap
                layoutParams.setScrollFlags(enabled ? 21 : 0);
            }
        }
    }

    /**
     * Persists the preference and then applies it. INVISIBLE hides the logo while keeping its
     * space in the drawer layout.
     */
    public void updateDrawerLogo(boolean hidden) {
        PreferenceUtils.putBoolean("drawer_side_logo_state", hidden, this);
        if (hidden && "tc".equals("tc")) {
            drawerBottomLogoLayout.setVisibility(View.INVISIBLE);
        } else {
            drawerBottomLogoLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the tab strip if the layout has one.
     */
    @Override
    public void hideTabs() {
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the tab strip if the layout has one.
     */
    @Override
    public void showTabs() {
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only hides the snack bar; the next security update decides what shows again.
     */
    public void refreshSnackBar() {
        snackBar.hide();
    }

    /**
     * Uses the same priority as the navigation icon: close the overlay, then close the drawer,
     * then let the attached MainFragment handle back. The activity's own back behaviour is never
     * called here. The local variable shadows the field, so the field is left unchanged.
     */
    @Override
    public void onBackPressed() {
        if (locationSelectionFrame != null && locationSelectionFrame.getVisibility() == View.VISIBLE) {
            hideLocationSelection();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            MainFragment mainFragment = (MainFragment) getSupportFragmentManager().findFragmentByTag("MainFragment");
            if (mainFragment != null) {
                mainFragment.handleBackPressed();
            }
        }
    }

    /**
     * Puts the toolbar back in normal mode. It clears the full-screen marker, restores the
     * hamburger icon and its click handler, shows the tabs and unlocks the drawer. The navigation
     * view is brought to the front so it draws above the content.
     */
    public void updateFabVisibility() {
        currentFullScreen = -1;

        toolbar.setNavigationIcon(R.drawable.hamburgermenu);
        toolbar.setNavigationOnClickListener(navigationClickListener);
        if (tabLayout != null) {
            tabLayout.setVisibility(View.VISIBLE);
        }
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        navigationView.bringToFront();
    }

    /**
     * A held locationBitmap always wins. Only when there is none and imageId is above 0 is the
     * AppDataStore image cache consulted. A missing image is requested from MainFragment and the
     * current picture is left as it is. With imageId 0 or less and no held bitmap, null is applied
     * and the default picture is shown.
     */
    public void updateLocationPicture(long imageId) {
        Logger.debug(tag, "imageID updateLocationPicture :: " + imageId);
        Bitmap bitmap;

        if (locationBitmap == null && imageId > 0L) {
            if (AppDataStore.getInstance().getLocationImages().indexOfKey(imageId) < 0) {
                // image not cached yet: ask the main fragment to load it
                if (mainFragment != null) {
                    mainFragment.fetchLocationImage(imageId);
                }
                return;
            }
            // The entry is known to exist here because indexOfKey returned 0 or more.
            bitmap = (Bitmap) AppDataStore.getInstance().getLocationImages().get(imageId);
        } else {
            bitmap = locationBitmap;
        }
        applyLocationBitmap(bitmap);
    }

    /**
     * Keeps the full-size bitmap in locationBitmap, which is what gets saved to the bundle, and
     * shows a copy resized to the user picture size in both dimensions. Null resets the field and
     * shows the default location picture.
     */
    public void applyLocationBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            Logger.debug(tag, "bitmap not null");
            locationBitmap = bitmap;
            int width = (int) getResources().getDimension(R.dimen.user_picture_width_height);
            int height = (int) getResources().getDimension(R.dimen.user_picture_width_height);
            Bitmap newBitmap = ImageUtils.resize(locationBitmap, width, height);
            drawerLocationPicture.setImageBitmap(newBitmap);
            drawerLocationPicture.bringToFront();
        } else {
            Logger.debug(tag, "bitmap is null");
            locationBitmap = null;
            drawerLocationPicture.setImageResource(R.drawable.default_location);
        }
    }

    /**
     * Registers the home screen that receives forwarded security actions.
     */
    public void setHomeFragmentListener(final HomeFragmentListener listener) {
        homeFragmentListener = listener;
    }

    /**
     * Forwards the view id to MainFragment; it is ignored when there is no fragment.
     */
    @Override
    public void openView(int viewId) {
        if (mainFragment != null) {
            mainFragment.openView(viewId);
        }
    }

    /**
     * Checks the drawer item for one of six DeviceType screens; any other id leaves the checked
     * items unchanged.
     */
    public void setCheckedMenuItem(int fragmentId) {
        Menu menu = navigationView.getMenu();

        if (fragmentId == DeviceType.HOME) {
            menu.findItem(R.id.home).setChecked(true);
        } else if (fragmentId == DeviceType.EVENTS) {
            menu.findItem(R.id.events).setChecked(true);
        } else if (fragmentId == DeviceType.AUTOMATION) {
            menu.findItem(R.id.automation).setChecked(true);
        } else if (fragmentId == DeviceType.VIDEO) {
            menu.findItem(R.id.video).setChecked(true);
        } else if (fragmentId == DeviceType.SMART_SCENES) {
            menu.findItem(R.id.smart_scenes).setChecked(true);
        } else if (fragmentId == DeviceType.GPS) {
            menu.findItem(R.id.gps).setChecked(true);
        } else {
            return;
        }
    }

    /**
     * Builds the drawer address from the street and city only, keeping parts that are not blank
     * and joining them with ", ". For example, street "A" and city "B" give "A, B", and city "B"
     * alone gives "B". When both are blank the view is made INVISIBLE but keeps its space. Nothing
     * happens when the location or the header view is missing.
     */
    void showLocationAddress(Location location) {
        TCTextView addressTextView = (TCTextView) drawerHeaderView.findViewById(R.id.loc_address);

        if (location == null || addressTextView == null) {
            return;
        }

        StringBuilder address = new StringBuilder();

        if (location.getStreet() != null && location.getStreet().trim().length() > 0) {
            address.append(location.getStreet());
        }

        if (location.getCity() != null && location.getCity().trim().length() > 0) {
            if (address.length() > 0) {
                address.append(", ");
            }
            address.append(location.getCity());
        }

        if (address.length() > 0) {
            addressTextView.setVisibility(View.VISIBLE);
            addressTextView.setValidText(address.toString());
        } else {
            addressTextView.setVisibility(View.INVISIBLE);
        }
    }
}
