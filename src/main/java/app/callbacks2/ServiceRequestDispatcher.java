/*
 * Starts the app's REST calls, one method per request type. Each method casts the generic
 * BaseRequestModel to the type it expects and obtains a Retrofit service interface from
 * RetrofitClients. It then enqueues the call with a callback object carrying the retry count or
 * API key, the listener and the request; most of these callbacks also get an empty code array.
 * When creating the service throws CacheClearedException, the method returns quietly and the
 * listener is never called for that request. Where the user id is read from CommonCache it falls
 * back to 0 when no user info is cached, and location ids mostly come from AppHelper's selected
 * location.
 */
package app.callbacks2;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest;
import com.caldeto.tc2.core.data.model.request.user.OnboardAuthorityRequest;
import com.caldeto.tc2.network.camera.ICameraManager;
import com.caldeto.tc2.network.ipvideo.IVideoRestManager;
import com.caldeto.tc2.network.location.ILocationManager;
import com.caldeto.tc2.network.notifications.INotificationManager;
import com.caldeto.tc2.network.partition.IPartitionsManager;
import com.caldeto.tc2.network.user.IUserManager;
import com.caldeto.tc2.video.model.camera.EdiMaxCamera;

import app.adapter.AppConfig;
import app.api.handlers.SetLocationCallback;
import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.helper.AppHelper;
import app.request3.PingRequest;
import app.request3.SiteInfoRequest;
import app.model.request.EdiMaxCameraRequest;
import app.model.request.ListRequest;
import app.network.RetrofitClients;
import app.callback4.ConfirmationCallback;
import app.homecard.PartitionManagerFlagCallback;
import app.push.ConfigRequest;
import app.request6.QosDetailsRequest;
import app.task.HomeInfoTask;
import app.task.LocationUpdateTask;
import app.task.SystemInfoTask;
import app.user.PauseNotificationsRequest;
import app.user.UserDetailsRequest;
import exception.CacheClearedException;
import keypad.KeypadManager.ResponseCallback;
import onboard.OnboardAuthorityCallback;
import onboard.OnboardAuthorityHandler;
import onboard.OnboardResponseCallback;

public final class ServiceRequestDispatcher extends AppConfig implements OnboardAuthorityHandler {

    public static final int DEFAULT_ID = 0;
    public static final int DEFAULT_TYPE = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_STATE = 0;
    public static final int DEFAULT_FLAGS = 0;
    public static final int DEFAULT_MODE = 0;

