/*
 * A Kotlin Function1 callback tied to a HomeFragment. A non-null CameraInfo makes the
 * format-SD-card view visible (0) and binds that camera to it, while null hides the view (8,
 * View.GONE). It returns null in both cases.
 */
package com.caldeto.tc2.home.view;

import app.camera.state.CameraInfo;
import kotlin.jvm.functions.Function1;

public final class CameraVisibilityListener implements Function1 {
    public final HomeFragment fragment;

    public CameraVisibilityListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object camera) {
        CameraInfo cameraInfo = (CameraInfo) camera;
        HomeFragment homeFragment = this.fragment;
        if (cameraInfo != null) {
            homeFragment.formatSdCardView.setVisibility(0);
            homeFragment.formatSdCardView.setCamera(cameraInfo);
        } else {
            homeFragment.formatSdCardView.setVisibility(8);
        }
        return null;
    }
}
