/*
 * Hosts LoginFragment under a fixed tag and handles the player-close path for it. onCreate takes
 * the theme and an optional background bitmap from CommonCache before super.onCreate, clears every
 * posted notification, hides the action bar and adds the fragment once. If the screen is closed
 * while a login is in progress, the progress view is swapped back to the input fields and the
 * login is cancelled. Otherwise the back callback is disabled and normal back handling runs.
 */
package com.caldeto.tc2.login.view;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.view.BaseFragment;

import app.cache.CommonCache;

import java.util.Objects;

public class LoginActivity extends BaseActivity {
    public final String fragmentTag = LoginFragment.class.getCanonicalName();
    public static boolean isSkipFlow = false;

    @Override
    public final boolean isTransitionAllowed() {
        return false;
    }

    @Override
    public final void onPlayerClosed() {
        LoginFragment loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag(this.fragmentTag);
        if (loginFragment == null) {
            return;
        }
        // With no login running, the back callback is disabled before onBackPressed; onStart
        // enables it again the next time the activity starts.
        if (!loginFragment.isProgressVisible) {
            setBackCallbackEnabled(false);
            onBackPressed();
            return;
        }
        // Always true here, since the false case returned above. Stops the animation and shows the
        // fields (0) in place of the progress view (8, View.GONE).
        if (loginFragment.isProgressVisible) {
            loginFragment.fieldsScaleAnimation.cancel();
            loginFragment.isProgressVisible = false;
            BaseFragment.setViewVisibility(loginFragment.loginProgressLayout, 8);
            BaseFragment.setViewVisibility(loginFragment.textFieldLayout, 0);
        }
        loginFragment.cancelLogin();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        CommonCache instance = CommonCache.getInstance();
        // The theme and window background are set before super.onCreate and setContentView so they
        // take effect. The thumbnail is used only when the cache is not pinned.
        if (instance.pinned) {
            setTheme(R.style.AppTheme);
        } else {
            Bitmap bitmap = instance.thumbnail;
            if (bitmap != null) {
                setTheme(R.style.AppTheme);
                getWindow().getDecorView().setBackground(new BitmapDrawable(getResources(), bitmap));
            }
        }
        super.onCreate(bundle);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService("notification");
        Objects.requireNonNull(notificationManager);
        notificationManager.cancelAll();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        setContentView(R.layout.activity_login);
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            String tag = this.fragmentTag;
            LoginFragment loginFragment = (LoginFragment) fragmentManager.findFragmentByTag(tag);
            FragmentTransaction createTransaction = fragmentManager.beginTransaction();
            // Reuses a fragment already registered under the tag, and otherwise builds one through
            // LoginFragmentSupplier.
            createTransaction.replace(R.id.container, (LoginFragment) Objects.requireNonNullElseGet(loginFragment, new LoginFragmentSupplier()), tag);
            createTransaction.commit();
        }
        getWindowManager().getDefaultDisplay().getSize(new Point());
    }

    @Override
    public final void onStart() {
        super.onStart();
        setBackCallbackEnabled(true);
    }
}
