/*
 * Turns one request object into one remote call, chosen by the request's integer API key. Each
 * case casts the request to the model class for that key, builds a Retrofit service interface from
 * RetrofitClients, fills the call's arguments from the request, the cached selected location or
 * AppSettings, and enqueues the call with a callback. Most cases hand that callback the shared
 * ResponseCallback, so results reach RequestManager subscribers. Keys 61 and 87 instead route the
 * camera list to a callback that holds this handler. Keys 72, 73 and 1070 hand the whole request
 * to ServiceRequestDispatcher. Every call is asynchronous, so handle returns before any response
 * arrives.
 */
package app.streaming.callback;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.camera.EnrollPartnerCameraRequest;
import com.caldeto.tc2.core.data.model.request.camera.RemovePartnerCameraRequest;
import com.caldeto.tc2.core.data.model.request.camera.SaveVAVZoneInfoRequest;
import com.caldeto.tc2.core.data.model.request.camera.TriggerVideoCaptureRequest;
import com.caldeto.tc2.network.camera.ICameraManager;
import com.caldeto.tc2.network.ipvideo.IVideoRestManager;
import com.caldeto.tc2.network.location.ILocationManager;
import com.caldeto.tc2.video.camera.data.model.response.AIOSettingsData;
import com.caldeto.tc2.video.model.camera.Camera;
import com.caldeto.tc2.video.model.camera.ICamera;
import com.caldeto.tc2.video.unicorn.data.model.requests.UnicornGetAllEventsRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import app.cache.CommonCache;
import app.callbacks2.AioSettingsCallback;
import app.callbacks2.ApiKeyFailureCallback;
import app.callbacks2.CameraCallback;
import app.callbacks2.CameraListCallback;
import app.callbacks2.CameraSettingsCallback;
import app.callbacks2.DeviceListCallback;
import app.callbacks2.EmptyResponseCallback;
import app.callbacks2.IntegerCallback;
import app.callbacks2.MotionAreaCallback;
import app.callbacks2.NetworkInfoCallback;
import callbacks.PartnerCameraRemoveCallback;
import app.callbacks2.RequestModelCallback;
import app.callbacks2.ResultCheckCallback;
import app.callbacks2.ResultCodeCallback;
import app.callbacks2.SceneSettingsCallback;
import app.callbacks2.ServiceRequestDispatcher;
import app.callbacks2.SimpleResultCallback;
import app.callbacks2.VideoCaptureCallback;
import app.callbacks2.ZoneCallback;
import request.dispatch.RequestHandler;
import exception.CacheClearedException;
import handlers.ActivityFeedbackCallback;
import app.api.handlers.ApiKeyErrorCallback;
import app.api.handlers.CameraSettingsParseCallback;
import handlers.DeviceConfigurationCallback;
import app.api.handlers.DeviceIdCallback;
import app.api.handlers.EnrollPartnerCameraCallback;
import app.api.handlers.GatewayConstCallback;
import app.api.handlers.ListWrapCallback;
import app.api.handlers.ModelResponseCallback;
import handlers.PrivacyResponseCallback;
import app.api.handlers.RemovePartnerCameraCallback;
import app.api.handlers.RequestIdsCallback;
import app.api.handlers.ResponseMergeCallback;
import app.api.handlers.ResultDataCallback;
import app.api.handlers.ResultUnwrapCallback;
import app.api.handlers.SaveVAVZoneInfoCallback;
import app.api.handlers.SimpleResponseCallback;
import app.api.handlers.StatusCheckCallback;
import app.api.handlers.UnwrapResponseCallback;
import app.api.handlers.WrapResponseCallback;
import app.api.handlers.YResponseCallback;
import app.api.handlers.ZoneInfoCallback;
import app.helper.AppHelper;
import app.request3.SiteInfoRequest;
import app.camera.model.NameValuePair;
import app.network.RetrofitClients;
import app.request.GenericRequestModel;
import app.request.RequestCode114Model;
import app.request.RequestCode117Model;
import app.model.request.AioSettingsRequest;
import app.model.request.CameraIdRequest;
import app.model.request.CameraRequest;
import app.model.request.CameraSourceRequest;
import app.model.request.CameraStatusRequest;
import app.model.request.DefaultRequest;
import app.model.request.DeleteRequest;
import app.model.request.DeviceInfo;
import app.model.request.DeviceStatusRequest;
import app.model.request.EdiMaxSettingsRequest;
import app.model.request.EventIdRequest;
import app.model.request.PageRequest;
import requests.PartnerCameraRemoveRequest;
import app.model.request.PartnerSettingRequest;
import app.model.request.PtzMoveRequest;
import app.model.request.StatusRequest;
import app.model.request.TimestampRequest;
import app.model.request.TriggerMotionViewerVoDRequest;
import app.model.request.UpdateCameraPartitionFtueFlagRequest;
import app.model.request.UserNameRequest;
import camera.response.CameraListResponse;
import camera.response.DeviceInfoResponse;
import app.settings2.AppSettings;
import app.events3.NotificationList;
import app.request6.CameraInfoRequest;
import app.request6.DeviceCreateRequest;
import app.request6.DeviceIdRequest;
import app.request6.DeviceIdRequest2;
import app.request6.DeviceToggleRequest;
import app.request6.ObjectFeedbackRequest;
import app.request6.OperationRequest;
import unicorn.PrivacyAcceptanceRequest;
import app.request6.PrivacyRequest;
import unicorn.PrivacyResponseRequest;
import unicorn.TransactionsRequest;
import app.request6.UnicornClipCalendarRequest;
import unicorn.UnicornFiltersRequest;

