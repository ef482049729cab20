/*
 * Lazily created singleton that routes each request by its API key to a network call. Each call is
 * paired with a callback that publishes the outcome through RequestManager. The callback also
 * decides the publish key and whether a second call follows: keys 51 and 53 start another fetch
 * before publishing, and key 60 publishes the lock reply as it is.
 */
package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.Image.DownloadImageRequest;
import com.caldeto.tc2.core.data.model.response.Image.DownloadImageResponse;

import java.util.Objects;

import request.dispatch.RequestHandler;

import app.image.ImageDownloadTask;

import app.network.NetworkCoroutine;

import network.handler.PanelRequestHandler;

import requests.AssociatePartitionsRequest;
import requests.ClipSearchRequest;
import requests.ScheduleRequest;
import requests.SensorRequest;

import app.doorbell.tasks.RequestRouter;

public final class RequestDispatcher extends RequestHandler {

    /**
     * Set on the first getInstance call and reused afterwards.
     */
    public static RequestDispatcher instance;

    public final String tag = RequestDispatcher.class.getSimpleName();

    public final DefaultPublishCallback defaultCallback = new DefaultPublishCallback();

    public static RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    @Override
    public final void handle(BaseRequestModel request) {
        // Each case casts the request to the type its key expects. A mismatched type throws
        // ClassCastException. Keys with no case fall to default and are ignored, and nothing is
        // published for them. (Keys 44, 45, 48, 49, 56, 59 and 71 had cases for request
        // types that no code of the app builds or sends; they were dropped with them.)
        switch (request.getApiKey()) {
            case 15:
                Objects.toString(request);
                // The panel status result is published unchanged, and failures are published under
                // the key the handler reports.
                PanelRequestHandler.fetchPanelFullStatus(new CodePublishCallback(this), request);
                break;
            case 60:
                // Passing null settings makes ChainedResponseCallback publish the lock reply or
                // its failure unchanged.
                RequestRouter.getInstance().fetchAutomationLocks(new ChainedResponseCallback(this, null), request);
                break;
            case 38:
                ClipSearchRequest clipSearchRequest = (ClipSearchRequest) request;
                // RequestPublishCallback publishes failures under this request's own key, whatever
                // key the router reports.
                RequestRouter.getInstance().searchClips(new RequestPublishCallback(this, request), clipSearchRequest);
                break;
            case 39:
                AssociatePartitionsRequest associatePartitionsRequest = (AssociatePartitionsRequest) request;
                // SimplePublishCallback keeps only the request, and uses it for the key on
                // failure.
                RequestRouter.getInstance().fetchConfig2(new SimplePublishCallback(associatePartitionsRequest), associatePartitionsRequest);
                break;
            case 40:
                RequestRouter.getInstance().dispatchApi40(new CodePublishCallback(this), request);
                break;
            case 41:
                ErrorCodePublishCallback errorCodePublishCallback = new ErrorCodePublishCallback(this);
                DownloadImageRequest downloadImageRequest = (DownloadImageRequest) request;
                // An empty response is created here and passed to the task together with the
                // callback.
                DownloadImageResponse downloadImageResponse = new DownloadImageResponse();
                // The retry count comes from the request, and the request's serial flag is passed
                // to execute.
                new NetworkCoroutine(downloadImageRequest.getmNumberOfRetries(),
                        new ImageDownloadTask(downloadImageRequest, downloadImageResponse, errorCodePublishCallback, request))
                        .execute(request.isSerial());
                break;
            case 46:
                SensorRequest sensorRequest = (SensorRequest) request;
                RequestRouter.getInstance().fetchSensors(new RequestPublishCallback(this, request), sensorRequest);
                break;
            case 47:
                ScheduleRequest scheduleRequest = (ScheduleRequest) request;
                RequestRouter.getInstance().fetchSchedules(new RequestPublishCallback(this, request), scheduleRequest);
                break;
            case 51:
                // The locations result is fetched first. Its success then triggers an
                // automation-locks fetch before anything is published.
                RequestRouter.getInstance().fetchLocations(new ChainedFetchCallback(this), request);
                break;
            case 52:
                RequestRouter.getInstance().fetchPartners(new StatusPublishCallback(this), request);
                break;
            case 53:
                // The request is kept in the callback because it is cast there when the first call
                // succeeds.
                RequestRouter.getInstance().fetchAssociatedPartners(new AssociatedPartnersCallback(this, request), request);
                break;
            case 54:
                RequestRouter.getInstance().fetchCheckResult(new RequestPublishCallback(this, request), request);
                break;
            case 55:
                // Failures are published under this request's own key.
                RequestRouter.getInstance().fetchAdditionalInfo(new RequestPublishCallbackAlt(this, request), request);
                break;
            default:
                break;
        }
    }
}
