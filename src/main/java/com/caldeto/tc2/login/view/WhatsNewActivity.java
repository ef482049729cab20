/*
 * Hosts NewUserFragment under the tag "what'snew" with the launch intent's FTUE response list, and
 * on destroy posts the mapped screen records through putFtueScreenList. Closing the player
 * finishes this screen, resets CommonCache and opens LoginActivity without animation.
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
import app.network.RetrofitClients;
import app.request6.RecordRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class WhatsNewActivity extends BaseActivity {
    public static final int defaultValue;
    public List<RecordRequest> ftueScreens = new ArrayList();

    static {
        defaultValue = 0;
    }

    @Override
    public final void onPlayerClosed() {
        NewUserFragment newUserFragment = (NewUserFragment) getSupportFragmentManager().findFragmentByTag("what'snew");
        if (newUserFragment != null) {
            // Finishes through the fragment's activity, which is this one while the fragment is
            // attached.
            newUserFragment.requireActivity().finish();
            CommonCache.getInstance().reset();
            Intent intent = new Intent(newUserFragment.context, LoginActivity.class);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS", true);
            intent.putExtra("com.tc.universal.INTENT_EXTRA_DO_NOT_SHOW_ANIMATION", true);
            newUserFragment.startActivity(intent);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ArrayList parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("ftueResponseList");
        if (parcelableArrayListExtra == null) {
            parcelableArrayListExtra = new ArrayList();
        }
        setContentView(R.layout.activity_new_user);
        // The fragment and ftueScreens are both built only on first creation. A recreated activity
        // keeps ftueScreens as the empty list from its initializer, so its onDestroy sends an
        // empty list.
        if (bundle == null) {
            NewUserFragment newUserFragment = new NewUserFragment();
            Bundle args = new Bundle();
            Arrays.toString(parcelableArrayListExtra.toArray());
            args.putParcelableArrayList("ftueResponseList", parcelableArrayListExtra);
            newUserFragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.new_user_container, newUserFragment, "what'snew");
            transaction.commit();
            // Each element must be a GetFTUEResponse, or the cast in ResponseMapper throws
            // ClassCastException during collect.
            this.ftueScreens = (List) parcelableArrayListExtra.stream().map(new ResponseMapper(0)).collect(Collectors.toList());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        List<RecordRequest> list = this.ftueScreens;
        ICameraManager cameraManager;
        // A failure to create the service skips the upload. Otherwise the call is enqueued with a
        // ViewFinder callback and is not awaited.
        try {
            cameraManager = RetrofitClients.createAccountService(ICameraManager.class);
        } catch (Exception e) {
            return;
        }
        cameraManager.putFtueScreenList(list).enqueue(new ViewFinder());
    }
}
