package viewfinder;

import android.util.LongSparseArray;

import app.cache.CommonCache;
import app.helper.AppHelper;
import constants.DeviceTypeConstants;

/**
 * Partner enrollment lookups of the partner screens.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Whether the selected location holds a valid token of the partner: the token validity that
     * the partner list (PartnerDevicesCallback) caches per location, for Veldetro in armedStates,
     * for TCC in disarmedStates and for August in pendingStates (the August sign-in also sets it).
     * Other partners are not enrolled through a token and give false.
     */
    public static boolean isEnrolled(int partnerType) {
        CommonCache cache = CommonCache.getInstance();
        LongSparseArray<Boolean> tokenValidity;
        if (partnerType == DeviceTypeConstants.VELDETRO) {
            tokenValidity = cache.armedStates;
        } else if (partnerType == DeviceTypeConstants.TCC) {
            tokenValidity = cache.disarmedStates;
        } else if (partnerType == DeviceTypeConstants.AUGUST) {
            tokenValidity = cache.pendingStates;
        } else {
            return false;
        }
        return tokenValidity != null && Boolean.TRUE.equals(tokenValidity.get(AppHelper.getSelectedLocationId2()));
    }

    /**
     * Whether the partner type may be linked at the selected location: August locks with the
     * AlteTec feature outside EMEA locations, Carrier thermostats with the CARRIER_THERMOSTAT
     * feature. Other types are not linked through the location list and give false.
     */
    public static boolean isSupportedType(int partnerType) {
        if (partnerType == DeviceTypeConstants.DEVICE_TYPE_AUGUST_LOCK) {
            return !AppHelper.isFeatureEnabled("IsEMEALocation") && AppHelper.isFeatureEnabled("AlteTec");
        }
        if (partnerType == DeviceTypeConstants.DEVICE_TYPE_PROLYNXPLUS) {
            return AppHelper.isFeatureEnabled("CARRIER_THERMOSTAT");
        }
        return false;
    }
}
