/*
 * Activity that hosts the sensor list and the sensor filter list in one container and swaps them
 * by fragment tag. The filter button captures the list's zones, hides itself and replaces the
 * container with FilterSensorListFragment, passing the current filterType. Applying a filter, or
 * closing while the filter screen is present, calls showSensorList, which rebuilds the list
 * arguments from the intent plus filterType, groupBy and zones and puts the "sensor_list" fragment
 * back. filterType and groupBy survive recreation through the saved instance state.
 */
package com.caldeto.tc2.sensors.view;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.view.BaseActivity;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;

import java.util.ArrayList;

public class SensorListActivity extends BaseActivity implements SensorListFragment.SensorListListener, FilterSensorListFragment.FilterSelectionListener {
    /**
     * Zones taken from the list fragment when the filter screen opens, then passed back in the
     * list's arguments; null until then.
     */
    public ArrayList<ZoneInfo> zones;
    /**
     * Current filter code: read from the intent on a fresh start, set by the filter fragment on
     * apply, and restored from saved state after recreation.
     */
    public int filterType;
    /**
     * The default of 1 is overwritten by onGroupByChanged. It is passed as "GROUP_BY" on every
     * showSensorList.
     */
    public int groupBy = 1;
    public ImageView filterButton;
    public Toolbar toolbar;

    public final View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            final SensorListActivity activity = SensorListActivity.this;
            // If no list fragment is found, zones keep their previous value.
            SensorListFragment fragment = (SensorListFragment) activity.getSupportFragmentManager().findFragmentByTag("sensor_list");
            if (fragment != null) {
                activity.zones = fragment.zoneList;
            }
            activity.filterButton.setVisibility(View.GONE);
            activity.toolbar.setTitle(activity.getString(R.string.filters));
            int filterType = activity.filterType;
            Fragment filterFragment = new FilterSensorListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("filter_sensor_list", filterType);
            filterFragment.setArguments(bundle);
            ((FilterSensorListFragment) filterFragment).listener = activity;
            FragmentTransaction beginTransaction = activity.getSupportFragmentManager().beginTransaction();
            // Replaces whatever is in the container; the transaction is not added to the back
            // stack.
            beginTransaction.replace(R.id.container, filterFragment, "filter_sensor_list");
            beginTransaction.commit();
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_common);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The local toolbar shadows the field and points to the same view, so the title and arrow
        // are set only when the layout has a toolbar.
        Toolbar toolbar = this.toolbar;
        if (toolbar != null) {
            toolbar.setTitle(getString(R.string.sensors));
            this.toolbar.setNavigationIcon(R.drawable.leftarrow);
        }

        setSupportActionBar(toolbar);
        // The home arrow is then handled in onOptionsItemSelected.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((ViewGroup) findViewById(R.id.container)).setBackgroundColor(getColor(R.color.home_bg));
        filterButton = (ImageView) findViewById(R.id.sensor_filter_button);
        filterButton.setOnClickListener(filterClickListener);
        // Only a fresh start adds the list. After recreation the fragment manager restores
        // whatever was shown, and only the filter type and grouping are read back.
        if (savedInstanceState == null) {
            showSensorList(true);
        } else {
            filterType = savedInstanceState.getInt("filter_sensor_list");
            groupBy = savedInstanceState.getInt("GROUP_BY", 1);
        }
    }

    /**
     * bypassNCID true reloads filterType from the intent, falling back to 0; false keeps the value
     * already set, such as one applied from the filter screen.
     */
    public final void showSensorList(boolean bypassNCID) {
        Bundle bundle = new Bundle();
        final boolean displayBypassInfo = getIntent().getBooleanExtra("com.caldeto.tc2.INTENT_DISPLAY_SENSOR_BYPASS_INFO", false);
        if (bypassNCID) {
            filterType = getIntent().getIntExtra("filter_sensor_list", 0);
        }
        String filterPartitionId = getIntent().getStringExtra("filter_partition_id");
        boolean isLocationCustomizedArm = getIntent().getBooleanExtra("sensor_arm_custom", false);
        bundle.putBoolean("sensor_arm_custom", isLocationCustomizedArm);
        bundle.putBoolean("com.caldeto.tc2.INTENT_DISPLAY_SENSOR_BYPASS_INFO", displayBypassInfo);
        bundle.putInt("filter_sensor_list", filterType);
        bundle.putString("filter_partition_id", filterPartitionId);
        // zones is null until the filter screen has been opened once.
        bundle.putParcelableArrayList("sensor_list", zones);
        bundle.putInt("GROUP_BY", groupBy);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("sensor_list");

        // An existing "sensor_list" fragment is reused with the new arguments; otherwise a new one
        // is created.
        if (fragment == null) {
            fragment = new SensorListFragment();
        }
        fragment.setArguments(bundle);

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.container, fragment, "sensor_list");
        beginTransaction.commit();
        // The filter button is hidden when the intent sets sensor_arm_custom and shown otherwise.
        if (!isLocationCustomizedArm) {
            filterButton.setVisibility(View.VISIBLE);
        } else {
            filterButton.setVisibility(View.GONE);
        }
        toolbar.setTitle(getString(R.string.sensors));
    }

    /**
     * Stores the two values read back in onCreate; the default of 1 for GROUP_BY there covers a
     * bundle without that key.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("filter_sensor_list", filterType);
        outState.putInt("GROUP_BY", groupBy);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the back dispatcher, and super still runs, so its result is what gets
        // returned.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * When the filter screen is present it returns to the list with the current filterType;
     * otherwise the activity finishes.
     */
    @Override
    public final void onPlayerClosed() {
        if (getSupportFragmentManager().findFragmentByTag("filter_sensor_list") != null) {
            showSensorList(false);
        } else {
            finish();
        }
    }

    /**
     * The null check covers calls made before onCreate has found the button.
     */
    @Override
    public final void setGroupInfoVisibility(int visibility) {
        if (filterButton != null) {
            filterButton.setVisibility(visibility);
        }
    }

    @Override
    public final void onGroupByChanged(int groupBy) {
        this.groupBy = groupBy;
    }

    /**
     * After BaseActivity handles the event, it is forwarded to the list fragment as an empty
     * message with what 1; the cast assumes the tagged fragment is a SensorListFragment.
     */
    @Override
    public final void onEvent(int notificationType) {
        super.onEvent(notificationType);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("sensor_list");
        if (fragment != null) {
            ((SensorListFragment) fragment).handler.sendEmptyMessage(1);
        }
    }
}