/**
 * A single instance serves every request routed here, so the fields below are shared by all cases
 * and all in-flight calls.
 */
public final class CameraRequestHandler extends RequestHandler {
  /**
   * Created lazily by getInstance. The field is public and not final, so outside code can replace
   * it or set it to null, and the next getInstance call then builds a new handler.
   */
  public static CameraRequestHandler sInstance;
  /**
   * Set back to null each time key 61 starts a new camera list fetch, so a value kept from an
   * earlier fetch is not carried into the new one.
   */
  public CameraListResponse pendingRequest;
  /**
   * ResponseCallback has no fields, so this one instance can be shared by every call enqueued
   * below without results from different requests mixing.
   */
  public final ResponseCallback callback = new ResponseCallback();

  /**
   * synchronized makes the null check and the creation atomic, so two threads calling this at the
   * same moment cannot each build their own handler.
   */
  public static synchronized CameraRequestHandler getInstance() {
    if (sInstance == null) {
      sInstance = new CameraRequestHandler();
    }
    return sInstance;
  }

  /**
   * Each case casts the request to the class expected for its key. A request whose key does not
   * match its class fails here with ClassCastException before any network call is made.
   */
  @Override
  public final void handle(BaseRequestModel request) {
    BaseRequestModel r = request;
    switch (r.getApiKey()) {
      case 61: {
        // Cleared before the new fetch is enqueued, so anything reading it while the call is in
        // flight sees no stale list.
        pendingRequest = null;
        request.getApiKey();
        // The listener holds this handler, so the camera list result comes back into it rather
        // than going straight to the shared callback.
        StreamInfoCallback listListener = new StreamInfoCallback(this);
        DefaultRequest defaultRequest = (DefaultRequest) request;
        String sessionId = CommonCache.getInstance().sessionId;
        AppHelper.getSelectedLocationId2();
        IVideoRestManager videoService = null;
        // When building the service throws CacheClearedException, the request is abandoned without
        // invoking any callback. A caller waiting on RequestManager then receives neither success
        // nor failure. Every case below that builds a service follows the same rule.
        try {
          videoService = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Fetches the camera list for the currently selected location, not a location carried on
        // the request. getmNumberOfRetries hands the request's retry budget to the callback, and
        // the empty int array is passed as is.
        videoService.getAllCameraLocationList(AppHelper.getSelectedLocationId2())
            .enqueue(
                new CameraListCallback(
                    defaultRequest.getmNumberOfRetries(),
                    new int[] {},
                    listListener,
                    defaultRequest));
        break;
      }
      case 62: {
        // Reads the wireless status of the request's camera by its device MAC address.
        // NetworkInfoCallback receives both the typed request and the raw request, and these are
        // the same object.
        CameraRequest cameraRequest = (CameraRequest) r;
        Camera cam = cameraRequest.camera;
        String mac = cam.getDevice().macAddress;
        ICameraManager cameraService = null;
        try {
          cameraService = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        cameraService.getWirelessStatus(cam.getDevice().macAddress, 0)
            .enqueue(new NetworkInfoCallback(cameraRequest.getmNumberOfRetries(), new int[] {}, cameraRequest, callback, request));
        break;
      }
      case 64: {
        // The MAC is reached through the wrapper: ICamera, then its Camera, then the device. A
        // null at any step throws NullPointerException before the call is built.
        final CameraSourceRequest apiRequest = (CameraSourceRequest) r;
        final ICamera camera = apiRequest.camera;
        String cameraMacAddress = camera.getCamera().getDevice().macAddress;
        IVideoRestManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // CameraCallback is given request and apiRequest, which are the same object seen as two
        // types.
        service.updateFirmware(camera.getCamera().getDevice().macAddress, -1)
            .enqueue(
                new CameraCallback(
                    apiRequest.getmNumberOfRetries(), new int[] {}, callback, request, apiRequest));
        break;
      }
      case 65: {
        PtzMoveRequest ptzRequest = (PtzMoveRequest) r;
        IVideoRestManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The PtzMoveRequest itself is the call's argument, so whatever fields it holds go
        // straight into the request sent.
        service.moveCamera(ptzRequest)
            .enqueue(
                new ApiKeyFailureCallback(
                    ptzRequest.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    ptzRequest));
        break;
      }
      case 66: {
        StatusRequest statusRequest = (StatusRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Only the name and status fields of the request are sent. RequestModelCallback takes no
        // int array, unlike most callbacks here.
        service.WLLED_Control(statusRequest.name, statusRequest.status)
            .enqueue(
                new RequestModelCallback(
                    statusRequest.getmNumberOfRetries(),
                    callback,
                    request));
        break;
      }
      case 68: {
        DeviceStatusRequest deviceStatusReq = (DeviceStatusRequest) r;
        IVideoRestManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        ResultCodeCallback presetCallback =
            new ResultCodeCallback(
                deviceStatusReq.getmNumberOfRetries(), new int[] {}, callback, deviceStatusReq);
        // The preset is stored under the request's deviceName with its count. The callback is
        // built first and then enqueued, which behaves the same as building it inline.
        service.storePreset(deviceStatusReq.deviceName, deviceStatusReq.count)
            .enqueue(presetCallback);
        break;
      }
      case 69: {
        CameraStatusRequest cameraStatusRequest = (CameraStatusRequest) r;
        IVideoRestManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // retryCount is a field of the request that is sent to the server, and it is separate from
        // getmNumberOfRetries, which sets the callback's retry budget. For example, retryCount 2
        // with a budget of 3 sends 2 as the call argument and lets the callback try up to 3 times.
        int totalRetries = cameraStatusRequest.retryCount;
        service.goToPresent(cameraStatusRequest.mac, totalRetries)
            .enqueue(
                new IntegerCallback(
                    cameraStatusRequest.getmNumberOfRetries(), new int[] {}, callback, request, cameraStatusRequest));
        break;
      }
      // Keys 72 and 73 build no service here. Service creation and any CacheClearedException are
      // therefore handled inside ServiceRequestDispatcher, which still reports through the shared
      // callback.
      case 72:
        ServiceRequestDispatcher.fetchCameraStatus(callback, request);
        break;
      case 73:
        ServiceRequestDispatcher.startLiveStream(callback, request);
        break;
      case 74: {
        EnrollPartnerCameraRequest enrollReq = (EnrollPartnerCameraRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Partner camera identity comes from the request. Brand and server URL come from the
        // AppSettings singleton at the moment of the call, so a settings change after the request
        // was built is still picked up. The last argument is always Boolean.FALSE.
        DeviceInfo deviceInfo =
            new DeviceInfo(
                enrollReq.getPartnerCameraMACAddress(),
                enrollReq.getPartnerCameraName(),
                enrollReq.getPartnerCameraSerialNumber(),
                enrollReq.getPartnerCameraType(),
                AppSettings.getInstance().brand,
                AppSettings.getInstance().serverUrl,
                Boolean.FALSE);
        // The location and partner ids come from the request, not from the selected location. The
        // third argument is the constant -1.
        service.enrollPartnerCamera(
                enrollReq.getLocationId(),
                enrollReq.getPartnerId(),
                -1,
                deviceInfo)
            .enqueue(
                new EnrollPartnerCameraCallback(
                    enrollReq.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    enrollReq));
        break;
      }
      case 76: {
        RemovePartnerCameraRequest removeReq = (RemovePartnerCameraRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Every argument is taken from the request: partner id, location id and serial number. Key
        // 81 calls a method of the same name with a constant and the selected location instead.
        service.removePartnerCamera(
                removeReq.getPartnerId(),
                removeReq.getLocationId(),
                removeReq.getPartnerCameraSerialNumber())
            .enqueue(
                new RemovePartnerCameraCallback(
                    removeReq.getmNumberOfRetries(), new int[] {}, callback, removeReq));
        break;
      }
      case 78: {
        EdiMaxSettingsRequest ediMaxReq = (EdiMaxSettingsRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The constant 10 comes before the location here, while key 79 passes the location first
        // and then 10. Any change to one call should be checked against the argument order of the
        // other.
        service.getPartnerCameraSettings(
                10,
                AppHelper.getSelectedLocationId2(),
                ediMaxReq.deviceId)
            .enqueue(
                new MotionAreaCallback(
                    ediMaxReq.getmNumberOfRetries(),
                    new int[] {},
                    ediMaxReq,
                    callback,
                    request));
        break;
      }
      case 79: {
        PartnerSettingRequest partnerReq = (PartnerSettingRequest) r;
        IVideoRestManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Saves the request's name and setting for the selected location. The constant 10 is the
        // second argument here, the reverse of the order used by key 78.
        service.savePartnerCameraSettings(
                AppHelper.getSelectedLocationId2(),
                10,
                partnerReq.name,
                partnerReq.setting)
            .enqueue(
                new CameraSettingsCallback(
                    partnerReq.getmNumberOfRetries(), new int[] {}, partnerReq, callback));
        break;
      }
      case 80: {
        PageRequest pageRequest = (PageRequest) r;
        IVideoRestManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // pageSize and pageToken from the request are passed through unchanged, so paging state
        // lives entirely in the request object the caller builds.
        service.recordPartnerCameraVideo(
                AppHelper.getSelectedLocationId2(),
                pageRequest.pageSize,
                pageRequest.pageToken)
            .enqueue(
                new ResultCheckCallback(
                    pageRequest.getmNumberOfRetries(), new int[] {}, callback, request, pageRequest));
        break;
      }
      case 81: {
        PartnerCameraRemoveRequest partnerRemoveRequest = (PartnerCameraRemoveRequest) r;
        ICameraManager removeMgr = null;
        try {
          removeMgr = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Unlike key 76, the location is the current selection and the first argument is a
        // constant. Only the serial number comes from the request.
        removeMgr.removePartnerCamera(
                10,
                AppHelper.getSelectedLocationId2(),
                partnerRemoveRequest.serialNumber)
            .enqueue(
                new PartnerCameraRemoveCallback(
                    partnerRemoveRequest.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    partnerRemoveRequest));
        break;
      }
      case 82: {
        EventIdRequest eventIdRequest = (EventIdRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // eventId is narrowed to int by the cast, so a value outside the int range does not reach
        // the server intact. The second argument is a fixed literal.
        service.takeVideoPirSnapshots(
                (int) eventIdRequest.eventId, "additionalInfo")
            .enqueue(new StatusCheckCallback(eventIdRequest.getmNumberOfRetries(),
                new int[] {}, callback, eventIdRequest));
        break;
      }
      case 83: {
        UserNameRequest activationStatusRequest = (UserNameRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Activation status is looked up for the request's userName within the currently selected
        // location.
        service.getCameraActivationStatus(
                AppHelper.getSelectedLocationId2(), activationStatusRequest.userName)
            .enqueue(
                new YResponseCallback(
                    activationStatusRequest.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    activationStatusRequest));
        break;
      }
      case 87: {
        DeleteRequest deleteRequest = (DeleteRequest) r;
        // The lookup callback holds both this handler and the DeleteRequest, so the camera list
        // fetched below is handled together with the delete request rather than being published
        // directly.
        CameraLookupCallback lookupCallback = new CameraLookupCallback(this, deleteRequest);
        IVideoRestManager videoService = null;
        try {
          videoService = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        int numberOfRetries = deleteRequest.getmNumberOfRetries();
        // This is the same list call as key 61. Only the receiving callback differs, so changes to
        // that call affect both keys.
        videoService.getAllCameraLocationList(AppHelper.getSelectedLocationId2())
            .enqueue(
                new CameraListCallback(
                    numberOfRetries, new int[] {}, lookupCallback, deleteRequest));
        break;
      }
      case 89: {
        TimestampRequest timestampRequest = (TimestampRequest) r;
        IVideoRestManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Only the request's timestamp varies. The second argument is a fixed literal.
        service.getVideoPIRConfiguration(
                timestampRequest.timestamp, "empty string")
            .enqueue(
                new AioSettingsCallback(
                    timestampRequest.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    timestampRequest));
        break;
      }
      case 90: {
        AioSettingsRequest aioReq = (AioSettingsRequest) r;
        IVideoRestManager mgrAio = null;
        try {
          mgrAio = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Builds a new DeviceInfoResponse from the request's id and the device name, system,
        // video, motion and event data of its AIOSettingsData. A null settings field throws
        // NullPointerException here, before any call is made.
        DeviceInfoResponse data = new DeviceInfoResponse();
        data.setDeviceId(aioReq.id);
        AIOSettingsData aioSettings = aioReq.settings;
        data.setDeviceName(aioSettings.getDeviceName());
        data.setSystemData(aioSettings.getSystemData());
        data.setVideoData(aioSettings.getVideoData());
        data.setMotionData(aioSettings.getMotionData());
        data.setEventData(aioSettings.getEventData());
        // clearAdditionalInfo runs after the copies and before the update, so the body sent
        // carries only the five copied parts and the id.
        data.clearAdditionalInfo();
        mgrAio
            .updateVideoPIRConfiguration(data)
            .enqueue(new EmptyResponseCallback(aioReq.getmNumberOfRetries(), new int[] {}, callback, aioReq));
        break;
      }
      case 91: {
        CameraIdRequest cameraIdRequest = (CameraIdRequest) r;
        ICameraManager cameraMgr = null;
        try {
          cameraMgr = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Looks up the request's cameraId, with the constant 1 as the second argument.
        cameraMgr.getCameraInformation(cameraIdRequest.cameraId, 1)
            .enqueue(
                new CameraSettingsParseCallback(
                    cameraIdRequest.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    cameraIdRequest));
        break;
      }
      case 107: {
        SiteInfoRequest siteInfoRequest = (SiteInfoRequest) r;
        ILocationManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ILocationManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // When no user info is cached, the user id falls back to 0L and the call is still sent.
        // For example, after a cache reset userInfo is null, so setHomeCardOrder receives 0 as the
        // user.
        long userId =
            CommonCache.getInstance().userInfo != null
                ? CommonCache.getInstance().userInfo.getUserID()
                : 0L;
        // The site info from the request is stored against the current user and the selected
        // location. The retry budget is read through request, which is the same object as
        // siteInfoRequest.
        service.setHomeCardOrder(
                userId,
                AppHelper.getSelectedLocationId2(),
                siteInfoRequest.siteInfo)
            .enqueue(
                new ZoneCallback(
                    request.getmNumberOfRetries(), new int[] {}, callback, siteInfoRequest));
        break;
      }
      case 113: {
        TriggerVideoCaptureRequest triggerRequest = (TriggerVideoCaptureRequest) r;
        triggerRequest.getMac();
        IVideoRestManager triggerMgr = null;
        try {
          triggerMgr = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Triggers a capture for the request's MAC address, with 0L as the second argument.
        triggerMgr.postTriggerVideo(triggerRequest.getMac(), 0L)
            .enqueue(
                new VideoCaptureCallback(
                    triggerRequest.getmNumberOfRetries(), new int[] {}, callback, triggerRequest));
        break;
      }
      case 114: {
        RequestCode114Model eventRequest = (RequestCode114Model) r;
        IVideoRestManager videoService = null;
        try {
          videoService = RetrofitClients.createPrimaryService(IVideoRestManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Only the selected location varies. The request itself is used only for its retry budget
        // and for the callback.
        videoService.getEventMetaData(AppHelper.getSelectedLocationId2(), "")
            .enqueue(
                new SceneSettingsCallback(
                    eventRequest.getmNumberOfRetries(), new int[] {}, callback, eventRequest));
        break;
      }
      case 115: {
        GenericRequestModel genericRequest = (GenericRequestModel) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // A newly constructed NotificationList is posted, so nothing from genericRequest goes into
        // the body. The request only supplies the retry budget and is handed to the callback.
        NotificationList notificationRequest = new NotificationList();
        service.postNotification(
                AppHelper.getSelectedLocationId2(), notificationRequest)
            .enqueue(
                new SimpleResultCallback(
                    genericRequest.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    genericRequest,
                    request));
        break;
      }
      case 117: {
        RequestCode117Model requestCode117Model = (RequestCode117Model) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Takes no arguments. DeviceListCallback receives requestCode117Model and request, which
        // are the same object.
        service.getNotificationList()
            .enqueue(
                new DeviceListCallback(
                    request.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    requestCode117Model,
                    request));
        break;
      }
      case 1028: {
        SaveVAVZoneInfoRequest saveVAVZoneInfoRequest = (SaveVAVZoneInfoRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The body is a two-key map, ZoneIds and CameraSerialNumber, both copied from the request.
        // The location comes from the request's own getSelectedLocationId, not from AppHelper.
        HashMap<String, Object> map = new HashMap<>();
        map.put("ZoneIds", saveVAVZoneInfoRequest.getZoneIds());
        map.put(
            "CameraSerialNumber", saveVAVZoneInfoRequest.getCameraSerialNumber());
        service
            .saveCameraSettings(
                saveVAVZoneInfoRequest.getSelectedLocationId(), map)
            .enqueue(
                new SaveVAVZoneInfoCallback(
                    saveVAVZoneInfoRequest.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1037: {
        UpdateCameraPartitionFtueFlagRequest updateFlagRequest = (UpdateCameraPartitionFtueFlagRequest) r;
        ICameraManager updateFlagMgr = null;
        try {
          updateFlagMgr = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The flag is a Boolean object, so a null on the request is passed through to the call as
        // is, not turned into false.
        Boolean enabled = updateFlagRequest.enabled;
        updateFlagMgr.updateCameraPartitionFtueFlag(updateFlagRequest.locationId, enabled)
            .enqueue(new SimpleResponseCallback(updateFlagRequest.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1045: {
        DeviceCreateRequest createRequest = (DeviceCreateRequest) r;
        ICameraManager service = null;
        try {
          // From key 1045 upward, every case except 1046 and 1053 builds its service with
          // createAccountService instead of createPrimaryService. A new case in this range should
          // use the same client as its neighbours.
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The DeviceCreateRequest itself is sent as the call's argument.
        service.createDevice(createRequest)
            .enqueue(
                new ResultDataCallback(
                    createRequest.getmNumberOfRetries(), new int[] {}, callback, createRequest));
        break;
      }
      case 1046: {
        TransactionsRequest transactionsRequest = (TransactionsRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createPrimaryService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // getTransactions receives null. The request is used only for its retry budget and is
        // handed to UnwrapResponseCallback.
        service
            .getTransactions(null)
            .enqueue(
                new UnwrapResponseCallback(
                    transactionsRequest.getmNumberOfRetries(),
                    new int[] {},
                    callback,
                    transactionsRequest));
        break;
      }
      case 1047: {
        CameraInfoRequest cameraInfoReq = (CameraInfoRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The request is sent as the body and also supplies the device id for the call's second
        // argument.
        service.updateDevice(cameraInfoReq, cameraInfoReq.getDeviceId())
            .enqueue(
                new ApiKeyErrorCallback(
                    cameraInfoReq.getmNumberOfRetries(), callback, cameraInfoReq));
        break;
      }
      case 1048: {
        DeviceToggleRequest apiRequest = (DeviceToggleRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Sends the request's device id and its enabled flag.
        service.getDeviceStatus(apiRequest.getDeviceId(), apiRequest.enabled)
            .enqueue(
                new RequestIdsCallback(
                    apiRequest.getmNumberOfRetries(), new int[] {}, callback, apiRequest));
        break;
      }
      case 1053: {
        TriggerMotionViewerVoDRequest motionViewerVoDRequest =
            (TriggerMotionViewerVoDRequest) r;
        ICameraManager service = null;
        try {
          service = RetrofitClients.createPrimaryService(ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The body is a one-entry map keyed UserPin. The device id and serial number are separate
        // arguments, together with a fixed "VOD" literal.
        HashMap<String, Object> pinMap = new HashMap<>();
        pinMap.put("UserPin", motionViewerVoDRequest.userPin);
        service.triggerMotionViewerVoD(
                motionViewerVoDRequest.deviceId,
                motionViewerVoDRequest.deviceSerialNumber,
                "VOD",
                pinMap)
            .enqueue(
                new ZoneInfoCallback(
                    motionViewerVoDRequest.getmNumberOfRetries(),
                    new int[] {},
                    motionViewerVoDRequest,
                    callback));
        break;
      }
      case 1056: {
        DeviceIdRequest deleteRequest = (DeviceIdRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The device is deleted by the id held on the request. The callback gets deleteRequest and
        // request, which are the same object.
        service.deleteDevice(deleteRequest.getDeviceId())
            .enqueue(
                new DeviceIdCallback(
                    request.getmNumberOfRetries(), callback, deleteRequest, request));
        break;
      }
      // Six keys share one path, and the call is built the same way for each of them. Whatever
      // tells them apart has to be carried inside the OperationRequest body.
      case 1057:
      case 1058:
      case 1059:
      case 1060:
      case 1068:
      case 1069: {
        OperationRequest operationRequest = (OperationRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // A new random UUID string is generated every time handle runs for these keys, so two
        // requests with identical fields are still sent with different identifiers.
        service.controlUnicornCamera(
                operationRequest.getDeviceId(), operationRequest, UUID.randomUUID().toString())
            .enqueue(
                new ModelResponseCallback(request.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1061: {
        UnicornGetAllEventsRequest allEventsRequest = (UnicornGetAllEventsRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The whole UnicornGetAllEventsRequest is the call's argument. The result is handed to
        // ResultUnwrapCallback with the raw request.
        service.getUnicornAllEvents(allEventsRequest)
            .enqueue(
                new ResultUnwrapCallback(request.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1062: {
        UnicornFiltersRequest filtersRequest = (UnicornFiltersRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // getUnicornFilters takes no arguments, yet the cast above still requires the request to
        // be a UnicornFiltersRequest and throws ClassCastException otherwise.
        service.getUnicornFilters()
            .enqueue(
                new WrapResponseCallback(
                    request.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1066: {
        ObjectFeedbackRequest feedbackRequest = (ObjectFeedbackRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The request provides the device id and is also sent as the feedback body.
        service.postActivityFeedback(feedbackRequest.getDeviceId(), feedbackRequest)
            .enqueue(
                new ActivityFeedbackCallback(
                    request.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1067: {
        DeviceIdRequest2 deviceInfoRequest = (DeviceIdRequest2) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // DeviceConfigurationCallback receives deviceInfoRequest and request, which are the same
        // object, plus the shared callback last.
        service.getDeviceConfiguration(deviceInfoRequest.getDeviceId())
            .enqueue(
                new DeviceConfigurationCallback(
                    request.getmNumberOfRetries(), deviceInfoRequest, request, callback));
        break;
      }
      // Like keys 72 and 73, this hands the whole request to ServiceRequestDispatcher, so no
      // service is built here.
      case 1070:
        ServiceRequestDispatcher.fetchQosDetails(callback, request);
        break;
      case 1072: {
        PrivacyRequest privacyRequest = (PrivacyRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Makes the same controlUnicornCamera call as keys 1057 to 1069, with a new UUID each
        // time. Only the callback differs: ResponseMergeCallback also receives the typed
        // PrivacyRequest.
        service.controlUnicornCamera(
                privacyRequest.getDeviceId(),
                privacyRequest,
                UUID.randomUUID().toString())
            .enqueue(
                new ResponseMergeCallback(
                    request.getmNumberOfRetries(), callback, privacyRequest, request));
        break;
      }
      case 1074: {
        PrivacyResponseRequest privacyResponseRequest = (PrivacyResponseRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // Takes no arguments, so the request serves only as the retry budget and the object handed
        // to the callback.
        service.getPrivacyAcceptanceResponse()
            .enqueue(
                new PrivacyResponseCallback(
                    request.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1075: {
        PrivacyAcceptanceRequest privacyAcceptanceRequest = (PrivacyAcceptanceRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The body is always the single fixed pair camera_privacy_response=accept. Nothing from
        // the PrivacyAcceptanceRequest is included.
        NameValuePair nameValuePair =
            new NameValuePair("camera_privacy_response", "accept");
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(nameValuePair);
        service.putPrivacyAcceptance(list)
            .enqueue(
                new GatewayConstCallback(
                    request.getmNumberOfRetries(), callback, request));
        break;
      }
      case 1079: {
        UnicornClipCalendarRequest calendarRequest = (UnicornClipCalendarRequest) r;
        ICameraManager service = null;
        try {
          service =
              RetrofitClients.createAccountService(
                  ICameraManager.class);
        } catch (CacheClearedException e) {
          return;
        }
        // The calendar request is sent whole as the call's argument.
        service.getUnicornClipsCalendar(calendarRequest)
            .enqueue(
                new ListWrapCallback(
                    request.getmNumberOfRetries(), callback, request));
        break;
      }
      // Keys with no case are ignored without any callback, so a caller waiting on RequestManager
      // for such a key hears nothing.
      default:
        break;
    }
  }
}
