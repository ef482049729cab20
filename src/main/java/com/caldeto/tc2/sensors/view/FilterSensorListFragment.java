/*
 * Fragment that lists the sensor filter choices and hands the filter back to the sensor list
 * screen. onCreateView reads the current filter code from the "filter_sensor_list" argument,
 * builds one FilterSensor per choice with the current one marked, and gives them to a
 * SensorFilterAdapter that reports back through this fragment. The apply button passes filterType
 * to the listener, which the code casts to SensorListActivity, and asks it to show the list again.
 * onAttach must run before onCreateView because the labels are read through the stored context.
 */
package com.caldeto.tc2.sensors.view;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.FilterSensor;
import com.caldeto.tc2.core.view.BaseFragment;
import com.caldeto.tc2.genericlist.TCRecyclerView;

import filterview.FilterSensorView;

import presenter.ViewPresenter;

import sensorfilter.SensorFilterAdapter;

import java.util.ArrayList;
import java.util.Objects;

public class FilterSensorListFragment extends BaseFragment implements FilterSensorView, SensorFilterAdapter.Listener {
    public TCRecyclerView recyclerView;
    public Context context;
    /**
     * Filter code from the arguments; sent to the activity when apply is pressed.
     */
    public int filterType;
    /**
     * Set by the activity before the fragment is committed; when null, apply does nothing.
     */
    public FilterSelectionListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filter_sensor_list, container, false);
        BaseBundle arguments = getArguments();
        // Throws NullPointerException if the fragment was created without arguments.
        Objects.requireNonNull(arguments);
        filterType = arguments.getInt("filter_sensor_list");
        recyclerView = view.findViewById(R.id.sensor_list_recycle_view);
        view.findViewById(R.id.apply_sensor_list_filter_button).setOnClickListener(applyClickListener);
        ViewPresenter sensors = new ViewPresenter(1, this);
        int filter = filterType;
        ArrayList<FilterSensor> list = new ArrayList<>();
        // Each entry pairs a label with a filter code: all sensors 0, alarms 4, faulted 2,
        // troubled 3, tampered 7, communication failure 8, bypassed 5, low battery 6. The third
        // argument is true only for the code equal to the current filter, so with filter 2 only
        // the faulted row is marked. Labels use the context field of the fragment held as the
        // presenter's view.
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.all_sensors), 0, filter == 0));
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.alarms), 4, filter == 4));
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.faulted), 2, filter == 2));
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.troubled), 3, filter == 3));
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.tampered), 7, filter == 7));
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.communication_failure), 8, filter == 8));
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.bypassed), 5, filter == 5));
        list.add(new FilterSensor(((FilterSensorListFragment) ((FilterSensorView) sensors.view)).context.getString(R.string.low_battery), 6, filter == 6));
        recyclerView.setHasFixedSize(true);
        // Orientation 1 is vertical, and the layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 1, false));
        recyclerView.setAdapter(new SensorFilterAdapter(context, list, this));
        return view;
    }

    /**
     * Does nothing when no listener has been set.
     */
    public final View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            final FilterSelectionListener listener = FilterSensorListFragment.this.listener;
            if (listener != null) {
                final int filterType = FilterSensorListFragment.this.filterType;
                // The listener must be a SensorListActivity or the cast throws ClassCastException.
                // The activity stores the filter first, and showSensorList(false) then keeps it
                // instead of reading the intent's value.
                final SensorListActivity sensorListActivity = (SensorListActivity) listener;
                sensorListActivity.filterType = filterType;
                sensorListActivity.showSensorList(false);
            }
        }
    };

    /**
     * Marker interface with no methods; the apply handler relies on the implementer being
     * SensorListActivity.
     */
    public interface FilterSelectionListener {
    }
}
