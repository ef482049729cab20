package adapter;

import android.content.Context;

import com.caldeto.tc2.ble.BleDevice;

import java.util.ArrayList;

import devicelist.DeviceListAdapter;
import kotlin.Unit;

/**
 * The panel set-up's form of {@link DeviceListAdapter}: the devices a panel Bluetooth scan found; a tapped row's
 * device is handed to the listener. The list is the caller's own: it changes it in place and notifies.
 */
public final class DeviceAdapter extends DeviceListAdapter {

    /** Told which device the user picked. */
    public interface Listener {
        void onDeviceSelected(BleDevice device);
    }

    public final Listener listener;

    public DeviceAdapter(Context context, ArrayList<BleDevice> devices, Listener listener) {
        super(context, devices, index -> {
            listener.onDeviceSelected(devices.get(index));
            return Unit.INSTANCE;
        });
        this.listener = listener;
    }
}
