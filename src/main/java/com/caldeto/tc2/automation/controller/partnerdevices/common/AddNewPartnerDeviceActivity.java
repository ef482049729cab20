/*
 * Hosts the partner-device management screens in one container. On a fresh start it pushes a
 * partner list fragment. After recreation it puts back the fragment whose tag was saved. Back pops
 * the stack until one entry is left and then finishes, and destroying the activity clears
 * PartnerDeviceManager.
 */
package com.caldeto.tc2.automation.controller.partnerdevices.common;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.partner.PartnerDeviceManager;
import com.caldeto.tc2.common.controller.BaseActivity;
import com.caldeto.tc2.common.controller.DeviceFragment;

public class AddNewPartnerDeviceActivity extends BaseActivity {

    private String fragmentTag;
    /**
     * The toolbar arrow follows the same pop-or-finish rule as the back key.
     */
    private final View.OnClickListener backClickListener = v -> onBackPressed();

    private void setupFab() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.manage_devices));
        toolbar.setNavigationIcon(R.drawable.leftarrow);
        toolbar.setNavigationOnClickListener(backClickListener);
        // The tag is empty on a fresh start, and also when the container held no fragment at save
        // time, because "" is saved then.
        if (TextUtils.isEmpty(fragmentTag)) {
            updateFabVisibility();
        } else {
            restartSession();
        }
    }

    private void updateFabVisibility() {
        PartnerListFragment partnerListFragment = new PartnerListFragment();
        getSupportFragmentManager().beginTransaction().
                replace(R.id.root_frame, partnerListFragment, "partner_list_fragment_tag").
                addToBackStack("partner_list_fragment_tag").commit();

    }


    @Override
    public void onBackPressed() {
        // Finishing at one entry means back never pops the last screen and leaves the container
        // empty.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
            finish();
        else
            getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            fragmentTag = savedInstanceState.getString("fragment_tag_key");
        }

        setContentView(R.layout.activity_add_partner_device);
        setupFab();
    }

    private void restartSession() {
        // The fragment is found by the saved tag and placed again without a back-stack entry.
        DeviceFragment partnerEnrollmentFragment = (DeviceFragment)
                getSupportFragmentManager().findFragmentByTag(fragmentTag);
        getSupportFragmentManager().beginTransaction().replace(R.id.root_frame,
                partnerEnrollmentFragment, fragmentTag).commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PartnerDeviceManager.clear();
    }

    private DeviceFragment logoutUser() {
        return (DeviceFragment) getSupportFragmentManager().findFragmentById(R.id.root_frame);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tag of the fragment currently in root_frame, or "" when there is none.
        String groupKey = logoutUser() != null ? logoutUser().getTag() : "";
        outState.putString("fragment_tag_key", groupKey);
    }
}