    /**
     * Requests a live stream for the request's camera at the selected location, passing the
     * camera's device id and firmware version; the reply goes to CameraConfigCallback.
     */
    public static void startLiveStream(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        IVideoRestManager iVideoRestManager;
        try {
            iVideoRestManager = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        // Every other method that casts does so before the service lookup. Here a wrong request
        // type only throws ClassCastException once a service has been created.
        EdiMaxCameraRequest ediMaxCameraRequest = (EdiMaxCameraRequest) baseRequestModel;
        ediMaxCameraRequest.getClass();
        Long locationID = AppHelper.getSelectedLocationId2();
        // The partner id is fixed at 10 rather than taken from the request.
        Integer partnerId = 10;
        EdiMaxCamera ediMaxCamera = ediMaxCameraRequest.ediMaxCamera;
        // Reads the camera device's firmware, so a camera without device configuration or
        // firmware throws NullPointerException before anything is enqueued.
        iVideoRestManager.getPartnerCameraLiveStream(locationID, partnerId, (long) ediMaxCamera.getDeviceId(), ediMaxCamera.getCamera().getDevice().configuration.getFirmware().getVersion()).enqueue(new CameraConfigCallback(ediMaxCameraRequest.getmNumberOfRetries(), new int[0], ediMaxCameraRequest, requestCallback));
    }

    /**
     * Reads the saved home card order for the cached user and the selected location.
     * SystemInfoTask gets both the typed request and the original model, which are the same
     * object.
     */
    public static void fetchHomeCardOrder(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        PingRequest pingRequest = (PingRequest) baseRequestModel;
        ILocationManager iLocationManager;
        try {
            iLocationManager = RetrofitClients.createPrimaryService(ILocationManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        // getClass() dereferences the request, so a null request throws NullPointerException here
        // before any call is made.
        pingRequest.getClass();
        // With no cached user info the call is still sent, with user id 0.
        long userID = CommonCache.getInstance().userInfo != null ? CommonCache.getInstance().userInfo.getUserID() : 0L;
        Long selectedLocationId = AppHelper.getSelectedLocationId2();
        iLocationManager.getHomeCardOrder(Long.valueOf(userID), selectedLocationId).enqueue(new SystemInfoTask(pingRequest.getmNumberOfRetries(), new int[0], requestCallback, pingRequest, baseRequestModel));
    }

    /**
     * Fetches one location by the request's own location id, not the selected one;
     * LocationUpdateTask handles the reply.
     */
    public static void fetchLocation(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        GetLocationRequest getLocationRequest = (GetLocationRequest) baseRequestModel;
        ILocationManager iLocationManager;
        try {
            iLocationManager = RetrofitClients.createPrimaryService(ILocationManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        LocationUpdateTask locationUpdateTask = new LocationUpdateTask(getLocationRequest.getmNumberOfRetries(), new int[0], requestCallback, getLocationRequest);
        iLocationManager.getLocation(getLocationRequest.getLocationID()).enqueue(locationUpdateTask);
    }

    /**
     * Pauses all notifications with the fixed arguments TRUE and 0, so nothing in the request but
     * its API key affects the call.
     */
    public static void pauseNotifications(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        PauseNotificationsRequest pauseNotificationsRequest = (PauseNotificationsRequest) baseRequestModel;
        INotificationManager iNotificationManager;
        try {
            iNotificationManager = RetrofitClients.createPrimaryService(INotificationManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        pauseNotificationsRequest.getClass();
        // This InfoCallback is the app.callback4 class, built from the API key instead of a retry
        // count and codes. It differs from the InfoCallback used by fetchCameraStatus.
        iNotificationManager.pauseAllNotifications(Boolean.TRUE, 0).enqueue(new app.callback4.InfoCallback(pauseNotificationsRequest.getApiKey(), requestCallback, baseRequestModel));
    }

    /**
     * Fetches camera status for the selected location; the request supplies only its retry count.
     */
    public static void fetchCameraStatus(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        ListRequest listRequest = (ListRequest) baseRequestModel;
        IVideoRestManager iVideoRestManager;
        try {
            iVideoRestManager = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        listRequest.getClass();
        iVideoRestManager.getCameraStatus(AppHelper.getSelectedLocationId2()).enqueue(new InfoCallback(listRequest.getmNumberOfRetries(), new int[0], requestCallback, listRequest));
    }

    /**
     * Looks up QoS details by the request's MAC address.
     */
    public static void fetchQosDetails(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        QosDetailsRequest qosDetailsRequest = (QosDetailsRequest) baseRequestModel;
        ICameraManager iCameraManager;
        try {
            // The only call here built on the account service rather than the primary one.
            iCameraManager = RetrofitClients.createAccountService(ICameraManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        // SetLocationCallback takes no code array. The retry count is read through the base model,
        // which is the same object as the cast request.
        iCameraManager.getQosDetails(qosDetailsRequest.macAddress).enqueue(new SetLocationCallback(baseRequestModel.getmNumberOfRetries(), qosDetailsRequest, requestCallback, baseRequestModel));
    }

    /**
     * Saves the request's site info as the home card order for the cached user, or user 0, at the
     * selected location.
     */
    public static void saveHomeCardOrder(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        SiteInfoRequest siteInfoRequest = (SiteInfoRequest) baseRequestModel;
        ILocationManager iLocationManager;
        try {
            iLocationManager = RetrofitClients.createPrimaryService(ILocationManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        siteInfoRequest.getClass();
        long userID = CommonCache.getInstance().userInfo != null ? CommonCache.getInstance().userInfo.getUserID() : 0L;
        Long selectedLocationId = AppHelper.getSelectedLocationId2();
        iLocationManager.setHomeCardOrder(Long.valueOf(userID), selectedLocationId, siteInfoRequest.siteInfo).enqueue(new HomeInfoTask(siteInfoRequest.getmNumberOfRetries(), new int[0], requestCallback, siteInfoRequest));
    }

    /**
     * Updates the push subscription from the request for the cached user, or user 0; no location
     * id is sent.
     */
    public static void updatePushSubscription(RequestCallback requestCallback, BaseRequestModel baseRequestModel) {
        ConfigRequest configRequest = (ConfigRequest) baseRequestModel;
        INotificationManager iNotificationManager;
        try {
            iNotificationManager = RetrofitClients.createPrimaryService(INotificationManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        configRequest.getClass();
        long userID = CommonCache.getInstance().userInfo != null ? CommonCache.getInstance().userInfo.getUserID() : 0L;
        iNotificationManager.updatePushSubscription(Long.valueOf(userID), configRequest.subscription).enqueue(new ConfirmationCallback(configRequest.getmNumberOfRetries(), new int[0], requestCallback, baseRequestModel, configRequest));
    }

    /**
     * Fetches details of the cached user (0 when none is cached) with a fixed second argument of
     * 1. The reply is delivered to the KeypadManager.ResponseCallback listener through
     * OnboardResponseCallback.
     */
    @Override
    public void submitRequest(ResponseCallback userDetailsListener, BaseRequestModel baseRequestModel) {
        UserDetailsRequest userDetailsRequest = (UserDetailsRequest) baseRequestModel;
        IUserManager iUserManager;
        try {
            iUserManager = RetrofitClients.createPrimaryService(IUserManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        userDetailsRequest.getClass();
        long userID = CommonCache.getInstance().userInfo != null ? CommonCache.getInstance().userInfo.getUserID() : 0L;
        iUserManager.getUserDetails(userID, 1).enqueue(new OnboardResponseCallback(userDetailsRequest.getmNumberOfRetries(), new int[0], userDetailsListener, userDetailsRequest));
    }

    /**
     * Starts onboarding with the user, location and security device ids carried by the request
     * itself rather than the cache, reporting to the PartitionManagerFlagCallback listener.
     */
    @Override
    public void onboardAuthority(OnboardAuthorityRequest onboardAuthorityRequest, PartitionManagerFlagCallback onboardAuthorityListener) {
        IPartitionsManager iPartitionsManager;
        try {
            iPartitionsManager = RetrofitClients.createPrimaryService(IPartitionsManager.class);
        } catch (CacheClearedException unused) {
            return;
        }
        iPartitionsManager.onboardAuthority(onboardAuthorityRequest.getUserId(), onboardAuthorityRequest.getLocationId(), onboardAuthorityRequest.getSecurityDeviceId()).enqueue(new OnboardAuthorityCallback(onboardAuthorityRequest.getmNumberOfRetries(), new int[0], onboardAuthorityListener, onboardAuthorityRequest));
    }
}
