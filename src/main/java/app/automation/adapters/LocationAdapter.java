/*
 * Lists a partner's locations by name and acts on the one the user taps. Each holder is its own
 * click listener and reads the partner type from the PartnerDevicesEnrollmentState singleton. For
 * the five handled types it stores the chosen location and its id in the fragment's enrollment
 * state. It then either opens that location's devices or shows a dialog saying there are none. The
 * listener passed in must be a PartnerDevicesSelectLocationsFragment, since the click handler
 * casts it and uses that fragment's own locations list.
 */
package app.automation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import constants.DeviceTypeConstants;

import com.caldeto.tc2.R;
import com.caldeto.tc2.automation.common.data.model.DeviceLocationInfo;
import com.caldeto.tc2.automation.common.data.model.PartnerDevicesEnrollmentState;
import com.caldeto.tc2.automation.common.view.PartnerDevicesSelectLocationsFragment;
import com.caldeto.tc2.core.view.dialog.ConfirmationDialogFragment;
import com.caldeto.tc2.customviews.TCTextView;

import java.util.ArrayList;

/**
 * Adapter listing the locations of a partner's devices.
 **/
public final class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.LocationViewHolder> {

    /**
     * Context.
     **/
    public final Context context;

    /**
     * List of locations to show in this adapter.
     **/
    public final ArrayList<DeviceLocationInfo> locations;

    /**
     * Listener notified when a location is selected.
     **/
    public final LocationSelectionListener listener;

    public LocationAdapter(Context aContext, ArrayList<DeviceLocationInfo> aLocations, LocationSelectionListener aListener) {
        context = aContext;
        locations = aLocations;
        listener = aListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty; onBindViewHolder is then never called, so it needs no null
        // check of its own.
        return locations != null ? locations.size() : 0;
    }

    @Override
    public void onBindViewHolder(LocationViewHolder aHolder, int aPos) {
        String locationName = locations.get(aPos).getLocationName();

        // set name.
        aHolder.locationName.setText(locationName);
    }

    @Override
    public LocationViewHolder onCreateViewHolder(ViewGroup aParent, int aType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated against the parent without attaching, so RecyclerView adds the view itself and
        // the parent's layout params still apply.
        View view = layoutInflater.inflate(R.layout.lyric_location_item, aParent, false);
        return new LocationViewHolder(view);
    }

    /**
     * Holder for a location list item.
     */
    public final class LocationViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        /**
         * Name of location.
         **/
        public final TCTextView locationName;

        /**
         * Creates holder instance for a location list item.
         *
         * @param aItemView item view
         */
        public LocationViewHolder(View aItemView) {
            super(aItemView);
            locationName = aItemView.findViewById(R.id.loc_name);
            // The whole row takes the tap, not only the name.
            aItemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            PartnerDevicesSelectLocationsFragment fragment = (PartnerDevicesSelectLocationsFragment) listener;
            // For any partner type outside these five, a tap does nothing.
            if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.LYRIC
                    || PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.TCC
                    || PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.VELDETRO
                    || PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.AUGUST
                    || PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.CARRIER) {
                // Reads fragment.locations rather than this adapter's list, so both must hold the
                // same locations in the same order.
                fragment.enrollmentDataState.setLocation(fragment.locations.get(position));
                // Garage door locations keep their id as is, the others use its text form.
                if (PartnerDevicesEnrollmentState.getInstance().getmPartnerDeviceTypeId() == DeviceTypeConstants.VELDETRO) {
                    fragment.enrollmentDataState.setSelectedLocationId(fragment.locations.get(position).getLocationID());
                } else {
                    fragment.enrollmentDataState.setSelectedLocationId(String.valueOf(fragment.locations.get(position).getLocationID()));
                }
                // The location and its id are already stored above, whichever way this goes. An
                // empty device list leads to the dialog instead of the device list.
                if (fragment.locations.get(position).getDevices().size() > 0) {
                    fragment.showLocationDevices();
                } else {
                    ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
                    dialog.setDialogContent(fragment.getString(R.string.no_registered_devices),
                            fragment.getString(R.string.msg_there_are_no_registered), fragment.getString(R.string.ok), null,
                            fragment.dismissListener);
                    // Not cancelable, so only the OK button, handled by dismissListener, closes
                    // it.
                    dialog.setCancelable(false);
                    // The tag names this dialog within the parent fragment manager.
                    dialog.show(fragment.getParentFragmentManager(), "lyric_no_devices_dialog_id");
                }
            }
        }
    }

    /**
     * Declares no methods; the adapter reaches the listener's behaviour only by casting it to the
     * fragment type.
     */
    public interface LocationSelectionListener {
    }
}
