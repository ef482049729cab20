package app.location.ui;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

public final class GeocodeResultListener implements Geocoder.GeocodeListener {
    public final AddressAutoCompleteAdapter adapter;

    public GeocodeResultListener(AddressAutoCompleteAdapter addressAutoCompleteAdapter) {
        this.adapter = addressAutoCompleteAdapter;
    }

    @Override // android.location.Geocoder.GeocodeListener
    public final void onGeocode(List<Address> list) {
        // Replaces the adapter's list without notifying it, so the dropdown does not refresh from
        // here.
        this.adapter.addresses = list;
    }
}
