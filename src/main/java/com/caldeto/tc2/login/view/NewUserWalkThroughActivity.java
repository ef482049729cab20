/*
 * Hosts the new-user walkthrough fragment, hands it the "ftueResponseList" and "loginCount"
 * extras, and reports the shown screens to the server when the activity is destroyed. onCreate
 * maps the parcelable list into RecordRequest entries kept in ftueScreens, and onDestroy sends
 * that list through putFtueScreenList. Closing the player either saves welcome completion (in
 * setup mode) or finishes, resets CommonCache and reopens LoginActivity without animation.
 */
package com.caldeto.tc2.login.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.network.camera.ICameraManager;

import app.cache.CommonCache;
import callback.ViewFinder;
import com.google.gson.Gson;
import helper.LocationHelper;
import app.network.RetrofitClients;
import app.request6.RecordRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class NewUserWalkThroughActivity extends BaseActivity {
    public static final int defaultValue;
    public List<RecordRequest> ftueScreens = new ArrayList();

    static {
        defaultValue = 0;
    }

    @Override
    public final void onPlayerClosed() {
        NewUserWalkThroughFragment newUserWalkThroughFragment = (NewUserWalkThroughFragment) getSupportFragmentManager().findFragmentByTag("newuserwalkthrough");
        if (newUserWalkThroughFragment != null) {
            // In setup mode, closing only saves welcome completion and keeps this screen open.
            if (newUserWalkThroughFragment.isSetupMode) {
                newUserWalkThroughFragment.saveWelcomeCompletion();
                return;
            }
            // The order is: finish this screen, reset CommonCache, then start LoginActivity with
            // the fill-screen and no-animation extras.
            newUserWalkThroughFragment.requireActivity().finish();
            CommonCache.getInstance().reset();
            Intent intent = new Intent(newUserWalkThroughFragment.context, LoginActivity.class);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS", true);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_DO_NOT_SHOW_ANIMATION", true);
            newUserWalkThroughFragment.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_user);
        // Defaults to 0 when the extra is missing.
        int intExtra = getIntent().getIntExtra("loginCount", 0);
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("ftueResponseList");
        if (parcelableArrayListExtra == null) {
            parcelableArrayListExtra = new ArrayList();
        }
        // Built from the launch intent, a recreated instance too, so its onDestroy uploads that list.
        this.ftueScreens = (List) parcelableArrayListExtra.stream().map(new FtueMapper(0)).collect(Collectors.toList());
        if (bundle == null) {
            NewUserWalkThroughFragment newUserWalkThroughFragment = new NewUserWalkThroughFragment();
            Bundle arguments = new Bundle();
            Objects.toString(parcelableArrayListExtra);
            arguments.putParcelableArrayList("ftueResponseList", parcelableArrayListExtra);
            arguments.putInt("loginCount", intExtra);
            // is_from_location_change turns on setup mode; the flag is set directly on the
            // fragment's field, not passed through the arguments bundle.
            if (getIntent().getBooleanExtra("is_from_location_change", false)) {
                newUserWalkThroughFragment.isSetupMode = true;
            }
            newUserWalkThroughFragment.setArguments(arguments);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.new_user_container, newUserWalkThroughFragment, "newuserwalkthrough");
            transaction.commit();
            LocationHelper.getSelectedLocationId();
            LocationHelper.getCurrentLocation().getLocationID();
            new Gson().toJson(this.ftueScreens);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // If the service cannot be created the upload is skipped silently. Otherwise the call is
        // queued asynchronously with a ViewFinder callback and is not awaited.
        List<RecordRequest> list = this.ftueScreens;
        ICameraManager cameraManager;
        try {
            cameraManager = RetrofitClients.createAccountService(ICameraManager.class);
        } catch (Exception e) {
            return;
        }
        cameraManager.putFtueScreenList(list).enqueue(new ViewFinder());
    }
}
