package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.ble.BleDevice;

import java.util.ArrayList;

/**
 * The devices a panel Bluetooth scan found, one row each (the name the device advertises, else its
 * address); tapping a row hands its device to the listener. The list is the caller's own: it
 * changes it in place and notifies.
 */
public final class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder> {

    /** Told which device the user picked. */
    public interface Listener {
        void onDeviceSelected(BleDevice device);
    }

    public final Context context;
    public final ArrayList<BleDevice> devices;
    public final Listener listener;

    public DeviceAdapter(Context context, ArrayList<BleDevice> devices, Listener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    public static final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView nameView;

        public DeviceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.ble_device_name);
        }
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DeviceViewHolder holder = new DeviceViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.ble_device_list_item, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION && devices.get(position) != null) {
                listener.onDeviceSelected(devices.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        BleDevice device = devices.get(position);
        holder.nameView.setText(device == null ? null : device.name != null ? device.name : device.address);
    }
}
