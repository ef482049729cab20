/*
 * Callback for the associated-partners request (key 53) that chains a second call. When the first
 * call succeeds, it builds a partner-devices request for the selected location and enqueues a
 * Retrofit call for it. That call is handed a ResponsePublishCallback, which publishes the first
 * result whether or not the second call works. Failures and errors of the first call are published
 * through RequestManager under the key they arrive with.
 */
package app.api.dispatch;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.request.main.AssociatedPartnerDevicesRequest;
import com.caldeto.tc2.core.data.model.response.main.PartnerListResult;
import com.caldeto.tc2.network.common.ICommonApiManager;

import retrofit2.Call;

import apierror.ApiFailedException;

import app.callback2.RequestCallback;

import exception.CacheClearedException;

import app.helper.AppHelper;

import app.network.RetrofitClients;

import app.partner.PartnerDevicesTask;

import requests.DeleteDoorBellRequest;

import app.subscription.RequestManager;

public final class AssociatedPartnersCallback implements RequestCallback {

    public final RequestDispatcher dispatcher;
    public final BaseRequestModel request;

    public AssociatedPartnersCallback(RequestDispatcher dispatcher, BaseRequestModel request) {
        this.dispatcher = dispatcher;
        this.request = request;
    }

    @Override
    public final void onSuccess(BaseResponseModel result) {
        RequestDispatcher requestDispatcher = this.dispatcher;
        String tag = requestDispatcher.tag;
        // This cast throws ClassCastException unless the request passed to the constructor is a
        // DeleteDoorBellRequest.
        DeleteDoorBellRequest deleteDoorBellRequest = (DeleteDoorBellRequest) this.request;
        // The location is read when the first call succeeds, not when the request was dispatched.
        long selectedLocationId = AppHelper.getSelectedLocationId2();
        AssociatedPartnerDevicesRequest associatedPartnerDevicesRequest = new AssociatedPartnerDevicesRequest(selectedLocationId);
        ResponsePublishCallback publishCallback = new ResponsePublishCallback(requestDispatcher, result);
        ICommonApiManager manager;
        try {
            manager = RetrofitClients.createPrimaryService(ICommonApiManager.class);
        } catch (CacheClearedException e) {
            // Without an API client the associated partners are not fetched; the original result
            // is still published, as when the partner request fails.
            publishCallback.onFailure(this.request.getApiKey(), e);
            return;
        }
        // The location id comes from the request just built, so it is the selected location id
        // read above.
        Call<PartnerListResult> associatedPartnersEx = manager.getAssociatedPartnersEx(associatedPartnerDevicesRequest.getLocationID());
        int numberOfRetries = associatedPartnerDevicesRequest.getmNumberOfRetries();
        // The retry count comes from the new request, and an empty array is passed as the retry
        // codes.
        int[] retryCodes = new int[0];
        // The same request object fills both request arguments of PartnerDevicesTask, and
        // publishCallback is the task's way back to RequestManager.
        associatedPartnersEx.enqueue(new PartnerDevicesTask(numberOfRetries, retryCodes, publishCallback, associatedPartnerDevicesRequest, associatedPartnerDevicesRequest));
    }

    @Override
    public final void onFailure(int key, Exception e) {
        String tag = this.dispatcher.tag;
        // The failure is published under the key reported by the caller, not under the request's
        // own key.
        RequestManager.INSTANCE.publish(key, e);
    }

    @Override
    public final void onError(int key, ApiFailedException apiFailedException) {
        String tag = this.dispatcher.tag;
        RequestManager.INSTANCE.publish(key, apiFailedException);
    }
}
