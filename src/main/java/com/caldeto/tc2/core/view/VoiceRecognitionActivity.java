/*
 * Swaps one screen at a time into details_container and records which one is shown in
 * currentScreen. The launching intent's "voice_key" picks the first screen: the profile web page,
 * location selection, location management or the change-password flow. The stream callbacks then
 * open a location's details page. The password flow moves from the old-password step to the
 * new-password step, while Up and player-closed step back. currentScreen is saved and restored so
 * a recreated activity can reopen the password screens, and each show method reuses a tagged
 * fragment by rebuilding it from its saved state.
 */
package com.caldeto.tc2.core.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.caldeto.tc2.core.changepassword.PasswordNewFragment;
import com.caldeto.tc2.core.location.view.ManageLocationsFragment;
import com.caldeto.tc2.core.webview.view.WebViewFragment2;
import com.caldeto.tc2.settings.view.LocationSettingsFragment;

import g7.OldPasswordFragment;
import app.live.view.StreamListener;
import menu.MenuIds;
import app.util.AppHelper;

public class VoiceRecognitionActivity extends BaseActivity implements StreamListener {
    /**
     * Every screen sets its title on this toolbar, so the layout must provide R.id.toolbar.
     */
    public Toolbar toolbar;

    /**
     * The screen now shown: -1 none, 1000 manage locations, 1001 select location, 1002 location
     * details, 1003 the old-password step, 1007 the new-password step, or MenuIds.PROFILE_SCREEN.
     */
    public int currentScreen = -1;


