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
import util.AppHelper;

/**
 * Hosts the settings screens picked by the "voice_key" extra. currentScreen holds the code of the
 * screen on show (-1 before any is picked), and Up, the player callbacks and state restore all
 * branch on it.
 */
public class VoiceRecognitionActivity extends BaseActivity implements StreamListener {
    public Toolbar toolbar;

    public int currentScreen = -1;


    /**
     * On screen 1007, closing the player goes back to the old-password step. On any other screen
     * it calls S().c().
     */
    @Override
    public final void onPlayerClosed() {
        if (currentScreen == 1007) {
            showChangePassword(null);
        } else {
            S().c();
        }
    }

    /**
     * Only code 1002 has an effect. It opens the location details page for the location held in
     * LocationSettingsFragment's static fields and sets currentScreen to 1002, so Up returns to
     * location selection.
     */
    @Override
    public final void onProgress(int ret) {
        if (ret == 1002) {
            String url = AppHelper.myLocationUrl;
            String name = LocationSettingsFragment.locationName;
            currentScreen = 1002;
            androidx.fragment.app.FragmentManager fragmentManager = y0();
            WebViewFragment2 webViewFragment2 = (WebViewFragment2) fragmentManager.z("LOCATION_DETAILS_SETTINGS_FRAGMENT");
            WebViewFragment2 fragment;
            if (webViewFragment2 == null) {
                fragment = new WebViewFragment2();
            } else {
                fragment = (WebViewFragment2) recreateFragment(webViewFragment2);
            }
            Bundle args = new Bundle();
            // The URL is the base, then "/", then the location id. For example, base "loc" and id
            // 42 give "loc/42".
            args.putString("URL", url + "/" + LocationSettingsFragment.locationId);
            args.putBoolean("DoBackPress", true);
            fragment.A7(args);
            toolbar.setTitle(name);
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(com.caldeto.tc2.R.id.details_container, fragment, "LOCATION_DETAILS_SETTINGS_FRAGMENT");
            transaction.g(false);
        }
    }

    /**
     * Errors take the same path as progress, so error code 1002 also opens the details page.
     */
    @Override
    public final void onError(int ret) {
        onProgress(ret);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldeto.tc2.R.layout.voice_recognition_activity);

        toolbar = (Toolbar) findViewById(com.caldeto.tc2.R.id.toolbar);

        if (toolbar != null) {
            J0(toolbar);
            toolbar.setTitle(getString(com.caldeto.tc2.R.string.settings));
            toolbar.setNavigationIcon(com.caldeto.tc2.R.drawable.leftarrow);
        }

        J0(toolbar);
        if (E0() != null) {
            E0().n(true);
        }

