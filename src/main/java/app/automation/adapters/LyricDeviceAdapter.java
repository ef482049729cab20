/*
 * Lists a partner's devices, each with a checkbox, and reports the user's selection changes to
 * PartnerSelectDeviceFragment. onBindViewHolder casts each item's base info to the class for
 * deviceType to read its name and config state. It then sets the checkbox from that state and from
 * checkedPositions, the positions the user has toggled. Programmatic changes are kept from the
 * fragment in two ways. The change listener is attached only on the checkbox's first touch, and
 * during binding the checkbox carries a non-null tag that onCheckedChanged ignores.
 */
package app.automation.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import constants.DeviceTypeConstants;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.Devices;
import com.caldeto.tc2.automation.common.view.PartnerSelectDeviceFragment;
import com.caldeto.tc2.automation.partnerdevices.altetec.data.AlteTecInfo;
import com.caldeto.tc2.automation.partnerdevices.carrier.data.CarrierInfo;
import com.caldeto.tc2.automation.partnerdevices.veldetro.data.model.VeldetroGarageDoorInfo;
import com.caldeto.tc2.automation.partnerdevices.lyric.data.model.LyricDeviceInfo;
import com.caldeto.tc2.automation.partnerdevices.tcc.data.model.TCCDeviceInfo;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter listing a partner's devices, each with a checkbox to select it.
 **/
public final class LyricDeviceAdapter extends RecyclerView.Adapter<LyricDeviceAdapter.LyricDeviceViewHolder> {

    /**
     * Context.
     **/
    public final Context context;

    /**
     * Listener to update device selection change for each device tile.
     **/
    public final DeviceSelectionListener listener;

    /**
     * List of devices to show in this adapter.
     **/
    public final List<Devices> devices;

    /**
     * Partner device type, used to read the device info of each item.
     **/
    public final int deviceType;

    /**
     * Positions whose selection was changed by the user.
     **/
    public final List<Integer> checkedPositions;

    /**
     * The lists are stored, not copied, so changes the caller makes to checkedPositions show on
     * the next bind.
     */
    public LyricDeviceAdapter(Context aContext, ArrayList aDevices, DeviceSelectionListener aListener, ArrayList aCheckedPosition, int aDeviceType) {
        context = aContext;
        devices = aDevices;
        listener = aListener;
        checkedPositions = aCheckedPosition;
        deviceType = aDeviceType;
    }

