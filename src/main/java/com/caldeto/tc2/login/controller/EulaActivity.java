/*
 * Hosts the EULA screen by placing a fragment in its container on first creation. A back press
 * counts as declining: it exits the app and reports a "Cancelled" result through the navigation
 * helper. The other lifecycle overrides only log.
 */
package com.caldeto.tc2.login.controller;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.common.controller.BaseActivity;
import com.caldeto.tc2.common.navigation.NavigationHelper;
import com.caldeto.tc2.common.utils.Logger;
import com.caldeto.tc2.common.utils.AppUtils;

public class EulaActivity extends BaseActivity {

    private static final String TAG = EulaActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {

        // The default back handling runs first. Then the app is exited, and only after that is the
        // "Cancelled" result passed to the navigation helper.
        super.onBackPressed();
        Logger.d(TAG, "Enter onBackPressed");
        AppUtils.exitApp(this);
        NavigationHelper.onEulaResult(this, "Cancelled");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eula);
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one under the tag "eula", so adding it again would put a second
        // copy in eula_container.
        if (savedInstanceState == null) {
            EulaFragment myUsersWifiListFragment = new EulaFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmntTransaction = fragmentManager.beginTransaction();
            fragmntTransaction.add(R.id.eula_container, myUsersWifiListFragment, "eula");
            fragmntTransaction.commit();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "onDestroy...");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(TAG, "onPause...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.d(TAG, "onStop...");
    }


}
