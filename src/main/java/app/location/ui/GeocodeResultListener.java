package app.location.ui;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class GeocodeResultListener implements Geocoder.GeocodeListener {
    public final AddressAutoCompleteAdapter adapter;

    public GeocodeResultListener(AddressAutoCompleteAdapter addressAutoCompleteAdapter) {
        this.adapter = addressAutoCompleteAdapter;
    }

    @Override // android.location.Geocoder.GeocodeListener
    public final void onGeocode(List<Address> list) {
        // Called off the UI thread, so the adapter's list is replaced, and the adapter told, on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            this.adapter.addresses = list;
            this.adapter.notifyDataSetChanged();
        });
    }
}
