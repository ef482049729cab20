/*
 * Works like CameraVisibilityListener except on a null camera, which changes nothing here. The
 * format-SD-card view then keeps whatever visibility it had; only a non-null CameraInfo makes it
 * visible and binds that camera to it.
 */
package com.caldeto.tc2.home.view;

import app.camera.state.CameraInfo;
import kotlin.jvm.functions.Function1;

public final class CameraVisibilityLogListener implements Function1 {
    public final HomeFragment fragment;

    public CameraVisibilityLogListener(HomeFragment homeFragment) {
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
            homeFragment.getClass();
        }
        return null;
    }
}
