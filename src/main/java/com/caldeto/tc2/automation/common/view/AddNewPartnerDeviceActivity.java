/*
 * Hosts the partner-device management screens in R.id.root_frame, starting with
 * PartnerDevicesFragment. The shown fragment's tag is saved in onSaveInstanceState and read back
 * in onCreate, so a recreated activity re-attaches that fragment instead of building a new list.
 * Leaving through the toolbar or onPlayerClosed returns RESULT_OK with the caller's requestCode
 * extra. onDestroy resets the shared PartnerDevicesEnrollmentState.
 */
package com.caldeto.tc2.automation.common.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.core.utils.AppUtils;
import com.caldeto.tc2.core.view.BaseFragment;


/**
 * Activity to hold flow for adding new partner devices.
 *
 */
public class AddNewPartnerDeviceActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0x0;
    public String fragmentTag;

    // Back from the toolbar ends the screen with RESULT_OK and the caller's request code (-1 if none).
    public final android.view.View.OnClickListener navigationClickListener = v -> {
        setResult(RESULT_OK, AppUtils.createResultIntent(getIntent().getIntExtra("requestCode", -1)));
        finish();
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch the bundle is null, fragmentTag stays null, and the branch below
        // creates the list fragment.
        if (savedInstanceState != null) {
            fragmentTag = savedInstanceState.getString("fragment_tag_key");
        }
        setContentView(R.layout.activity_add_partner_device);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.manage_devices));

        toolbar.setNavigationIcon(R.drawable.leftarrow);
        toolbar.setNavigationOnClickListener(this.navigationClickListener);

        if (TextUtils.isEmpty(fragmentTag)) {
            PartnerDevicesFragment fragment = new PartnerDevicesFragment();
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.root_frame, fragment, "partner_list_fragment_tag");
            // The first screen is put on the back stack, so onPlayerClosed sees a count of 1 while
            // only the list is shown.
            transaction.addToBackStack("partner_list_fragment_tag");
            transaction.commit();
        } else {
            // This depends on the fragment manager having restored a fragment under the saved tag;
            // it is re-attached to the container under that same tag.
            BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.root_frame, fragment, fragmentTag);
            transaction.commit();
        }
    }

    @Override
    public void onPlayerClosed() {
        Intent mIntent = new Intent();
        // Holds -1 when the launching intent carried no requestCode.
        mIntent.putExtra("requestCode", this.getIntent().getIntExtra("requestCode", -1));
        setResult(RESULT_OK, mIntent);

        // With only the first screen stacked, the activity finishes rather than popping to an
        // empty container; otherwise it returns to the previous screen.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PartnerDevicesEnrollmentState.clearPartnerEnrollmentState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BaseFragment fragment = (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.root_frame);
        // An empty string is stored when the container holds no fragment, and TextUtils.isEmpty in
        // onCreate treats that like a fresh start.
        outState.putString("fragment_tag_key", fragment != null ? fragment.getTag() : "");
    }

}
