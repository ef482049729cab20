/*
 * Performs the action fixed by menuId when a menu item is clicked, ignoring which item it was. Id
 * 0 treats the fragment as a DealerInfoFragment and saves the dealer contact, first requesting
 * WRITE_CONTACTS with SAVE_CONTACT when it is not granted. Any other id treats the fragment as a
 * CameraTabFragment and starts UnicornSnoozeActivity for result with code 1028. Both branches
 * return true, so the click is always consumed.
 */
package com.caldeto.tc2.settings.view;

import android.content.Intent;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.caldeto.tc2.core.utils.PermissionUtils;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.video.camera.view.CameraTabFragment;
import com.caldeto.tc2.video.unicorn.view.uiflow.UnicornSnoozeActivity;

/*
 * Menu item click handler shared by the dealer info and camera tab fragments.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {


    /**
     * Chooses the branch in onMenuItemClick. The fragment must match it: 0 needs a
     * DealerInfoFragment, and any other value needs a CameraTabFragment, or the cast fails at
     * click time.
     */
    public final int menuId;
    public final BaseFragment fragment;

    public MenuClickListener(BaseFragment fragment, int menuId) {
        this.menuId = menuId;
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int menuId = this.menuId;
        BaseFragment fragment = this.fragment;
        switch (menuId) {
            case 0:
                {
                    DealerInfoFragment dealerInfoFragment = (DealerInfoFragment) fragment;
                    String[] permissions = {"android.permission.WRITE_CONTACTS"};
                    // Uses the fragment's own request code, so the permission result reaches
                    // DealerInfoFragment.onRequestPermissionsResult, which then calls saveContact.
                    if (!PermissionUtils.hasPermissions(dealerInfoFragment.getActivity(), permissions)) {
                        // Do not have permissions, request them now
                        PermissionUtils.requestPermissions(dealerInfoFragment, permissions, DealerInfoFragment.SAVE_CONTACT);
                    } else {
                        dealerInfoFragment.saveContact();
                    }
                    return true;
                }
            default:
                {
                    // The result comes back to this fragment's onActivityResult under code 1028.
                    Fragment cameraFragment = (CameraTabFragment) fragment;
                    cameraFragment.startActivityForResult(new Intent(cameraFragment.getContext(), UnicornSnoozeActivity.class),
                            1028);
                    return true;
                }
        }
    }

}
