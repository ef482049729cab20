/*
 * Sends the panel requests of PanelRequestHandler through IPartitionsManager and hands each reply
 * to a matching RetryCallback subclass. Each dispatch method casts the model to one request type,
 * builds a Retrofit service, gathers arguments from the request, AppHelper or CommonCache, and
 * enqueues the call with the request's retry count. The status calls send back the values that
 * FullStatusCallback and PartitionStatusCallback store in CommonCache. If service creation throws
 * CacheClearedException, or a needed location or device id is missing, the method returns without
 * sending anything.
 */
package app.helper;

import app.adapter.AppConfig;
import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetrofitClients;
import app.request3.ApiKeyRequest;
import app.request3.ArmingSettingsRequest;
import app.request3.IdListRequest;
import app.request3.PanicTriggerRequest;
import app.request3.SecurityDeviceRequest;
import app.request3.TimedDeviceRequest;
import app.request3.TimedSettingsRequest;
import app.status.DisarmRequest;
import app.status.FullStatusRequest;
import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.network.partition.IPartitionsManager;
import exception.CacheClearedException;

public final class PartitionsRequestHandler extends AppConfig implements PanelRequestHandler {
  public static final int DEFAULT_TYPE = 0;

  /**
   * Sends the user id and timestamp as strings, with both codes and the gateway id list.
   * ArmPartitionsCallback receives the same request and reads those ids again if a failure comes
   * back.
   */
  @Override
  public final void dispatchArm(RequestCallback cb, BaseRequestModel model) {
    // A model of any other type throws ClassCastException here, as does the cast at the top of
    // each dispatch method.
    TimedSettingsRequest req = (TimedSettingsRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createPrimaryService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    api.armPartitions(String.valueOf(req.userId), String.valueOf(req.timestamp), 
      req.firstCode, req.secondCode, req.gatewayIds)
       .enqueue(new ArmPartitionsCallback(req.getmNumberOfRetries(), new int[0], req, cb));
  }

  /**
   * Sends the ArmingSettingsRequest itself to updateSystemSettings on the gateway service,
   * addressed by the request's own security device id.
   */
  @Override
  public final void dispatchBellUpdate(PartitionDataCallback cb, BaseRequestModel model) {
    ArmingSettingsRequest req = (ArmingSettingsRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createGatewayService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    long sdId = req.getSecurityDeviceId();
    // A device id of -1 sends no request and calls nothing on cb; the later -1 checks work the
    // same way.
    if (sdId == -1L) { return; }

    api.updateSystemSettings(String.valueOf(sdId), req)
       .enqueue(new UpdateSystemSettingsCallback(req.getmNumberOfRetries(), new int[0], cb, req));
  }

  @Override
  public final void dispatchDemoStatus(RequestCallback cb, BaseRequestModel model) {
    FullStatusRequest req = (FullStatusRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createPrimaryService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    // The location id comes from AppHelper, not from the request. It goes out with the cached
    // sequence number and last-updated ticks that the previous status reply stored.
    api.getFullStatus(String.valueOf(AppHelper.getCurrentLocationId()), CommonCache.getInstance().retryCount, 
      CommonCache.getInstance().lastUpdated, "1,2,3,4,5,6,7,8")
       .enqueue(new FullStatusCallback(req.getmNumberOfRetries(), new int[0], cb, req));
  }

  @Override
  public final void dispatchDisarm(RequestCallback cb, BaseRequestModel model) {
    TimedDeviceRequest req = (TimedDeviceRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createPrimaryService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    // Sends mode, code and the id list; DisarmPartitionsCallback keeps the same request so that
    // its failures carry req.ids.
    api.disArmPartitions(String.valueOf(req.userId), String.valueOf(req.timestamp), 
      req.mode, req.code, req.ids)
       .enqueue(new DisarmPartitionsCallback(req.getmNumberOfRetries(), new int[0], req, cb));
  }

  @Override
  public final void dispatchEntryDelay(RequestCallback cb, BaseRequestModel model) {
    IdListRequest req = (IdListRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createPrimaryService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    // Both ids for checkLastCommandState come from the current location, not from the request.
    Location loc = AppHelper.getCurrentLocation();
    if (loc == null) { return; }

    api.checkLastCommandState(String.valueOf(loc.getLocationID()), String.valueOf(loc.getSecurityDeviceID()))
       .enqueue(new LastCommandStateCallback(model.getmNumberOfRetries(), new int[0], req, cb));
  }

  @Override
  public final void dispatchPanelStatus(PartitionDataCallback cb, BaseRequestModel model) {
    DisarmRequest req = (DisarmRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createPrimaryService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    // Uses the request's security device id with the cached values, which PartitionStatusCallback
    // then replaces with the reply's values.
    api.getStatus(String.valueOf(req.securityDeviceId), 
      CommonCache.getInstance().retryCount, CommonCache.getInstance().lastUpdated)
       .enqueue(new PartitionStatusCallback(req.getmNumberOfRetries(), new int[0], cb, req));
  }

  @Override
  public final void dispatchPartitionStatus(PartitionDataCallback cb, BaseRequestModel model) {
    PanicTriggerRequest req = (PanicTriggerRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createGatewayService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    // The panic call takes its device id from AppHelper rather than from the request, and sends
    // the request itself on the gateway service.
    long sdId = AppHelper.getSecurityDeviceId();
    if (sdId == -1L) { return; }

    api.triggerPanic(String.valueOf(sdId), req)
       .enqueue(new PanicCallback(req.getmNumberOfRetries(), new int[0], cb, req));
  }

  @Override
  public final void dispatchSelfMonitoring(PartitionDataCallback cb, BaseRequestModel model) {
    SecurityDeviceRequest req = (SecurityDeviceRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createGatewayService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    long sdId = req.securityDeviceId;
    if (sdId == -1L) { return; }

    api.getOmahaFeatures(String.valueOf(sdId))
       .enqueue(new OmahaFeaturesCallback(req.getmNumberOfRetries(), new int[0], cb, req));
  }

  @Override
  public final void dispatchSync(PartitionDataCallback cb, BaseRequestModel model) {
    ApiKeyRequest req = (ApiKeyRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createPrimaryService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    Location loc = AppHelper.getCurrentLocation();
    if (loc == null) { return; }

    // The refresh is addressed by the current location's id. The request only supplies the api key
    // used by PanelRefreshCallback.
    api.refreshSecurityPanelStatus(String.valueOf(loc.getLocationID()))
       .enqueue(new PanelRefreshCallback(model.getmNumberOfRetries(), new int[0], cb, req));
  }

  @Override
  public final void dispatchZoneUpdate(PartitionDataCallback cb, BaseRequestModel model) {
    ArmingSettingsRequest req = (ArmingSettingsRequest) model;
    IPartitionsManager api;
    try {
      api = RetrofitClients.createGatewayService(IPartitionsManager.class);
    } catch (CacheClearedException ex) {
      return;
    }

    long sdId = req.getSecurityDeviceId();
    if (sdId == -1L) { return; }

    // SystemSettingsCallback fills in defaults for any settings section missing from this reply.
    api.getSystemSettings(String.valueOf(sdId))
       .enqueue(new SystemSettingsCallback(req.getmNumberOfRetries(), new int[0], cb, req));
  }
}
