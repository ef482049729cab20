/*
 * Binds a SparseArray of automation devices to list rows, each showing the device name and an
 * icon. The adapter reads the array by position: getCount and getItem use its size and valueAt,
 * and getView reaches the same entry through keyAt. The showSwitchIcons flag is fixed at
 * construction and picks one of two row styles. In one style the icon is chosen from the switch or
 * device type and the arrow is hidden. In the other the device's own icon resource is used and the
 * arrow is shown.
 */
package app.automation.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.AutomationDevice;
import com.caldeto.tc2.core.data.model.response.automation.AutomationSwitch;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.Objects;

public final class AutomationDeviceAdapter extends BaseAdapter {

    public final SparseArray<AutomationDevice> devices;
    public final Context context;
    public final boolean showSwitchIcons;

    public AutomationDeviceAdapter(SparseArray<AutomationDevice> aListDevices, Context aContext, boolean aShowSwitchIcons) {
        devices = aListDevices;
        context = aContext;
        showSwitchIcons = aShowSwitchIcons;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int aIndex) {
        return devices.valueAt(aIndex);
    }

    @Override
    public long getItemId(int aIndex) {
        // The id is the position, not the SparseArray key, so an item's id changes when entries
        // before it are added or removed.
        return aIndex;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int aIndex, View aView, ViewGroup aParent) {

        // The list reuses rows, and a recycled row keeps its old icon and visibilities, so each
        // branch below sets them again.
        if (aView == null) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Objects.requireNonNull(mInflater);
            // Inflating with a null parent means the root's layout attributes from the XML are not
            // applied, which the lint suppression accepts.
            aView = mInflater.inflate(R.layout.newdevice_list_item, null);
        }

        // This is the same object as valueAt(aIndex), found by mapping the position to its key and
        // looking it up again.
        AutomationDevice device = devices.get(devices.keyAt(aIndex));

        TCTextView textViewDeviceName = aView.findViewById(R.id.text_devicename);
        ImageView imageViewIcon = aView.findViewById(R.id.icon_device);
        ImageView rightArrow = aView.findViewById(R.id.right_arrow);

        textViewDeviceName.setText(device.mAutomationDeviceName);

        if (showSwitchIcons) {
            imageViewIcon.setVisibility(View.VISIBLE);

            // -1 means no drawable matched; the icon is then cleared.
            int resID = -1;

            // Only switches of type 1 use the icon id. For example, id 7 gives the fan drawable,
            // while 6 or any id above 8 leaves resID at -1 and clears the icon. Other switches and
            // all other devices go by device type instead.
            if (device instanceof AutomationSwitch && ((AutomationSwitch) device).mSwitchType == 1) {
                switch (((AutomationSwitch) device).mSwitchIconID) {
                    case 0:
                        resID = R.drawable.ic_switch_selected;
                        break;
                    case 1:
                        resID = R.drawable.ic_bulb_selected;
                        break;
                    case 2:
                        resID = R.drawable.ic_garage_door_selected;
                        break;
                    case 3:
                        resID = R.drawable.ic_sprinkler_selected;
                        break;
                    case 4:
                        resID = R.drawable.ic_pool_selected;
                        break;
                    case 5:
                        resID = R.drawable.ic_water_valve_selected;
                        break;
                    case 7:
                        resID = R.drawable.ic_fan_selected;
                        break;
                    case 8:
                        resID = R.drawable.ic_other_switch_selected;
                        break;
                }
            } else {
                // Types 0 and 200 share the bulb, and 1 and 201 share the blinds; any other type
                // clears the icon.
                switch (device.mAutomationDeviceType) {
                    case 0:
                    case 200:
                        resID = R.drawable.ic_bulb_selected;
                        break;
                    case 1:
                    case 201:
                        resID = R.drawable.ic_blinds_selected;
                        break;
                }
            }

            if (resID != -1) {
                imageViewIcon.setImageResource(resID);
            } else {
                imageViewIcon.setImageDrawable(null);
            }

            // INVISIBLE, unlike GONE, keeps the space the arrow takes in the row.
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
            // A value of -1 marks a device without its own icon, and the icon view is then removed
            // from the layout with GONE.
            if (device.mSwitchResIconId != -1) {
                imageViewIcon.setVisibility(View.VISIBLE);
                imageViewIcon.setImageResource(device.mSwitchResIconId);
            } else {
                imageViewIcon.setVisibility(View.GONE);
            }
        }
        return aView;
    }
}
