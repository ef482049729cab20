/*
 * Shows one row per entry of a name array, each with a radio button that is checked only at
 * selectedIndex. Row clicks go through WifiItemClickListener, which moves the selection and casts
 * listener to PanelSecurityTypeFragment.
 */
package wifi.setup;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import app.automation.adapters.MapBuilder;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;

public final class WifiListAdapter extends GenericListAdapter {

    public interface Listener {
    }

    public final String[] wifiNames;
    public int selectedIndex = 0;
    public final Listener listener;

    /**
     * selectedPosition may be any int; a value outside the rows leaves every radio button
     * unchecked.
     */
    public WifiListAdapter(String[] wifiNames, Listener listener, int selectedPosition) {
        this.wifiNames = wifiNames;
        this.listener = listener;
        this.selectedIndex = selectedPosition;
    }

    @Override
    public final int getItemCount() {
        String[] names = this.wifiNames;
        int count;
        // A null array counts as zero rows, so nothing is bound.
        if (names != null) {
            count = names.length;
        } else {
            count = 0;
        }

        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WifiListAdapter.WifiRowHolder rowHolder = (WifiListAdapter.WifiRowHolder) viewHolder;
        rowHolder.imageView.setVisibility(View.GONE);
        String name = wifiNames[position];
        rowHolder.nameView.setText(name);
        CompoundButton radioButton = (CompoundButton) rowHolder.radioButton;
        // The checked-change listener is cleared before setChecked, so a recycled row cannot fire
        // a listener left from an earlier binding.
        radioButton.setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        boolean checked;
        // For example, with selectedIndex 2 only row 2 is checked, and every other row is
        // unchecked on rebind.
        if (position == selectedIndex) {
            checked = true;
        } else {
            checked = false;
        }

        radioButton.setChecked(checked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        View itemView = MapBuilder.inflate(parent, R.layout.wifi_list_row, parent, false);
        WifiListAdapter.WifiRowHolder holder = new WifiListAdapter.WifiRowHolder(itemView);
        // Each holder gets its own click listener, which reads the position when clicked, not when
        // created.
        itemView.setOnClickListener(new WifiItemClickListener(this, holder));
        return holder;
    }

    public static final class WifiRowHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TCTextView nameView;
        public final AppCompatRadioButton radioButton;

        /**
         * Looks up the name, radio and image views once per inflated row.
         */
        public WifiRowHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.wifi_name);
            this.radioButton = itemView.findViewById(R.id.wifi_radio_selected);
            this.imageView = itemView.findViewById(R.id.wifi_image);

        }
    }
}
