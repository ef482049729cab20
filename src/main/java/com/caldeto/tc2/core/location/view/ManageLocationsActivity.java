/*
 * Hosts the manage-locations screen. It sets up a toolbar with a back arrow and a title, and
 * enables the Up button. On first creation it adds ManageLocationsFragment into the container. It
 * closes itself on the home item or the header button.
 */
package com.caldeto.tc2.core.location.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.core.view.BaseActivity;

public class ManageLocationsActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.caldeto.tc2.R.layout.activity_blank_common);

        Toolbar toolbar = findViewById(com.caldeto.tc2.R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            toolbar.setTitle(getString(com.caldeto.tc2.R.string.manage_locations));
            toolbar.setNavigationIcon(com.caldeto.tc2.R.drawable.leftarrow);
        }

        setSupportActionBar(toolbar);

        // Enable the Up button
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(com.caldeto.tc2.R.id.container, new ManageLocationsFragment(),
                    "manage_locations");
            fragmentTransaction.commit();
        }
    }

    /**
     * Takes a View so it can serve as a click handler; it just finishes the activity.
     */
    public void onHeaderLeftButtonClick(View view) {
        finish();
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        // Every item, home included, is still passed to the superclass.
        return super.onOptionsItemSelected(menuItem);
    }
}
