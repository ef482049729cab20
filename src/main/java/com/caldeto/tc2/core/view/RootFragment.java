/*
 * Hosts a single HomeFragment child and forwards page-start, permission-result and refresh signals
 * to its children. Creating the view inflates root_fragment and places the HomeFragment, reused if
 * already held, in root_frame with this fragment as its listener. Refresh and load-complete go
 * through NestedFragment's child notification.
 */
package com.caldeto.tc2.core.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.home.view.HomeFragment;

import java.util.List;

/**
 * Parent fragment of {@link HomeFragment} fragment
 */

public class RootFragment extends NestedFragment implements HomeFragment.Listener {

    /**
     * Kept across view recreations, so with the retained instance the same HomeFragment object is
     * placed again each time.
     */
    public HomeFragment homeFragment;
    public RootFragmentListener listener;

    public interface RootFragmentListener {
        // Marker Impl
    }

    @Override
    public final void onPageStart() {
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();

        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                // Only children that are BaseFragment instances receive onPageStart.
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onPageStart();
                }
            }
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.caldeto.tc2.R.layout.root_fragment, container, false);
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        // Assigned before the transaction commits, so the child has its listener by the time its
        // lifecycle starts.
        homeFragment.listener = this;
        // replace, tagged with the canonical class name, swaps out whatever is in root_frame, so
        // recreating the view does not stack copies.
        fragmentTransaction.replace(com.caldeto.tc2.R.id.root_frame, homeFragment, HomeFragment.class.getCanonicalName());
        fragmentTransaction.commit();
        return view;

    }

    @Override
    public final void onRequestPermissionsResult(int type, String[] permissions, int[] grantResults) {
        if (homeFragment != null) {
            // Permission results reach only homeFragment, not any other child.
            homeFragment.onRequestPermissionsResult(type, permissions, grantResults);
        }
    }

    @Override
    public final void refresh() {
        notifyChildrenState(1);
    }

    @Override
    public final void onLoadComplete() {
        notifyChildrenState(2);
    }

}