    /**
     * On screen 1007, closing the player goes back to the old-password step. On any other screen
     * it goes back as the back key does.
     */
    @Override
    public final void onPlayerClosed() {
        if (currentScreen == 1007) {
            showChangePassword(null);
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * Only 1002 acts: it opens the details page for LocationSettingsFragment's location, with the
     * URL built as AppHelper.myLocationUrl, a slash and locationId; for example base U and id 42
     * give "U/42".
     */
    @Override
    public final void onProgress(int ret) {
        if (ret == 1002) {
            String url = AppHelper.myLocationUrl;
            String name = LocationSettingsFragment.locationName;
            currentScreen = 1002;
            androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
            WebViewFragment2 webViewFragment2 = (WebViewFragment2) fragmentManager.findFragmentByTag("LOCATION_DETAILS_SETTINGS_FRAGMENT");
            WebViewFragment2 fragment;
            if (webViewFragment2 == null) {
                fragment = new WebViewFragment2();
            } else {
                // An existing instance is rebuilt from its saved state and removed, so the replace
                // below adds the new copy under the same tag.
                fragment = (WebViewFragment2) recreateFragment(webViewFragment2);
            }
            Bundle args = new Bundle();
            args.putString("URL", url + "/" + LocationSettingsFragment.locationId);
            // Only this web page gets DoBackPress; the profile page does not.
            args.putBoolean("DoBackPress", true);
            fragment.setArguments(args);
            toolbar.setTitle(name);
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(com.caldeto.tc2.R.id.details_container, fragment, "LOCATION_DETAILS_SETTINGS_FRAGMENT");
            transaction.commit();
        }
    }

    @Override
    public final void onError(int ret) {
        // Errors take the same path as progress, so an error code of 1002 also opens the details
        // page.
        onProgress(ret);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldeto.tc2.R.layout.voice_recognition_activity);

        toolbar = (Toolbar) findViewById(com.caldeto.tc2.R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Starts as the settings title, which the screen shown next replaces.
            toolbar.setTitle(getString(com.caldeto.tc2.R.string.settings));
            toolbar.setNavigationIcon(com.caldeto.tc2.R.drawable.leftarrow);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Shows the Up arrow, whose presses reach onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // On recreation the saved screen decides what reopens: -1 or 1003 reopens the old-password
        // step, 1007 reopens the new-password step, and any other id is left to the fragment
        // manager's own restore.
        if (savedInstanceState != null) {
            currentScreen = savedInstanceState.getInt("CURRENT_SELECTED_INDEX");

            if (currentScreen != -1 && currentScreen != 1003) {
                if (currentScreen == 1007) {
                    // Only currentScreen is saved, so the new-password step restarts with an empty
                    // old password.
                    showPasswordNewFragment("");
                }
            } else {
                showChangePassword(null);
            }

        } else {
            // With no saved state and no intent extras, no screen is shown and currentScreen stays
            // -1.
            Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
            if (null != bundle) {
                // A "voice_key" that is absent or not an Integer reads as 0 and shows nothing.
                int voiceKey = bundle.getInt("voice_key", 0);
               
                // Key 10 opens the profile web page at AppHelper.myProfileUrl under the tag
                // PROFILE_FRAGMENT.
                if (voiceKey == 10) {
                    currentScreen = MenuIds.PROFILE_SCREEN;
                    androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                    WebViewFragment2 webViewFragment2 = (WebViewFragment2) fragmentManager.findFragmentByTag("PROFILE_FRAGMENT");
                    WebViewFragment2 fragment;
                    if (webViewFragment2 == null) {
                        fragment = new WebViewFragment2();
                    } else {
                        fragment = (WebViewFragment2) recreateFragment(webViewFragment2);
                    }
                    Bundle args = new Bundle();
                    args.putString("URL", AppHelper.myProfileUrl);
                    fragment.setArguments(args);
                    toolbar.setTitle(getString(com.caldeto.tc2.R.string.my_profile));

                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(com.caldeto.tc2.R.id.details_container, fragment, "PROFILE_FRAGMENT");
                    transaction.commit();
                }


                if (voiceKey == 11) {
                    showSelectLocation();
                }

                if (voiceKey == 12) {
                    currentScreen = 1000;
                    androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                    boolean manualSortPending = ManageLocationsFragment.manualSortPending;
                    // The tag is the fragment's fully qualified class name and must match the one
                    // used in the replace below.
                    ManageLocationsFragment manageLocationsFragment = (ManageLocationsFragment) fragmentManager.findFragmentByTag("com.caldeto.tc2.core.location.view.ManageLocationsFragment");
                    ManageLocationsFragment fragment;

                    if (manageLocationsFragment == null) {
                        fragment = new ManageLocationsFragment();
                    } else {
                        fragment = (ManageLocationsFragment) recreateFragment(manageLocationsFragment);
                    }

                    toolbar.setTitle(getString(com.caldeto.tc2.R.string.manage_locations));
                    fragment.setArguments(new Bundle());
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(com.caldeto.tc2.R.id.details_container, fragment, "com.caldeto.tc2.core.location.view.ManageLocationsFragment");
                    transaction.commit();
                }


                if (voiceKey == 13) {
                    showChangePassword(null);
                }


            }
        }

    }

    /**
     * Up goes back one step. Location details (1002) returns to selection. The new-password step
     * (1007) returns to the old-password step, carrying the old password that fragment holds.
     * Everything else goes back as the back key does. The item always reaches super as well.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (currentScreen == 1002) {
                showSelectLocation();
            } else if (currentScreen == 1007) {
                androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
                PasswordNewFragment passwordNewFragment = (PasswordNewFragment) fragmentManager.findFragmentByTag("com.caldeto.tc2.core.changepassword.PasswordNewFragment");
                String oldPasswordObj = null;

                if (passwordNewFragment != null) {
                    oldPasswordObj = passwordNewFragment.getOldPassword();
                }

                showChangePassword(oldPasswordObj);
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Written under the key that onCreate reads back when the activity is recreated.
        outState.putInt("CURRENT_SELECTED_INDEX", currentScreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Caller 1007 delivers the old password, which must be a String or null, and opens the
     * new-password step with it; other caller ids are ignored.
     */
    @Override
    public final void onResult(final int callerId, Object data) {
        if (callerId == 1007) {
            // we have response for change password
            showPasswordNewFragment((String) data);
        }
    }

    /**
     * The tag "com.caldeto.tc2.settings.view.m" is used both for lookup and for adding, so the
     * two must stay equal. This activity becomes the fragment's listener.
     */
    public final void showSelectLocation() {
        currentScreen = 1001;
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        String name = LocationSettingsFragment.locationName;
        LocationSettingsFragment locationSettingsFragment = (LocationSettingsFragment) fragmentManager.findFragmentByTag("com.caldeto.tc2.settings.view.m");
        LocationSettingsFragment fragment;

        if (locationSettingsFragment == null) {
            fragment = new LocationSettingsFragment();
        } else {
            fragment = (LocationSettingsFragment) recreateFragment(locationSettingsFragment);
        }

        toolbar.setTitle(getString(com.caldeto.tc2.R.string.select_location));
        // Assigned after the instance is chosen, so whichever one is shown reports back to this
        // activity.
        fragment.listener = this;
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.caldeto.tc2.R.id.details_container, fragment, "com.caldeto.tc2.settings.view.m");
        transaction.commit();
    }


    /**
     * Shows the old-password step as screen 1003. A non-null oldPassword becomes the
     * "old_password" argument; with null, no arguments are set. This activity is registered as the
     * fragment's password settings.
     */
    public final void showChangePassword(String oldPassword) {
        currentScreen = 1003;
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        OldPasswordFragment oldPasswordFragment = (OldPasswordFragment) fragmentManager.findFragmentByTag(OldPasswordFragment.Companion.getClassName());
        OldPasswordFragment fragment;
        if (oldPasswordFragment == null) {
            fragment = new OldPasswordFragment();
        } else {
            fragment = (OldPasswordFragment) recreateFragment(oldPasswordFragment);
        }


        if (null != oldPassword) {
            Bundle bundle = new Bundle();
            bundle.putString("old_password", oldPassword);
            fragment.setArguments(bundle);
        }
        toolbar.setTitle(getString(com.caldeto.tc2.R.string.change_password));
        // for change password
        fragment.setPasswordSettings(this);

        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.caldeto.tc2.R.id.details_container, fragment, OldPasswordFragment.Companion.getClassName());
        transaction.commit();
    }

