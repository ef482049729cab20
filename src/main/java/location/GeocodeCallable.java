package location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.caldeto.tc2.core.utils.VersionUtils;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.webrtc.EglBase;

/**
 * type selects the work: 0 turns a Context (first) and a Location (second) into one formatted
 * address string; any other value creates an EglBase from first (shared context) and second (config attributes).
 */
public final class GeocodeCallable implements Callable {
    public final int type;
    public final Object first;
    public final Object second;

    public GeocodeCallable(int type, Object first, Object second) {

        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() {
        int type = this.type;
        Object second = this.second;
        Object first = this.first;
        switch (type) {
            case 0:
                final Context context = (Context) first;
                final Location location = (Location) second;

                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                List<Address> found = null;

                try {
                    // A null location skips the lookup, so the result is null.
                    if (location != null) {
                        // Newer platforms deliver the result through the listener
                        if (VersionUtils.isTiramisuOrAbove()) {
                            final GeocodeResultListener listener = new GeocodeResultListener();
                            geocoder.getFromLocation(location.getLatitude(),
                                    location.getLongitude(), 1, listener);
                            listener.done.await();
                            found = listener.addresses;
                        } else {
                            LocationUtils.addresses = geocoder.getFromLocation(location.getLatitude(),
                                    location.getLongitude(), 1);
                            found = LocationUtils.addresses;
                        }
                    }

                } catch (Exception e) {
                    // Lookup failures are swallowed, so the result is then null.
                    e.getMessage();
                }
                // This uses only this call's lookup result.
                List<Address> addresses = found;
                String addressInfo = null;
                // Only the first address is used; a null or empty list returns null.
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    Objects.toString(address);
                    addressInfo = LocationUtils.formatAddress(addresses.get(0));

                }
                return addressInfo;
            default:
                return EglBase.create((EglBase.Context) first, (int[]) second);
        }
    }
}