        // Only the screen code survives recreation, so 1007 rebuilds the new-password step with an
        // empty old password. -1 and 1003 show the old-password step. Any other saved code only
        // restores currentScreen.
        if (savedInstanceState != null) {
            currentScreen = savedInstanceState.getInt("CURRENT_SELECTED_INDEX");

            if (currentScreen != -1 && currentScreen != 1003) {
                if (currentScreen == 1007) {
                    showPasswordNewFragment("");
                }
            } else {
                showChangePassword(null);
            }

        } else {
            // On a fresh start, "voice_key" picks the screen: 10 profile, 11 location selection,
            // 12 manage locations, 13 change password. Other values and missing extras show
            // nothing.
            Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
            if (null != bundle) {
                // The unboxing cast throws NullPointerException when "voice_key" is absent and
                // ClassCastException when it is not an Integer.
                int voiceKey = (int) bundle.get("voice_key");
               
                if (voiceKey == 10) {
                    currentScreen = MenuIds.PROFILE_SCREEN;
                    androidx.fragment.app.FragmentManager fragmentManager = y0();
                    WebViewFragment2 webViewFragment2 = (WebViewFragment2) fragmentManager.z("PROFILE_FRAGMENT");
                    WebViewFragment2 fragment;
                    if (webViewFragment2 == null) {
                        fragment = new WebViewFragment2();
                    } else {
                        fragment = (WebViewFragment2) recreateFragment(webViewFragment2);
                    }
                    Bundle args = new Bundle();
                    args.putString("URL", AppHelper.profileUrl);
                    fragment.A7(args);
                    toolbar.setTitle(getString(com.caldeto.tc2.R.string.my_profile));

                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    transaction.e(com.caldeto.tc2.R.id.details_container, fragment, "PROFILE_FRAGMENT");
                    transaction.g(false);
                }


                if (voiceKey == 11) {
                    showSelectLocation();
                }

                if (voiceKey == 12) {
                    currentScreen = 1000;
                    androidx.fragment.app.FragmentManager fragmentManager = y0();
                    boolean manualSortPending = ManageLocationsFragment.manualSortPending;
                    ManageLocationsFragment manageLocationsFragment = (ManageLocationsFragment) fragmentManager.z("com.caldeto.tc2.core.location.view.ManageLocationsFragment");
                    ManageLocationsFragment fragment;

                    if (manageLocationsFragment == null) {
                        fragment = new ManageLocationsFragment();
                    } else {
                        fragment = (ManageLocationsFragment) recreateFragment(manageLocationsFragment);
                    }

                    toolbar.setTitle(getString(com.caldeto.tc2.R.string.manage_locations));
                    fragment.A7(new Bundle());
                    androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                    transaction.e(com.caldeto.tc2.R.id.details_container, fragment, "com.caldeto.tc2.core.location.view.ManageLocationsFragment");
                    transaction.g(false);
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
     * Everything else calls S().c(). The item always reaches super as well.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (currentScreen == 1002) {
                showSelectLocation();
            } else if (currentScreen == 1007) {
                androidx.fragment.app.FragmentManager fragmentManager = y0();
                int defaultInt = PasswordNewFragment.DEFAULT_INT;
                PasswordNewFragment passwordNewFragment = (PasswordNewFragment) fragmentManager.z("com.caldeto.tc2.core.changepassword.PasswordNewFragment");
                String oldPasswordObj = null;

                // With no new-password fragment, showChangePassword gets null and sets no
                // arguments.
                if (passwordNewFragment != null) {
                    oldPasswordObj = passwordNewFragment.oldPassword;
                }

                showChangePassword(oldPasswordObj);
            } else {
                S().c();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Only the screen code is saved; onCreate rebuilds the screen from it.
        outState.putInt("CURRENT_SELECTED_INDEX", currentScreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Only caller 1007 is handled. data must be a String (the old password) or the cast throws.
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
        androidx.fragment.app.FragmentManager fragmentManager = y0();
        String name = LocationSettingsFragment.locationName;
        LocationSettingsFragment locationSettingsFragment = (LocationSettingsFragment) fragmentManager.z("com.caldeto.tc2.settings.view.m");
        LocationSettingsFragment fragment;

        if (locationSettingsFragment == null) {
            fragment = new LocationSettingsFragment();
        } else {
            fragment = (LocationSettingsFragment) recreateFragment(locationSettingsFragment);
        }

        toolbar.setTitle(getString(com.caldeto.tc2.R.string.select_location));
        fragment.listener = this;
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(com.caldeto.tc2.R.id.details_container, fragment, "com.caldeto.tc2.settings.view.m");
        transaction.g(false);
    }


    /**
     * A null oldPassword leaves the fragment's arguments unset. Any non-null value, even an empty
     * one, is passed under "old_password".
     */
    public final void showChangePassword(String oldPassword) {
        currentScreen = 1003;
        androidx.fragment.app.FragmentManager fragmentManager = y0();
        OldPasswordFragment oldPasswordFragment = (OldPasswordFragment) fragmentManager.z(OldPasswordFragment.className);
        OldPasswordFragment fragment;
        if (oldPasswordFragment == null) {
            fragment = new OldPasswordFragment();
        } else {
            fragment = (OldPasswordFragment) recreateFragment(oldPasswordFragment);
        }


        if (null != oldPassword) {
            Bundle bundle = new Bundle();
            bundle.putString("old_password", oldPassword);
            fragment.A7(bundle);
        }
        toolbar.setTitle(getString(com.caldeto.tc2.R.string.change_password));
        // for change password
        fragment.passwordSettings = this;

        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(com.caldeto.tc2.R.id.details_container, fragment, OldPasswordFragment.className);
        transaction.g(false);
    }

    /**
     * An arguments bundle is always set. The "old_password" key is present only for a non-null
     * oldPassword.
     */
    public final void showPasswordNewFragment(String oldPassword) {

        currentScreen = 1007;

        androidx.fragment.app.FragmentManager fragmentManager = y0();
        int defaultInt = PasswordNewFragment.DEFAULT_INT;
        PasswordNewFragment newFragment = (PasswordNewFragment) fragmentManager.z("com.caldeto.tc2.core.changepassword.PasswordNewFragment");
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

        fragment.A7(extras);
        toolbar.setTitle(getString(com.caldeto.tc2.R.string.change_password));
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.e(com.caldeto.tc2.R.id.details_container, fragment, "com.caldeto.tc2.core.changepassword.PasswordNewFragment");
        transaction.g(false);
    }

    /**
     * Builds a new instance of f's class carrying f's saved state, then removes f, so the caller
     * can add the fresh copy under the same tag.
     */
    public final Fragment recreateFragment(BaseFragment f) {
        androidx.fragment.app.FragmentManager fm = y0();
        try {
            Fragment.SavedState savedState = fm.W(f);

            // Class.newInstance needs an accessible no-arg constructor. Any failure here is
            // rethrown as a RuntimeException naming the class.
            Fragment newInstance = f.getClass().newInstance();
            newInstance.C7(savedState);

            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fm);
            transaction.m(f);
            transaction.g(false);

            return newInstance;
        } catch (Exception e) {
            throw new RuntimeException("Cannot re-instantiate fragment " + f.getClass().getName(), e);
        }
    }

}