    @Override
    public int getItemCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public void onBindViewHolder(LyricDeviceViewHolder aHolder, int aPos) {
        // These are the values used when deviceType matches none of the five partners: an empty
        // name and status -1, which the switch below ignores.
        String deviceName = "";
        int status = -1;

        // Each branch casts the base info to that partner's class, so a device whose info is of
        // another class throws ClassCastException here.
        if (deviceType == DeviceTypeConstants.LYRIC) {
            LyricDeviceInfo deviceInfo = (LyricDeviceInfo) devices.get(aPos).getBaseDeviceInfo();
            status = deviceInfo.getDeviceConfiguration().getConfigState();
            deviceName = deviceInfo.getDeviceName();
        } else if (deviceType == DeviceTypeConstants.TCC) {
            TCCDeviceInfo deviceInfo = (TCCDeviceInfo) devices.get(aPos).getBaseDeviceInfo();
            status = deviceInfo.getDeviceConfiguration().getConfigState();
            deviceName = deviceInfo.getDeviceName();
        } else if (deviceType == DeviceTypeConstants.VELDETRO) {
            VeldetroGarageDoorInfo deviceInfo = (VeldetroGarageDoorInfo) devices.get(aPos).getBaseDeviceInfo();
            status = deviceInfo.getDeviceConfiguration().getConfigState();
            deviceName = deviceInfo.getDeviceName();
        } else if (deviceType == DeviceTypeConstants.AUGUST) {
            AlteTecInfo deviceInfo = (AlteTecInfo) devices.get(aPos).getBaseDeviceInfo();
            status = deviceInfo.getDeviceConfiguration().getConfigState();
            deviceName = deviceInfo.getDeviceName();
        } else if (deviceType == DeviceTypeConstants.CARRIER) {
            CarrierInfo deviceInfo = (CarrierInfo) devices.get(aPos).getBaseDeviceInfo();
            status = deviceInfo.getDeviceConfiguration().getConfigState();
            deviceName = deviceInfo.getDeviceName();
        }

        // set name.
        aHolder.deviceName.setText(deviceName);

        // Status 0 or 1 gives an enabled row whose checkbox the user can change, and 2 gives a
        // checked, disabled row. Any other status changes nothing, so a recycled row keeps what it
        // last showed.
        switch (status) {

            case 0:
            case 1:

                if (deviceType == DeviceTypeConstants.LYRIC) {
                    status = ((LyricDeviceInfo) devices.get(aPos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
                } else if (deviceType == DeviceTypeConstants.TCC) {
                    status = ((TCCDeviceInfo) devices.get(aPos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
                } else if (deviceType == DeviceTypeConstants.VELDETRO) {
                    status = ((VeldetroGarageDoorInfo) devices.get(aPos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
                } else if (deviceType == DeviceTypeConstants.AUGUST) {
                    status = ((AlteTecInfo) devices.get(aPos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
                } else if (deviceType == DeviceTypeConstants.CARRIER) {
                    status = ((CarrierInfo) devices.get(aPos).getBaseDeviceInfo()).getDeviceConfiguration().getConfigState();
                }

                // programmatically set the checkboxes in the list
                aHolder.checkBox.setTag("Triggered programatically");
                // A toggled position shows the opposite of its state. With status 1 and aPos not
                // in checkedPositions the box is checked; once aPos is added it shows unchecked.
                // Status 0 works the other way round.
                aHolder.checkBox.setChecked(checkedPositions.contains(aPos) ? status == 0 : status != 0);
                // Cleared right away so that the next change, made by the user, reaches
                // onCheckedChanged.
                aHolder.checkBox.setTag(null);

                // enabling them.
                aHolder.checkBox.setEnabled(true);
                aHolder.deviceName.setEnabled(true);
                break;
            // Devices in this state are shown as selected and cannot be toggled, and the name is
            // disabled along with the checkbox.
            case 2:

                aHolder.checkBox.setTag("Triggered programatically");
                aHolder.checkBox.setChecked(true);
                aHolder.checkBox.setTag(null);
                aHolder.checkBox.setEnabled(false);
                aHolder.deviceName.setEnabled(false);

                break;
            default:
                break;
        }
    }

    @Override
    public LyricDeviceViewHolder onCreateViewHolder(ViewGroup aParent, int aType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.lyric_devices_item, aParent, false);
        return new LyricDeviceViewHolder(view);
    }

    /**
     * Holder for a device list item.
     */
    public final class LyricDeviceViewHolder extends RecyclerView.ViewHolder
            implements CompoundButton.OnCheckedChangeListener, View.OnTouchListener {

        /**
         * Name of device.
         **/
        public final TCTextView deviceName;

        /**
         * Checkbox to select the device.
         **/
        public final CheckBox checkBox;

        /**
         * Creates holder instance for a device list item.
         *
         * @param aItemView item view
         */
        public LyricDeviceViewHolder(View aItemView) {
            super(aItemView);
            deviceName = aItemView.findViewById(R.id.device_name);
            checkBox = aItemView.findViewById(R.id.checked_device);
            checkBox.setOnTouchListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            // A non-null tag means onBindViewHolder made the change, so the fragment is not told.
            // The listener must be a PartnerSelectDeviceFragment for this cast to succeed.
            if (compoundButton.getTag() == null) {
                ((PartnerSelectDeviceFragment) listener).onDeviceClicked(getAdapterPosition(), isChecked);
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Attaches the change listener on the first touch. Returning false lets the checkbox
            // still handle the touch and toggle itself.
            checkBox.setOnCheckedChangeListener(this);
            return false;
        }
    }

    /**
     * Declares no methods; selection changes reach the fragment through a cast in onCheckedChanged
     * instead.
     */
    public interface DeviceSelectionListener {
    }
}
