/*
 * Sends the doorbell REST calls and reports each outcome to a RequestCallback under the request's
 * API key. Cloud calls get their IElleFenRestManager from primaryService, and set-up access point
 * calls get theirs from RetrofitClients.local. Both kinds enqueue through forward, which turns an
 * accepted body into a response model with a ModelBuilder lambda and sends HTTP errors and
 * non-zero result codes to onError and transport failures to onFailure. The invite and keep-alive
 * calls use RxJava types from DoorbellServiceFactory and are subscribed on the io scheduler, so
 * their callbacks run on an io thread. Failures while creating a client are reported to the
 * callback instead of thrown.
 */
package app.doorbell.tasks;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.ellefen.controller.watchlive.streaming.StreamConfiguration;
import com.caldeto.tc2.ellefen.settings.model.ElleFenSettings;
import com.caldeto.tc2.home.data.model.response.StatusResponseModel;
import com.caldeto.tc2.network.automation.AutomationRequestApi;
import com.caldeto.tc2.network.ellefen.service.ElleFenDeviceService;
import com.caldeto.tc2.network.ellefen.service.IElleFenRestManager;
import com.caldeto.tc2.video.model.camera.DoorBell;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.doorbell.DoorbellServiceFactory;
import app.doorbell.request.CameraDetailsRequest;
import app.doorbell.request.DoorBellEnrollRequest;
import app.doorbell.request.DoorBellInfoRequest;
import app.doorbell.request.KeepAliveRequest;
import app.doorbell.request.StreamStartRequest;
import app.helper.AppHelper;
import app.helper.BaseResponse;
import app.network.RetrofitClients;
import app.scan.NetworkScanResult;
import app.wifi.model.AutomationLockListResponse;
import app.wifi.model.DoorBellCheckResponse;
import app.wifi.model.DoorBellInfoResponse;
import app.wifi.model.DoorBellListData;
import app.wifi.model.DoorBellListResponse;
import app.wifi.model.DoorBellSettingsResponse;
import app.wifi.model.DoorBellTypeResponse;
import app.wifi.model.LockInfoData;
import app.wifi.model.UserListResponse;
import app.wifi.model.WifiListResponse;
import app.wifi.model.WifiNetworkEntry;
import doorbell.ConfigRequest;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import requests.AssociatePartitionsRequest;
import requests.ClipSearchRequest;
import requests.DeleteDoorBellRequest;
import requests.SaveDoorbellSettingsRequest;
import requests.SensorRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The REST calls of the partner-doorbell dispatcher (app.api.dispatch.RequestDispatcher): each
 * method makes the call of one request and hands the reply to the callback as the response model
 * of the request's key, or an HTTP or result-code failure as an ApiFailedException and a
 * connection failure as an Exception, both under the request's key.
 */
public final class RequestRouter {

    /**
     * Created on the first getInstance call and kept from then on; only that synchronized method
     * writes it.
     */
    private static RequestRouter instance;

    /**
     * Content type of the Gson-serialized stream configuration that fetchCheckResult sends as the
     * invite body.
     */
    private static final MediaType JSON = MediaType.parse("application/json");

    /**
     * The class lock makes concurrent first calls share one instance instead of each creating its
     * own.
     */
    public static synchronized RequestRouter getInstance() {
        if (instance == null) {
            instance = new RequestRouter();
        }
        return instance;
    }

    /** Turns a successful body into the response model of the request's key. */
    private interface ModelBuilder<T> {
        /**
         * Runs only for a body that forward has accepted, and whatever it returns goes straight to
         * callback.onSuccess.
         */
        BaseResponseModel build(T body);
    }

    /** The doorbells (38) of the partner account that the request's access token opens. */
    public void searchClips(RequestCallback callback, ClipSearchRequest request) {
        // A null manager means primaryService has already reported the failure, so the method
        // stops without making a call.
        IElleFenRestManager manager = primaryService(callback, request);
        if (manager == null) {
            return;
        }
        // bearer turns a null access token into a null header value rather than the text "Bearer
        // null".
        manager.getPartnerDoorbells(bearer(request.accessToken)).enqueue(forward(callback, request, (DoorBellListData list) -> {
            DoorBellListResponse response = new DoorBellListResponse();
            response.doorbellList = list;
            return response;
        }));
    }

