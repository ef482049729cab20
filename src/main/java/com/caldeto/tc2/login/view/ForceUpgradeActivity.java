/*
 * Host screen that shows ForceUpgradeFragment with the toolbar shadow hidden and screen
 * transitions disabled. Closing the player sends the user back to LoginActivity and finishes this
 * screen.
 */
package com.caldeto.tc2.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.home.view.ForceUpgradeFragment;


public class ForceUpgradeActivity extends BaseActivity {
    @Override
    public final boolean isTransitionAllowed() {
        return false;
    }

    @Override
    public final void onPlayerClosed() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("com.tc.universal.INTENT_EXTRA_FILL_SCREEN_CONTENTS", true);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blank_common);
        View findViewById = findViewById(R.id.toolbar_shadow_layout);
        if (findViewById != null) {
            // 8 is View.GONE, so the shadow also takes up no space.
            findViewById.setVisibility(8);
        }
        // Done only on first creation; a recreated activity keeps the fragment restored by the
        // fragment manager, and calling add again would stack a second copy.
        if (bundle == null) {
            FragmentTransaction createTransaction = getSupportFragmentManager().beginTransaction();
            createTransaction.add(R.id.container, new ForceUpgradeFragment(), "ForceUpgradeActivity");
            createTransaction.commit();
        }
    }
}
