/*
 * Hosts EulaFragment and passes it the "ftueResponseList" parcelable list from the launch intent,
 * or an empty list if the extra is absent. Closing the player signs the user out and records the
 * EULA as cancelled in analytics.
 */
package com.caldeto.tc2.login.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.UIUtils;
import com.caldeto.tc2.core.view.BaseActivity;

import app.helper.AppHelper;

import java.util.ArrayList;
import java.util.Arrays;

public class EulaActivity extends BaseActivity {

    @Override
    public final void onPlayerClosed() {
        // Sign-out runs first, then "Cancelled" is logged under the "EULA Status 1" category.
        UIUtils.performSignOut(this);
        AppHelper.trackEventWithCategory(this, "EULA Status 1", "Accepted/Rejected/Cancelled", "Cancelled");
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eula);
        ArrayList arrayList = getIntent().getParcelableArrayListExtra("ftueResponseList");
        if (arrayList == null) {
            arrayList = new ArrayList();
        }
        // Done only on first creation; after recreation the fragment manager restores the existing
        // fragment, so the replace is not repeated.
        if (bundle == null) {
            EulaFragment eulaFragment = new EulaFragment();
            Bundle args = new Bundle();
            Arrays.toString(arrayList.toArray());
            args.putParcelableArrayList("ftueResponseList", arrayList);
            eulaFragment.setArguments(args);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.eula_container, eulaFragment, "eula");
            transaction.commit();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
}
