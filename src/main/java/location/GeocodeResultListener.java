package location;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

public final class GeocodeResultListener implements Geocoder.GeocodeListener {
    /**
     * Stores the result in the shared static field that GeocodeCallable reads.
     */
    public final void onGeocode(List<Address> addresses) {
        LocationUtils.addresses = addresses;
    }
}
