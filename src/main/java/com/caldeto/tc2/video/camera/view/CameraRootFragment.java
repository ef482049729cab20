/*
 * Hosts the camera home screen as a nested fragment. It places a CameraTabFragment under the tag
 * "camera_home_fragment" into R.id.root_frame whenever the page view time is reset or a pending
 * resume is handled. A CameraController serves as presenter and is linked back to this view when
 * the object is constructed. refresh and onLoadComplete pass the codes 1 and 2 to the children
 * through notifyChildrenState.
 */
package com.caldeto.tc2.video.camera.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.NestedFragment;

import java.util.Objects;

import contract.CameraRootPresenter;
import camera.list.CameraController;
import mvp.Presenter;
import views.CameraRootView;

public class CameraRootFragment extends NestedFragment implements CameraRootView {

    public final CameraRootPresenter presenter = new CameraController();

    /**
     * Gives the controller its reference back to this view, so it can call isActive, refresh and
     * onLoadComplete.
     */
    public CameraRootFragment() {
        Objects.toString(presenter);
        ((CameraController) presenter).presenter = this;
    }

    @Override
    public final boolean isActive() {
        return userVisible;
    }

    @Override
    public final void resetPageViewTime() {
        super.resetPageViewTime();
        showCameraHome();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The inflated layout must contain R.id.root_frame, since showCameraHome replaces into
        // that container.
        return inflater.inflate(R.layout.automation_root_fragment, container, false);
    }

    @Override
    public final void onPendingResume() {
        super.onPendingResume();
        showCameraHome();
    }

    @Override
    public final void refresh() {
        notifyChildrenState(1);
    }

    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    public final void showCameraHome() {
        if (getActivity() != null && getIsVisible()) {
            // Reuses a child already registered under the tag, so repeated calls swap in the same
            // instance rather than building a new one each time.
            CameraTabFragment fragment = (CameraTabFragment) getChildFragmentManager().findFragmentByTag("camera_home_fragment");
            if (fragment == null) {
                fragment = new CameraTabFragment();
            }
            Objects.toString(getActivity());
            if (getActivity() != null && isResumed()) {
                FragmentManager fm = getChildFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.root_frame, fragment, "camera_home_fragment");
                // commit() does not allow state loss. The isResumed check keeps it from running
                // after the fragment state has been saved.
                transaction.commit();
            }
        }
    }

    /**
     * Passes code 2 to the children, where refresh passes code 1.
     */
    @Override
    public final void onLoadComplete() {
        notifyChildrenState(2);
    }
}