    /** Enrolls the doorbell (39) at the selected location, or changes its partition and lock. */
    public void fetchConfig2(RequestCallback callback, AssociatePartitionsRequest request) {
        IElleFenRestManager manager = primaryService(callback, request);
        if (manager == null) {
            return;
        }
        // Without auth headers the token is null, and bearer then gives a null Authorization
        // value.
        String accessToken = request.authHeaders != null ? request.authHeaders.accessToken : null;
        // The location is AppHelper's selected one, or the first sorted location when none is
        // selected, and -1 when the session has no locations.
        manager.enrollDoorbell(bearer(accessToken), AppHelper.getSelectedLocationId2(), request.enrollmentData)
                .enqueue(forward(callback, request, (BaseResponse body) -> new DoorBellTypeResponse()));
    }

    /** Hands the network to join (46) to the doorbell's set-up access point. */
    public void fetchSensors(RequestCallback callback, SensorRequest request) {
        IElleFenRestManager manager;
        try {
            // The local client is built once, on first need. An initRetrofit that reports false
            // goes to onError with code -1, while an exception thrown while building the client or
            // creating the service goes to onFailure.
            if (RetrofitClients.local == null && !RetrofitClients.initRetrofit()) {
                callback.onError(request.getApiKey(), new ApiFailedException(-1, "No local client"));
                return;
            }
            manager = RetrofitClients.local.create(IElleFenRestManager.class);
        } catch (Exception e) {
            callback.onFailure(request.getApiKey(), e);
            return;
        }
        // The SensorRequest itself is the request body, and a success reports a bare model under
        // the request's key.
        manager.postWifiSettings(request).enqueue(forward(callback, request, (BaseResponse body) -> new BaseResponseModel(request.getApiKey())));
    }

    /** Doorbell details (40): the doorbell of the request's location and device id. */
    public void dispatchApi40(RequestCallback callback, BaseRequestModel request) {
        // Precondition: the request is a CameraDetailsRequest; otherwise the cast throws
        // ClassCastException before any callback is made.
        CameraDetailsRequest detailsRequest = (CameraDetailsRequest) request;
        // The boxed location id is unboxed only when present, and otherwise the selected
        // location's id is used; for example, a request without one while location 7 is selected
        // asks for location 7.
        long locationId = detailsRequest.getLocationId() != null ? detailsRequest.getLocationId() : AppHelper.getSelectedLocationId2();
        IElleFenRestManager manager = primaryService(callback, request);
        if (manager == null) {
            return;
        }
        manager.getDoorbellDetails(locationId, detailsRequest.getDeviceId()).enqueue(forward(callback, request, (DoorBell doorBell) -> {
            DoorBellInfoResponse response = new DoorBellInfoResponse();
            response.doorBell = doorBell;
            // Stamped with the wall-clock time in milliseconds when the reply arrives, not when
            // the request was sent.
            response.timestamp = System.currentTimeMillis();
            return response;
        }));
    }

    /** Doorbell settings (51) by partner device id; the caller adds the location's locks. */
    public void fetchLocations(RequestCallback callback, BaseRequestModel request) {
        DoorBellInfoRequest infoRequest = (DoorBellInfoRequest) request;
        IElleFenRestManager manager = primaryService(callback, request);
        if (manager == null) {
            return;
        }
        manager.getDoorbellSettings(infoRequest.getPartnerDeviceId()).enqueue(forward(callback, request, (ElleFenSettings settings) -> {
            DoorBellSettingsResponse response = new DoorBellSettingsResponse();
            response.settings = settings;
            return response;
        }));
    }

    /** Saves the edited doorbell settings (52). */
    public void fetchPartners(RequestCallback callback, BaseRequestModel request) {
        SaveDoorbellSettingsRequest saveRequest = (SaveDoorbellSettingsRequest) request;
        IElleFenRestManager manager = primaryService(callback, request);
        if (manager == null) {
            return;
        }
        // The settings object goes as the body; the reply carries no data, so an empty
        // StatusResponseModel reports success.
        manager.saveDoorbellSettings(saveRequest.getPartnerDeviceId(), saveRequest.getSettings())
                .enqueue(forward(callback, request, (BaseResponse body) -> new StatusResponseModel()));
    }

