package location;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class GeocodeResultListener implements Geocoder.GeocodeListener {
    /** Counted down once the lookup has answered, with addresses or an error. */
    public final CountDownLatch done = new CountDownLatch(1);
    public List<Address> addresses;

    /**
     * Keeps the result for the GeocodeCallable that waits on done.
     */
    public final void onGeocode(List<Address> addresses) {
        this.addresses = addresses;
        done.countDown();
    }

    @Override
    public final void onError(String errorMessage) {
        done.countDown();
    }
}
