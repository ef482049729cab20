/*
 * Shows sensor filters as radio buttons, with one chosen at a time. Until the first click, binding
 * checks rows by each FilterSensor's own selected flag; after that, only the clicked position is
 * checked. selectedButton tracks the checked RadioButton so that a click can uncheck it. A click
 * also writes the chosen FilterSensor's value into the listening fragment's filterType.
 */
package sensorfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.FilterSensor;
import com.caldeto.tc2.genericlist.GenericListAdapter;
import com.caldeto.tc2.sensors.view.FilterSensorListFragment;

import java.util.ArrayList;

public final class SensorFilterAdapter extends GenericListAdapter {
    public final LayoutInflater inflater;
    public final ArrayList<FilterSensor> sensors;
    public final Listener listener;
    /**
     * Holds a view rather than a position, so it can point at a recycled row; onBindViewHolder
     * reassigns or clears it to keep it matched to the checked row.
     */
    public RadioButton selectedButton;
    // Position chosen by a click; -1 until then, while the items' own selected flags apply.
    private int selectedPosition = -1;

    public SensorFilterAdapter(Context context, ArrayList<FilterSensor> arrayList, Listener sensorItemClickListener) {
        this.sensors = arrayList;
        this.inflater = LayoutInflater.from(context);
        this.listener = sensorItemClickListener;
    }

    @Override
    public int getItemCount() {
        return this.sensors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup viewGroup, int viewType) {
        return new FilterSensorViewHolder(this.inflater.inflate(R.layout.filter_sensor_list_row_item, viewGroup, false), this.listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FilterSensorViewHolder filterSensorViewHolder = (FilterSensorViewHolder) viewHolder;
        FilterSensor filterSensor = this.sensors.get(position);
        filterSensorViewHolder.nameButton.setText(filterSensor.getName());
        // The last checked row bound becomes selectedButton; a recycled row that is no longer
        // checked stops being tracked.
        boolean checked = this.selectedPosition >= 0 ? position == this.selectedPosition : filterSensor.isSelected();
        filterSensorViewHolder.nameButton.setChecked(checked);
        if (checked) {
            this.selectedButton = filterSensorViewHolder.nameButton;
        } else if (this.selectedButton == filterSensorViewHolder.nameButton) {
            this.selectedButton = null;
        }
    }

    public interface Listener {
    }

    public final class FilterSensorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RadioButton nameButton;
        public final Listener listener;

        public FilterSensorViewHolder(View view, Listener sensorItemClickListener) {
            super(view);
            this.nameButton = view.findViewById(R.id.filter_sensor_list_name_rb);
            this.nameButton.setOnClickListener(this);
            this.listener = sensorItemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The previous button is unchecked by hand, since nothing else here links the buttons
            // of different rows.
            if (SensorFilterAdapter.this.selectedButton != null) {
                SensorFilterAdapter.this.selectedButton.setChecked(false);
            }
            SensorFilterAdapter.this.selectedButton = (RadioButton) view;
            // Rows bound later use this stored position, so the right row is checked even after
            // the clicked view is recycled.
            SensorFilterAdapter.this.selectedPosition = getBindingAdapterPosition();
            FilterSensor filterSensor = SensorFilterAdapter.this.sensors.get(getBindingAdapterPosition());
            // The listener is the fragment that keeps the chosen filter value
            FilterSensorListFragment fragment = (FilterSensorListFragment) this.listener;
            fragment.filterType = filterSensor.getValue();
        }
    }
}