    /**
     * Shows the new-password step as screen 1007. Unlike showChangePassword, it always sets
     * arguments: an empty Bundle when oldPassword is null.
     */
    public final void showPasswordNewFragment(String oldPassword) {

        currentScreen = 1007;

        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        PasswordNewFragment newFragment = (PasswordNewFragment) fragmentManager.findFragmentByTag("com.caldeto.tc2.core.changepassword.PasswordNewFragment");
        PasswordNewFragment fragment;

        if (newFragment == null) {
            fragment = new PasswordNewFragment();
        } else {
            fragment = (PasswordNewFragment) recreateFragment(newFragment);
        }

        Bundle extras = new Bundle();

        if (null != oldPassword) {
            extras.putString("old_password", oldPassword);
        }

        fragment.setArguments(extras);
        toolbar.setTitle(getString(com.caldeto.tc2.R.string.change_password));
        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(com.caldeto.tc2.R.id.details_container, fragment, "com.caldeto.tc2.core.changepassword.PasswordNewFragment");
        transaction.commit();
    }

    /**
     * Builds a replacement for f. It saves f's state, creates a new instance of the same class
     * primed with that state, and removes f in its own committed transaction, leaving the caller
     * to add the result. Any failure becomes a RuntimeException that names the class.
     */
    public final Fragment recreateFragment(BaseFragment f) {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        try {
            Fragment.SavedState savedState = fm.saveFragmentInstanceState(f);

            // Class.newInstance needs an accessible no-argument constructor.
            Fragment newInstance = f.getClass().newInstance();
            newInstance.setInitialSavedState(savedState);

            androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(f);
            // This commit is queued before the caller's replace transaction, and pending
            // transactions run in order, so the old fragment leaves first.
            transaction.commit();

            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException("Cannot re-instantiate fragment " + f.getClass().getName(), e);
        }
    }

}
