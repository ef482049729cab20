/*
 * Keeps the home-card device order in one process-wide LiveData, loads it on first demand and asks
 * for it again after a save. getHomeCards sends a PingRequest through RequestManager, with this
 * object as both callback and subscriber, while no value is held. handle routes requests with API
 * key 106 to the fetch dispatcher and 107 to the save dispatcher. The RequestCallback methods
 * publish those results back through RequestManager. As subscriber, onResponse posts the device
 * list for key 106 and sends another PingRequest for 107. The static homeCards is the shared
 * state, and ResetCoroutine clears it.
 */
package app.homecard;

import androidx.lifecycle.MutableLiveData;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.callbacks2.ServiceRequestDispatcher;
import request.dispatch.RequestHandler;
import app.request3.PingRequest;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.home.data.model.response.HomeCardDevice;
import com.caldeto.tc2.home.data.model.response.HomeCardOrderResponse;

import java.util.List;

public final class HomeCardDataManager extends RequestHandler implements RequestCallback, SubscriptionCallback {

    /**
     * The single shared manager; ResetCoroutine reaches the list through it.
     */
    public static final HomeCardDataManager instance = new HomeCardDataManager();
    /**
     * Static, so every caller observes the same list whichever instance they hold.
     */
    public static final MutableLiveData<List<HomeCardDevice>> homeCards = new MutableLiveData<>();

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        Integer num = null;
        // A null response leaves num null, so neither branch runs and nothing is posted.
        if (baseResponseModel != null) {
            num = baseResponseModel.getApiKey();
        }
        if (num != null && num.intValue() == 106) {
            // If a key-106 response is not a HomeCardOrderResponse, null is posted, which clears
            // the list and lets the next getHomeCards call fetch again.
            homeCards.postValue(baseResponseModel instanceof HomeCardOrderResponse ? ((HomeCardOrderResponse) baseResponseModel).getDeviceOrderInfo() : null);
        } else if (num != null && num.intValue() == 107) {
            // order saved: load it again
            RequestManager.INSTANCE.makeRequest(new PingRequest(), this, this);
        }
    }

    @Override
    public final void onSubscribed(int i) {
    }

    @Override
    public final boolean onError(int i, Exception exc) {
        // Returns true for every error and does nothing else with it.
        return true;
    }

    @Override
    public final void handle(BaseRequestModel request) {
        Integer num = null;
        // A null request, or a key other than 106 or 107, is ignored without any dispatch.
        if (request != null) {
            num = request.getApiKey();
        }
        if (num != null && num.intValue() == 106) {
            // This manager is the callback, so the result comes back through onSuccess and is
            // published to subscribers.
            ServiceRequestDispatcher.fetchHomeCardOrder(this, request);
        } else if (num != null && num.intValue() == 107) {
            ServiceRequestDispatcher.saveHomeCardOrder(this, request);
        }
    }

    /**
     * Every call made while homeCards.getValue() returns null sends another PingRequest, so repeated
     * calls can send several requests.
     */
    public final MutableLiveData<List<HomeCardDevice>> getHomeCards() {
        if (homeCards.getValue() == null) {
            RequestManager requestManager = RequestManager.INSTANCE;
            requestManager.makeRequest(new PingRequest(), this, this);
        }

        // The same LiveData is returned whether or not a request was sent, and observers get the
        // list once onResponse posts it.
        return homeCards;
    }

    @Override
    public final void onSuccess(BaseResponseModel baseResponseModel) {
        // Publishing hands the response to RequestManager subscribers, which include this manager
        // through onResponse.
        RequestManager.INSTANCE.publish(baseResponseModel);
    }

    @Override
    public final void onFailure(int requestId, Exception exc) {
        // The error is keyed by the requestId argument.
        RequestManager.INSTANCE.publish(requestId, exc);
    }

    @Override
    public final void onResult(int requestCode, ApiFailedException response) {
    }

    @Override
    public final void onError(int requestId, ApiFailedException apiFailedException) {
        RequestManager.INSTANCE.publish(requestId, apiFailedException);
    }
}
