package com.caldeto.tc2.core.location.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.y_2;

import com.caldeto.tc2.core.view.BaseActivity;

import unnamed.SdkHelpers;

/**
 * Hosts ManageLocationsFragment under a toolbar with an Up arrow.
 */
public class ManageLocationsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldeto.tc2.R.layout.activity_blank_common);

        Toolbar toolbar = findViewById(com.caldeto.tc2.R.id.toolbar);
        if (toolbar != null) {
            J0(toolbar);
            toolbar.setTitle(getString(com.caldeto.tc2.R.string.manage_locations));
            toolbar.setNavigationIcon(com.caldeto.tc2.R.drawable.leftarrow);
        }

        J0(toolbar);

        // Enable the Up button
        if (E0() != null)
            E0().n(true);

        // Adds the fragment only on first creation. After recreation the restored fragment is
        // reused, so adding again would stack a second copy in the container.
        if (savedInstanceState == null) {
            y_2 fragmentManager = y0();
            androidx.fragment.app.a_2 fragmentTransaction = SdkHelpers.createTransaction(fragmentManager, fragmentManager);
            fragmentTransaction.d(com.caldeto.tc2.R.id.container, new ManageLocationsFragment(),
                    "manage_locations", 1);
            fragmentTransaction.g(false);
        }
    }

    public void onHeaderLeftButtonClick(View view) {
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The home (Up) item closes this screen, but the event is still handed to the superclass.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