    /** Removes the doorbell (53) from the selected location. */
    public void fetchAssociatedPartners(RequestCallback callback, BaseRequestModel request) {
        DeleteDoorBellRequest deleteRequest = (DeleteDoorBellRequest) request;
        IElleFenRestManager manager = primaryService(callback, request);
        if (manager == null) {
            return;
        }
        // The location is the selected one, not one carried by the request, and the reply's
        // content is dropped in favour of a bare model.
        manager.deleteDoorbell(AppHelper.getSelectedLocationId2(), deleteRequest.getDeviceId())
                .enqueue(forward(callback, request, (BaseResponse body) -> new BaseResponseModel(request.getApiKey())));
    }

    /**
     * Calls the doorbell (54) through its cloud with the offered stream configuration; the answer
     * is the doorbell's JSON, which the live view applies to the configuration.
     */
    public void fetchCheckResult(RequestCallback callback, BaseRequestModel request) {
        StreamConfiguration configuration;
        String accessToken;
        String appId;
        String clientId;
        // A StreamStartRequest and a DoorBellEnrollRequest supply the same four values; any
        // request that is not a StreamStartRequest is cast to DoorBellEnrollRequest.
        if (request instanceof StreamStartRequest) {
            StreamStartRequest startRequest = (StreamStartRequest) request;
            configuration = startRequest.getStreamConfiguration();
            accessToken = startRequest.getAccessToken();
            appId = startRequest.getAndroidId();
            clientId = startRequest.getClientId();
        } else {
            DoorBellEnrollRequest enrollRequest = (DoorBellEnrollRequest) request;
            configuration = enrollRequest.getStreamConfiguration();
            accessToken = enrollRequest.getAccessToken();
            appId = enrollRequest.getAndroidId();
            clientId = enrollRequest.getClientId();
        }
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(configuration));
        Single<JsonObject> call;
        try {
            // Creating the service or the invite Single can throw; such a failure goes to
            // onFailure and nothing is subscribed.
            ElleFenDeviceService service = DoorbellServiceFactory.createDeviceService();
            call = service.invite(bearer(accessToken), appId, clientId, configuration.getDeviceId(), body);
        } catch (Exception e) {
            callback.onFailure(request.getApiKey(), e);
            return;
        }
        // The call runs off the calling thread.
        call.subscribeOn(Schedulers.io()).subscribe(answer -> {
            DoorBellCheckResponse response = new DoorBellCheckResponse();
            response.checkResult = answer;
            callback.onSuccess(response);
        }, error -> callback.onFailure(request.getApiKey(), asException(error)));
    }

    /** Keeps the doorbell call open (55). */
    public void fetchAdditionalInfo(RequestCallback callback, BaseRequestModel request) {
        // Precondition: the request is a KeepAliveRequest, whose token, device id and call id
        // identify the open call.
        KeepAliveRequest keepAliveRequest = (KeepAliveRequest) request;
        Completable call;
        try {
            call = DoorbellServiceFactory.createDeviceService()
                    .keepAlive(bearer(keepAliveRequest.getAccessToken()), keepAliveRequest.getDeviceId(), keepAliveRequest.getCallId());
        } catch (Exception e) {
            callback.onFailure(request.getApiKey(), e);
            return;
        }
        // Completion carries no body, so success is reported as a StatusResponseModel built with
        // 2, and errors go to onFailure under the request's key.
        call.subscribeOn(Schedulers.io()).subscribe(() -> callback.onSuccess(new StatusResponseModel(2)),
                error -> callback.onFailure(request.getApiKey(), asException(error)));
    }

    /** The networks the doorbell's set-up access point sees (47), by name. */
    public void fetchSchedules(RequestCallback callback, BaseRequestModel request) {
        IElleFenRestManager manager;
        try {
            // Uses the same local-client set-up as fetchSensors: a false from initRetrofit becomes
            // onError with -1, and an exception becomes onFailure.
            if (RetrofitClients.local == null && !RetrofitClients.initRetrofit()) {
                callback.onError(request.getApiKey(), new ApiFailedException(-1, "No local client"));
                return;
            }
            manager = RetrofitClients.local.create(IElleFenRestManager.class);
        } catch (Exception e) {
            callback.onFailure(request.getApiKey(), e);
            return;
        }
        // Only the SSIDs are kept, each as the deviceName of a NetworkScanResult, in the order the
        // scan lists them.
        manager.getWifiList().enqueue(forward(callback, request, (WifiListResponse scan) -> {
            UserListResponse response = new UserListResponse();
            response.userList = new ArrayList<>();
            // A missing list gives an empty userList rather than null, and entries without an SSID
            // are skipped; for example, three entries with one null SSID give two rows.
            if (scan.getSsids() != null) {
                for (WifiNetworkEntry entry : scan.getSsids()) {
                    if (entry.getSsid() != null) {
                        NetworkScanResult network = new NetworkScanResult();
                        network.deviceName = entry.getSsid();
                        response.userList.add(network);
                    }
                }
            }
            return response;
        }));
    }

    /** The locks (60) of the selected location that a doorbell can be linked to. */
    public void fetchAutomationLocks(RequestCallback callback, BaseRequestModel request) {
        // The incoming request is not read; the lock query is built from the selected location's
        // automation controller id, which is -1 when it has none.
        fetchAutomationLocks(callback, new ConfigRequest(AppHelper.getPrimaryDeviceId()));
    }

    /**
     * Reports under key 60 whatever request led here, because both failure paths and the forward
     * call below use 60.
     */
    public void fetchAutomationLocks(RequestCallback callback, ConfigRequest configRequest) {
        Call<LockInfoData> call;
        try {
            call = AutomationRequestApi.getDoorbellLocks(configRequest);
        } catch (Exception e) {
            callback.onFailure(60, e);
            return;
        }
        // getDoorbellLocks can either return null or throw; the first is reported by onError and
        // the second by onFailure, both under key 60.
        if (call == null) {
            callback.onError(60, new ApiFailedException(-1, "No API client"));
            return;
        }
        // A fresh BaseRequestModel(60) only supplies forward with the key to report under.
        call.enqueue(forward(callback, new BaseRequestModel(60), (LockInfoData data) -> {
            AutomationLockListResponse response = new AutomationLockListResponse();
            response.lockInfoList = data.getLockInfo();
            return response;
        }));
    }

    private static IElleFenRestManager primaryService(RequestCallback callback, BaseRequestModel request) {
        try {
            // Returns null only after reporting the exception, so callers simply return on null
            // without reporting again.
            return RetrofitClients.createPrimaryService(IElleFenRestManager.class);
        } catch (Exception e) {
            // Without an API client (a cleared cache) the call is reported as failed.
            callback.onFailure(request.getApiKey(), e);
            return null;
        }
    }

    private static String bearer(String accessToken) {
        // A token "abc" becomes "Bearer abc", while null stays null.
        return accessToken == null ? null : "Bearer " + accessToken;
    }

    private static Exception asException(Throwable error) {
        // RequestCallback.onFailure takes an Exception, so other throwables such as Errors are
        // wrapped with the original as the cause.
        return error instanceof Exception ? (Exception) error : new Exception(error);
    }

    /**
     * A Retrofit callback that hands a successful body (HTTP 2xx, and result code 0 where the body
     * carries one) to the builder and reports everything else under the request's key.
     */
    private static <T> Callback<T> forward(RequestCallback callback, BaseRequestModel request, ModelBuilder<T> builder) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // body() is null for non-2xx replies, and a 2xx reply with no body is also an
                // error; for example, an empty 200 gives ApiFailedException(200, message).
                if (!response.isSuccessful() || body == null) {
                    callback.onError(request.getApiKey(), new ApiFailedException(response.code(), response.message()));
                } else if (body instanceof BaseResponse && ((BaseResponse) body).getResultCode() != 0) {
                    BaseResponse result = (BaseResponse) body;
                    callback.onError(request.getApiKey(), new ApiFailedException(result.getResultCode(), result.getResultData()));
                } else {
                    callback.onSuccess(builder.build(body));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable error) {
                // Transport failures, including a body the converter could not read, reach
                // onFailure rather than onError.
                callback.onFailure(request.getApiKey(), asException(error));
            }
        };
    }
}
