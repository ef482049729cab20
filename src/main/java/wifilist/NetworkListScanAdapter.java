package wifilist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.customviews.TCTextView;
import com.caldeto.tc2.genericlist.GenericListAdapter;

import java.util.List;

import app.scan.NetworkScanResult;

/**
 * Lists the networks a doorbell in set-up mode has scanned as single-choice rows; a tap checks the
 * row and reports its network to the listener.
 */
public final class NetworkListScanAdapter extends GenericListAdapter {

    public interface Listener {
        void onNetworkSelected(NetworkScanResult network);
    }

    public final List<NetworkScanResult> networks;
    /** Hides the base class's move listener: this list reports selections only. */
    public Listener listener;
    /** -1 until a row is tapped. */
    public int selectedPosition = -1;

    public NetworkListScanAdapter(List<NetworkScanResult> networks, Listener listener) {
        this.networks = networks;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return networks == null ? 0 : networks.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_select_lock_item, parent, false);
        return new NetworkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NetworkViewHolder row = (NetworkViewHolder) holder;
        row.titleView.setText(networks.get(position).deviceName);
        row.radioButton.setChecked(position == selectedPosition);
    }

    public final class NetworkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TCTextView titleView;
        public final AppCompatRadioButton radioButton;

        NetworkViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_radio_title);
            radioButton = itemView.findViewById(R.id.radio_selection);
            itemView.setOnClickListener(this);
            radioButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = position;
            // The previously checked row is rebound too, so only one stays checked.
            notifyDataSetChanged();
            if (listener != null) {
                listener.onNetworkSelected(networks.get(position));
            }
        }
    }
}
