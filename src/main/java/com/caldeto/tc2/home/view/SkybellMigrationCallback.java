/*
 * Receives a yes-or-no result from CamerasManager for the home fragment. The progress bar is
 * dismissed in both cases. A false result launches ForceSkybellGen5MigrationActivity through
 * permissionLauncher with 1001 as its requestCode extra, while true ends there.
 */
package com.caldeto.tc2.home.view;

import android.content.Intent;

import app.camera2.CamerasManager;
import com.caldeto.tc2.video.camera.view.ForceSkybellGen5MigrationActivity;

public final class SkybellMigrationCallback implements CamerasManager.BoolResultListener {
    public final HomeFragment fragment;

    public SkybellMigrationCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onResult(boolean result) {
        HomeFragment homeFragment = this.fragment;
        homeFragment.dismissProgressBar();
        if (!result) {
            Intent intent = new Intent(homeFragment.getContext2(), ForceSkybellGen5MigrationActivity.class);
            intent.putExtra("requestCode", 1001);
            homeFragment.permissionLauncher.launch(intent);
        }
    }
}
