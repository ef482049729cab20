/*
 * Hosts the login screen. It chooses the theme before the activity is built, clears notifications,
 * hides the action bar and shows a login fragment under a fixed tag, and back presses are routed
 * to that fragment. It returns false from the base class's logout-timer and
 * connectivity-monitoring hooks. It notifies the navigation helper on every resume and exposes a
 * shared static active flag.
 */
package com.caldeto.tc2.login.controller;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.BaseActivity;
import com.caldeto.tc2.common.data.store.AppDataStore;
import com.caldeto.tc2.common.navigation.NavigationHelper;
import com.caldeto.tc2.common.utils.Logger;

public class LoginActivity extends BaseActivity {

    private final String simpleName = getClass().getSimpleName();
    /**
     * A static flag that other classes can read; it starts as false.
     */
    public static boolean active = false;
    /**
     * Used both to add the login fragment and to look it up in onBackPressed, so the two must use
     * this same value.
     */
    private final String fragmentTag = LoginFragment.class.getCanonicalName();

    @Override
    protected boolean isLogoutTimerRequired2() {
        return false;
    }

    @Override
    protected boolean isConnectivityMonitored() {
        return false;
    }

    @Override
    public void onBackPressed() {

        // If no fragment is found under the tag, a back press does nothing. Otherwise the default
        // back handling runs only when the fragment says it did not consume the press.
        // handleBackPressed is called in both cases, after any default handling.
        LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (loginFragment != null) {
            if (!loginFragment.isBackPressConsumed()) {
                super.onBackPressed();
            }
            loginFragment.handleBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView, since a theme applied later
        // would not affect the views. With the default theme enabled, AppTheme always applies.
        // Otherwise AppTheme and the cached background are applied only when a cached bitmap
        // exists; with no bitmap the manifest theme stays.
        if (AppDataStore.getInstance().isDefaultThemeEnabled()) {
            setTheme(R.style.AppTheme);
        } else {
            Bitmap bitmap = AppDataStore.getInstance().getCachedBackground();
            if (bitmap != null) {
                Logger.d("time", "bitmap LRU hit success and applying appTheme");
                setTheme(R.style.AppTheme);
                getWindow().getDecorView().setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }

        super.onCreate(savedInstanceState);
        // Notifications are cleared through the application context each time the activity is
        // created.
        cancelNotifications(getApplicationContext());
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        setContentView(R.layout.activity_login);
        // On a fresh start it reuses a fragment already registered under fragmentTag if there is
        // one, and otherwise creates a new one. replace removes anything else already in
        // R.id.container.
        if (savedInstanceState == null) {
            LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            if (loginFragment == null)
                getSupportFragmentManager().beginTransaction().replace(R.id.container, new LoginFragment(), fragmentTag).commit();
            else
                getSupportFragmentManager().beginTransaction().replace(R.id.container, loginFragment, fragmentTag).commit();
        }

        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);


    }
    
    
    
    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the screen returns to the foreground, not only on first creation.
        NavigationHelper.onLoginScreenResumed(this);
    }
}
