package enrollment;

import com.caldeto.tc2.core.data.model.ElleFenData;

import app.api.dispatch.RequestDispatcher;
import app.cache.CommonCache;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import automationrequests.LockListRequest;
import models.AuthHeaders;
import models.DoorBellEnrollmentData;

/**
 * Builds what a doorbell enrollment sends and fetches the user's locks (request 60) once the
 * doorbell is joined, so the set-up can offer to associate one.
 */
public final class EnrollmentManager {
    private static EnrollmentManager instance;

    private EnrollmentManager() {
    }

    public static synchronized EnrollmentManager getInstance() {
        if (instance == null) {
            instance = new EnrollmentManager();
        }
        return instance;
    }

    public AuthHeaders createAuthHeaders(String accessToken) {
        return new AuthHeaders(accessToken);
    }

    /** The enrollment of the given partner doorbell, as a new (not yet associated) device. */
    public DoorBellEnrollmentData buildEnrollmentData(ElleFenData device, boolean existingUser) {
        DoorBellEnrollmentData data = new DoorBellEnrollmentData();
        data.setPartnerId(device.getPartnerDeviceID());
        data.setExistingUser(existingUser ? 1 : 0);
        return data;
    }

    /** Requests the signed-in user's locks; the result reaches callback under key 60. */
    public void fetchLockList(SubscriptionCallback callback) {
        long userId = CommonCache.getInstance().userInfo != null
                ? CommonCache.getInstance().userInfo.getUserID() : 0L;
        RequestManager.makeRequest(new LockListRequest(userId), RequestDispatcher.getInstance(), callback);
    }
}
