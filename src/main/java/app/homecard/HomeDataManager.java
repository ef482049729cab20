/*
 * Routes home-screen requests through one shared manager. handle switches on the request's API
 * key, casts the request to the type that key implies, and starts an asynchronous call whose
 * outcome reaches a callback. Many keys share the stateless HomeDataCallback, which publishes
 * through RequestManager; others get a callback made for that one request. Panel actions (keys 13,
 * 14, 32 and 1023) go through PartitionDataManager.panelManager(), so they follow the demo or
 * server mode in force at call time. Most other keys build a Retrofit service directly, and a key
 * that matches no case is ignored.
 */
package app.homecard;

import android.os.Build;
import android.util.Log;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.Image.DownloadImageRequest;
import com.caldeto.tc2.core.data.model.request.download.DownloadRequest;
import com.caldeto.tc2.core.data.model.request.events.EventRequest;
import com.caldeto.tc2.core.data.model.request.location.GetLocationRequest;
import com.caldeto.tc2.core.data.model.response.Image.DownloadImageResponse;
import com.caldeto.tc2.home.data.model.response.PanelStatusResponse;
import com.caldeto.tc2.network.common.ICommonApiManager;
import com.caldeto.tc2.network.location.ILocationManager;
import com.caldeto.tc2.network.panel.IPanelRestManager;
import com.caldeto.tc2.network.sensor.IFilterSensorManager;

import app.request3.BasicRequest;
import app.request3.ClearBypassRequest;
import app.request3.EmptyRequest;
import app.request3.IdSetRequest;
import app.request3.LocationSessionRequest;
import app.request3.PingRequest;
import app.request3.SessionRequest;
import app.request3.SubmitFeedbackRequest;
import app.request3.TimedSwitchRequest;

import app.request5.Request132;

