/*
 * Supplies geocoded address suggestions to a text field's dropdown. The filter turns the typed
 * text into up to ten Address results from Android's Geocoder. It either returns them to
 * publishResults or, where the listener call is supported, lets GeocodeResultListener replace
 * addresses later on the main thread. The shared addresses list then drives getCount, getItem and
 * getView, and convertResultToString supplies the text put back into the field when a suggestion
 * is picked.
 */
package app.location.ui;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.utils.DeviceUtils;

import location.LocationUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AddressAutoCompleteAdapter extends ArrayAdapter {
    public List<Address> addresses;
    public final Context context;
    public final int layoutResId;
    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * performFiltering hands its list to publishResults, which stores it in addresses. With the
     * listener-based geocoder, GeocodeResultListener stores it instead.
     */
    public final Filter filter = new Filter() {
        @Override // android.widget.Filter
        public final CharSequence convertResultToString(Object resultValue) {
            Address address = (Address) resultValue;
            String formatAddress = LocationUtils.formatAddress(address);
            address.getLatitude();
            address.getLongitude();
            return formatAddress;
        }

        @Override // android.widget.Filter
        public final Filter.FilterResults performFiltering(CharSequence charSequence) {
            Objects.toString(charSequence);
            AddressAutoCompleteAdapter addressAutoCompleteAdapter = AddressAutoCompleteAdapter.this;
            // Starts from the current list, so a null or empty query, or a device with no geocoder
            // backend, republishes what is shown instead of clearing it.
            List<Address> result = addressAutoCompleteAdapter.addresses;
            if (charSequence != null) {
                String query = charSequence.toString();
                addressAutoCompleteAdapter.getClass();
                if (query != null && !query.equals("") && Geocoder.isPresent()) {
                    Geocoder geocoder = new Geocoder(addressAutoCompleteAdapter.context);
                    try {
                        // Uses the listener-based geocoder call where supported
                        if (DeviceUtils.isGeocoderListenerSupported()) {
                            geocoder.getFromLocationName(query, 10, new GeocodeResultListener(addressAutoCompleteAdapter));
                            // The new results arrive later through the listener, so this hands on
                            // the list as it is now, which can still hold the previous query's
                            // results.
                            result = addressAutoCompleteAdapter.addresses;
                        } else {
                            result = geocoder.getFromLocationName(query, 10);
                        }
                    } catch (IOException e) {
                        e.getMessage();
                        // A geocoder I/O failure publishes an empty list, giving a count of 0 and
                        // an invalidated dropdown.
                        result = new ArrayList<>();
                    }
                    int size = addressAutoCompleteAdapter.addresses != null ? addressAutoCompleteAdapter.addresses.size() : 0;
                    List<Address> list = addressAutoCompleteAdapter.addresses;
                    if (list != null && size > 0) {
                        list.size();
                        for (int i = 0; i < size; i++) {
                            Address address = addressAutoCompleteAdapter.addresses.get(i);
                            address.getLocality();
                            address.getCountryName();
                        }
                    }
                }
            }
            Filter.FilterResults filterResults = new Filter.FilterResults();
            filterResults.values = result;
            // The count mirrors the list size, with null counted as 0, and publishResults reads it
            // to choose which notification to send.
            filterResults.count = result != null ? result.size() : 0;
            return filterResults;
        }

        @Override // android.widget.Filter
        public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            BaseAdapter adapter = AddressAutoCompleteAdapter.this;
            // On the listener path the list belongs to GeocodeResultListener, so only the direct
            // call's results are stored here.
            if (filterResults != null && !DeviceUtils.isGeocoderListenerSupported()) {
                AddressAutoCompleteAdapter.this.addresses = (List<Address>) filterResults.values;
            }
            if (filterResults != null && filterResults.count > 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyDataSetInvalidated();
            }
        }
    };

    public AddressAutoCompleteAdapter(Context context) {
        // The superclass gets no items; getCount, getItem and getView are overridden to read
        // addresses instead.
        super(context, R.layout.autocomplete_list_item);
        this.context = context;
        this.layoutResId = R.layout.autocomplete_list_item;
        this.addresses = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        List<Address> list = this.addresses;
        // A null list counts as empty.
        if (list != null && list.size() > 0) {
            return this.addresses.size();
        }
        return 0;
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    public final Object getItem(int position) {
        // Throws if the list is null or position is out of range; callers must stay below getCount().
        return this.addresses.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Every row reports id 0.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled row is reused as is; a new one is inflated unattached, because the list
            // view adds it itself.
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(this.layoutResId, viewGroup, false);
        }
        // A null list, an out-of-range position or a null entry all give null, and the row's text
        // is then left unchanged.
        Address address = (this.addresses == null || position >= this.addresses.size() || this.addresses.get(position) == null) ? null : this.addresses.get(position);
        if (address != null && this.addresses.size() > 0) {
            ((TextView) view.findViewById(R.id.autocompleteText)).setText(LocationUtils.formatAddress(address));
        }
        return view;
    }
}
