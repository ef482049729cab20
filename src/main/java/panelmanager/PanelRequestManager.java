/*
 * A lazily created singleton acts only on API key 10, fetching the signed-in user's details
 * through IUserManager. On success it passes the location list to the RequestListener as a
 * partitionresponse.PartitionListResponse; failures are reported under the same key.
 */
package panelmanager;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.network.user.IUserManager;

import app.cache.CommonCache;
import errors.ResponseErrorException;
import listener.RequestListener;
import network.RestServiceFactory;
import panel.model.UserDetailsResponse;
import partitionresponse.PartitionListResponse;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import servicefactory.ServiceCreationException;

/**
 * Sends the panel requests of the keypad: the partition list (API key 10), read from the user's
 * details.
 */
public final class PanelRequestManager {
    public static PanelRequestManager instance;

    /**
     * Synchronized so two threads calling it first still end up with one instance.
     */
    public static synchronized PanelRequestManager getInstance() {
        if (instance == null) {
            instance = new PanelRequestManager();
        }
        return instance;
    }

    public void sendRequest(final RequestListener listener, final BaseRequestModel request) {
        final int apiKey = request.getApiKey();
        // Any other key is dropped and the listener gets no callback at all.
        if (apiKey != 10) {
            return;
        }
        IUserManager userManager;
        try {
            userManager = RestServiceFactory.getService(IUserManager.class);
        } catch (ServiceCreationException e) {
            listener.onException(apiKey, e);
            return;
        }
        // With no cached user info the id 0 is sent.
        long userId = CommonCache.getInstance().userInfo != null ? CommonCache.getInstance().userInfo.getUserID() : 0L;
        userManager.getUserDetails(userId, 1).enqueue(new Callback<UserDetailsResponse>() {
            @Override
            public void onResponse(Call<UserDetailsResponse> call, Response<UserDetailsResponse> response) {
                UserDetailsResponse body = response.body();
                // A failed HTTP reply or empty body reports the HTTP status and message; a body
                // with a non-zero result code reports that code with its result data.
                if (!response.isSuccessful() || body == null) {
                    listener.onError(apiKey, new ResponseErrorException(response.code(), response.message()));
                } else if (body.getResultCode() != 0) {
                    listener.onError(apiKey, new ResponseErrorException(body.getResultCode(), body.getResultData()));
                } else {
                    // Missing user details give a null list, which the response turns into an
                    // empty one.
                    listener.onSuccess(new PartitionListResponse(body.getUserDetails() != null ? body.getUserDetails().getLocationList() : null));
                }
            }

            @Override
            public void onFailure(Call<UserDetailsResponse> call, Throwable t) {
                // A Throwable that is not an Exception, such as an Error, is wrapped so
                // onException always gets an Exception.
                listener.onException(apiKey, t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
    }
}