import app.cache.CommonCache;
import app.callbacks2.ServiceRequestDispatcher;
import app.download.DownloadTaskCallback;
import app.events2.EventsFetcher;
import app.helper.AppHelper;
import app.helper.PanelRequestHandler;
import app.image.ImageDownloadTask;
import app.network.NetworkCoroutine;
import app.network.RetrofitClients;
import app.network.callbacks.ApiCallback;
import app.network.callbacks.ConfigCallback;
import app.network.callbacks.EmptyResultCallback;
import app.network.callbacks.SystemInfoCallback;
import app.network.callbacks.ServiceProvider;
import app.network.callbacks.ZoneBypassStatusCallback;
import app.partner.CallbackRequestTask;
import app.doorbell.tasks.RequestRouter;
import request.dispatch.RequestHandler;
import app.task.HomeStatusTask;
import app.task.ResponseCallback;
import app.task.UsecodeDialogTask;
import exception.CacheClearedException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class HomeDataManager extends RequestHandler {
    public PanelStatusResponse homeData;
    /**
     * Created lazily by getInstance, whose class-level lock keeps concurrent first callers from
     * each building a manager.
     */
    public static HomeDataManager instance;
    /**
     * Holds no state, so one instance can serve every concurrent request that uses it.
     */
    public final HomeDataCallback callback = new HomeDataCallback();

    public static synchronized HomeDataManager getInstance() {
        if (instance == null) {
            instance = new HomeDataManager();
        }
        return instance;
    }

    @Override
    public final void handle(BaseRequestModel requestModel) {
        // Each key fixes the request class; a request whose key does not match its class fails the
        // cast in its case with a ClassCastException.
        switch (requestModel.getApiKey()) {
            case 2:
                // Reading the selected location and starting the fetch both run under this
                // manager's lock, so two key-2 requests start their fetches one at a time.
                synchronized (this) {
                    Log.i("HomeDataManager", "Enter getHomeData");

                    long selectedLocationId = AppHelper.getSelectedLocationId();
                    // With no selected location (an ID of 0 or below) nothing is sent and no
                    // callback runs, so subscribers receive nothing for this request.
                    if (selectedLocationId > 0) {
                        GetLocationRequest getLocationRequest = new GetLocationRequest(selectedLocationId);
                        // EventsFetchCallback is given this manager and the original request, not
                        // the location request built above.
                        ServiceRequestDispatcher.fetchLocation(new EventsFetchCallback(this, requestModel), getLocationRequest);
                    }
                }
                return;
            case 9:

                // The request itself is the event query; the outcome goes to an
                // EventsPublishCallback tied to the original request.
                EventsFetcher.fetchEvents((EventRequest) requestModel, new EventsPublishCallback(requestModel));
                Log.i("HomeDataManager", "Exit getHomeData");
                return;
            case 13:
                // panelManager() picks the demo or server handler on every call, so arming follows
                // a mode change without restarting anything.
                PartitionDataManager.panelManager().dispatchArm(this.callback, requestModel);
                return;
            case 14:
                PartitionDataManager.panelManager().dispatchDisarm(this.callback, requestModel);
                return;
            case 15:
                Objects.toString(requestModel);
                // This PanelRequestHandler is the fully qualified network.handler class, not the
                // imported app.helper one; the full status result goes to a
                // PartitionStatusCallback holding this manager.
                network.handler.PanelRequestHandler.fetchPanelFullStatus(new PartitionStatusCallback(this), requestModel);
                return;
            case 32:
                // Keys 13, 14 and 32 are handled the same way by PartitionDataManager.
                PartitionDataManager.panelManager().dispatchEntryDelay(this.callback, requestModel);
                return;
            case 36:
                final SubmitFeedbackRequest request = (SubmitFeedbackRequest) requestModel;
                final TargetPublishCallback submitFeedbackCallback = new TargetPublishCallback(request);
                request.toString();
                final ICommonApiManager commonApiManager;
                try {
                    // If the service cannot be created, the feedback is dropped with no callback,
                    // so the caller is never told.
                    commonApiManager = RetrofitClients.createService(ICommonApiManager.class);
                } catch (CacheClearedException ex) {
                    return;
                }
                // Builds the request body by key name. The user name falls back to an empty string
                // when no user is cached; client name, message, email and rating come straight
                // from the request.
                final HashMap<String, Object> feedbackReqObj = new HashMap<>();
                // A failure while filling the map is only printed, and the request is still sent
                // with whatever entries were put before it.
                try {
                    feedbackReqObj.put("userName", CommonCache.getInstance().userInfo != null ? CommonCache.getInstance().userInfo.getUserName() : "");
                    feedbackReqObj.put("appId", 0L);
                    feedbackReqObj.put("appVer", "6.62.2.703.pr.");
                    feedbackReqObj.put("clientName", request.clientName);
                    feedbackReqObj.put("clientOS", Build.VERSION.RELEASE);
                    feedbackReqObj.put("UserMessage", request.feedback);
                    feedbackReqObj.put("EmailID", request.email);
                    feedbackReqObj.put("Rating", request.rating);
                    feedbackReqObj.put("Category", "Other");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    // CallbackRequestTask carries the request's retry count and reports to the
                    // TargetPublishCallback; an exception thrown while enqueuing is swallowed and
                    // no callback runs.
                    commonApiManager.submitUserFeedback(feedbackReqObj).enqueue(new CallbackRequestTask(request.getmNumberOfRetries(), submitFeedbackCallback, request));
                    return;
                } catch (Exception ex) {
                    ex.getMessage();
                    return;
                }
            case 40:
                RequestRouter.getInstance().dispatchApi40(this.callback, requestModel);
                return;
            case 41:
                // The task is given a fresh DownloadImageResponse, the shared callback and the
                // request.
                final ImageDownloadTask imageDownloadTask = new ImageDownloadTask((DownloadImageRequest) requestModel, new DownloadImageResponse(), callback, requestModel);
                // NetworkCoroutine is given the request's retry count and the task, and execute
                // receives the request's own isSerial() flag.
                new NetworkCoroutine(((DownloadImageRequest) requestModel).getmNumberOfRetries(), imageDownloadTask).execute(requestModel.isSerial());
                return;
            case 72:
                ServiceRequestDispatcher.fetchCameraStatus(this.callback, requestModel);
                return;
            case 77:
                final DownloadTaskCallback downloadTaskCallback = new DownloadTaskCallback(requestModel, callback, (DownloadRequest) requestModel);
                // Same pattern as key 41, with a DownloadTaskCallback in place of the image task.
                new NetworkCoroutine(((DownloadRequest) requestModel).getmNumberOfRetries(), downloadTaskCallback).execute(requestModel.isSerial());
                return;
            case 97:
                // makes sure the shared instance exists before its API is used
                ServiceProvider.getInstance();
                // service is a static field, read only after getInstance() above has run.
                ServiceProvider.service.fetchSettings(this.callback, requestModel);
                return;
            case 106:
                // The incoming request is not used; a new PingRequest is sent instead, and
                // HomeInfoCallback casts the reply to HomeCardOrderResponse.
                final PingRequest pingRequest = new PingRequest();
                ServiceRequestDispatcher.fetchHomeCardOrder(new HomeInfoCallback(), pingRequest);
                return;
            case 107:
                ServiceRequestDispatcher.saveHomeCardOrder(this.callback, requestModel);
                return;
            case 108:
                // As for key 97, the instance is made before the static service field is read.
                ServiceProvider.getInstance();
                ServiceProvider.service.fetchZones(this.callback, requestModel);
                return;
            case 109:
                final PassthroughCallback passthroughCallback = new PassthroughCallback();
                final LocationSessionRequest locationSessionRequest = (LocationSessionRequest) requestModel;
                try {
                    // Location and device IDs come from the request here, unlike keys 129, 132 and
                    // 1027, which read them from AppHelper.
                    RetrofitClients.createService(IPanelRestManager.class).getArmCustomSettings(locationSessionRequest.getLocationId(), locationSessionRequest.getDeviceId()).enqueue(new EmptyResultCallback(locationSessionRequest.getmNumberOfRetries(), passthroughCallback, requestModel));
                    return;
                } catch (CacheClearedException ex) {
                    return;
                }
            case 129:
                final ConcurrentMapCallback concurrentMapCallback = new ConcurrentMapCallback();
                final EmptyRequest emptyRequest = (EmptyRequest) requestModel;
                try {
                    // Only the retry count is taken from the request. The BLE call uses the
                    // selected location and security device from AppHelper, and
                    // ConcurrentMapCallback receives the outcome.
                    RetrofitClients.createService(IPanelRestManager.class).enableBle(AppHelper.getSelectedLocationId(), AppHelper.getSecurityDeviceId()).enqueue(new ConfigCallback(emptyRequest.getmNumberOfRetries(), new int[0], concurrentMapCallback, emptyRequest));
                    return;
                } catch (CacheClearedException ex) {
                    return;
                }
            case 130:
                final SortedMapCallback sortedMapCallback = new SortedMapCallback();
                final ClearBypassRequest clearBypassRequest = (ClearBypassRequest) requestModel;
                try {
                    final IPanelRestManager panelRestManager = RetrofitClients.createService(IPanelRestManager.class);
                    // Body keys are armType (from the command type), userCode and the partition
                    // list, all taken from the request.
                    final HashMap<String, Object> hashMap = new HashMap<String, Object>();
                    hashMap.put("armType", clearBypassRequest.getCommandType());
                    hashMap.put("userCode", clearBypassRequest.getUserCode());
                    hashMap.put("partitions", clearBypassRequest.getPartitionList());
                    panelRestManager.clearBypass(clearBypassRequest.getLocationID(), clearBypassRequest.getSecurityDeviceID(), hashMap).enqueue(new SystemInfoCallback(clearBypassRequest.getmNumberOfRetries(), new int[0], sortedMapCallback, clearBypassRequest));
                    return;
                } catch (CacheClearedException ex) {
                    return;
                }
            case 132:
                final Request132 request132 = (Request132) requestModel;
                try {
                    // The user ID is sent as 0 when no user is cached; UsecodeDialogTask reports
                    // to the shared callback.
                    RetrofitClients.createService(ILocationManager.class).updateCodeLengthFlag(AppHelper.getSelectedLocationId(), AppHelper.getSecurityDeviceId(), (CommonCache.getInstance().userInfo != null) ? CommonCache.getInstance().userInfo.getUserID() : 0L).enqueue(new UsecodeDialogTask(request132.getmNumberOfRetries(), new int[0], this.callback, request132));
                    return;
                } catch (CacheClearedException ex) {
                    return;
                }
            case 1009:
                final IdSetRequest idSetRequest = (IdSetRequest) requestModel;
                final HomeDataCallback iCallback = this.callback;
                try {
                    // The location and device IDs are sent as strings, and the request's id set is
                    // copied into a new list before being sent with maxCount.
                    RetrofitClients.createService(IFilterSensorManager.class).bypassZones(String.valueOf(AppHelper.getSelectedLocationId()), String.valueOf(AppHelper.getSecurityDeviceId()), new ArrayList<>(idSetRequest.ids), idSetRequest.maxCount).enqueue(new ZoneBypassStatusCallback(idSetRequest.getmNumberOfRetries(), new int[0], iCallback, idSetRequest));
                    return;
                } catch (CacheClearedException ex) {
                    return;
                }
            case 1023:
                // PartitionDataManager also handles key 1023, but with an
                // OnboardAuthorityCallback; here the status goes straight to the shared callback
                // with no onboarding step.
                PartitionDataManager.panelManager().dispatchDemoStatus(this.callback, requestModel);
                return;
            case 1027:
                final PassthroughCallback panicAlarmCallback = new PassthroughCallback();
                final SessionRequest sessionRequest = (SessionRequest) requestModel;
                try {
                    // Panic alarm outcomes go to their own pass-through callback, not the shared callback.
                    RetrofitClients.createService(IPanelRestManager.class).panicAlarm(AppHelper.getSelectedLocationId(), AppHelper.getSecurityDeviceId()).enqueue(new ApiCallback(sessionRequest.getmNumberOfRetries(), new int[0], sessionRequest, panicAlarmCallback));
                    return;
                } catch (CacheClearedException ex) {
                    return;
                }
            case 1087:
                final BasicRequest basicRequest = (BasicRequest) requestModel;
                // ArmingStateCallback is tied to the original request, and the call goes through
                // createAccountService rather than createService.
                final ArmingStateCallback accountOnTestDataCallback = new ArmingStateCallback(requestModel);
                try {
                    RetrofitClients.createAccountService(ILocationManager.class).getAccountOnTestData(AppHelper.getSelectedLocationId()).enqueue(new HomeStatusTask(basicRequest.getmNumberOfRetries(), accountOnTestDataCallback, basicRequest));
                } catch (CacheClearedException ex) {
                    // the request is skipped when the service cannot be created
                }
                // Logged whether or not the call was enqueued.
                Log.i("HomeDataManager", "Exit getAccountOnTestDetails");
                return;
            case 1088:
                final TimedSwitchRequest timedSwitchRequest = (TimedSwitchRequest) requestModel;
                final StatusRequestCallback statusRequestCallback = new StatusRequestCallback(requestModel);
                try {
                    // The request object itself is passed to stopAccountOnTest along with its
                    // security device ID; ResponseCallback is given no retry count.
                    RetrofitClients.createAccountService(ILocationManager.class).stopAccountOnTest(timedSwitchRequest.getSecurityDeviceId(), timedSwitchRequest).enqueue(new ResponseCallback(statusRequestCallback, timedSwitchRequest));
                } catch (CacheClearedException ex) {
                    // the request is skipped when the service cannot be created
                }
                Log.i("HomeDataManager", "Exit getAccountOnTestDetails");
                return;
            // Unknown keys fall through and return without any callback.
            default:
        }
    }

}
