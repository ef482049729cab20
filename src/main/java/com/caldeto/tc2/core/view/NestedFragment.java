/*
 * Base for fragments nested in a parent fragment. It keeps its instance across configuration
 * changes and records when a page view starts. It sets the activity's orientation from a parent
 * MainFragment's position. notifyChildrenState passes a refresh (1) or load-complete (2) signal to
 * each added child that implements ListStateCallback. It mirrors that state in isPageResumed and
 * in CommonCache's refreshing flag.
 */
package com.caldeto.tc2.core.view;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import java.util.List;

import app.cache.CommonCache;
import app.ui.base.ListStateCallback;
import app.helper.AppHelper;

public abstract class NestedFragment extends BaseFragment implements ListStateCallback {

    /**
     * Wall-clock milliseconds when the current page view began; 0 means not started, which
     * onPendingResume checks.
     */
    public long startTime;
    /**
     * Copy of the last value given to setUserVisible, set after the super call.
     */
    public boolean userVisible = false;

    @Override
    public void setUserVisible(boolean userVisible) {
        super.setUserVisible(userVisible);
        this.userVisible = userVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives activity recreation, so startTime and userVisible keep
        // their values across rotations.
        setRetainInstance(true);
    }

    @Override
    public void resetPageViewTime() {
        // Restarts the timer unconditionally, unlike onPendingResume.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPendingResume() {
        // Only a zero start is replaced, so repeated resumes keep the first start time until
        // resetPageViewTime runs.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
        isPageResumed = true;
        // The flag lives on the instance from CommonCache.getInstance(), so any reader of that
        // instance sees it, not just this fragment.
        CommonCache.getInstance().refreshing = true;
    }

    @Override
    public boolean hasMoreItems() {
        return false;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    public final void updateOrientation() {
        // Orientation changes only when the parent is a MainFragment. Position 0 or any PORTRAIT_MODE_1 to
        // 7 locks portrait, UNSPECIFIED_MODE releases the lock, and any other position leaves it
        // unchanged.
        Fragment h = getParentFragment();
        if (h instanceof MainFragment) {
            MainFragment mf = (MainFragment) h;
            if (mf.currentPosition == 0 || mf.currentPosition == AppHelper.PORTRAIT_MODE_1 ||
                    mf.currentPosition == AppHelper.PORTRAIT_MODE_2 || mf.currentPosition == AppHelper.PORTRAIT_MODE_3 ||
                    mf.currentPosition == AppHelper.PORTRAIT_MODE_4 || mf.currentPosition == AppHelper.PORTRAIT_MODE_5 ||
                    mf.currentPosition == AppHelper.PORTRAIT_MODE_6 || mf.currentPosition == AppHelper.PORTRAIT_MODE_7
                    || mf.currentPosition == 0 || mf.currentPosition == 0) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // Checked after the portrait case, so a position equal to both UNSPECIFIED_MODE and a
            // portrait value ends unlocked.
            if (mf.currentPosition == AppHelper.UNSPECIFIED_MODE) {
                requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    public final void notifyChildrenState(int state) {
        // Prepare the list of all children
        androidx.fragment.app.FragmentManager childFragmentManager = getChildFragmentManager();
        // Only direct children are visited, not deeper descendants.
        List<Fragment> fragments = childFragmentManager.getFragments();

        // making sure that the list of fragments is not empty
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Children that are not added are skipped.
                if (fragment != null && fragment.isAdded()) {
                    fragment.toString();
                    switch (state) {

                        case 1:
                            if (fragment instanceof ListStateCallback) {
                                ((ListStateCallback) fragment).refresh();
                            }
                            // Both flags are set inside the loop, once per added child, so with no
                            // added children they keep their previous values.
                            isPageResumed = true;
                            CommonCache.getInstance().refreshing = true;
                            break;
                        case 2:
                            if (fragment instanceof ListStateCallback) {
                                ((ListStateCallback) fragment).onLoadComplete();
                            }
                            isPageResumed = false;
                            CommonCache.getInstance().refreshing = false;
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
