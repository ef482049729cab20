/*
 * OkHttp authenticator that answers an authentication challenge by issuing a RefreshTokenRequest
 * through RequestManager and retrying the failed request with a new authorization header. It also
 * acts as the subscription callback for that refresh, and on a response it schedules a session
 * poll outside demo mode. The refresh and the token comparison run under a lock on this instance,
 * so concurrent challenges go through one at a time; returning null tells OkHttp to give up on the
 * challenge.
 */
package app.network;

import app.adapter.AppConfig;
import app.cache.CommonCache;
import app.requests.RefreshTokenRequest;
import app.subscription.RequestManager;
import app.subscription.SubscriptionCallback;
import apierror.ApiFailedException;
import network.ApiRequestHandler;
import network.SessionMonitor;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.Objects;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

/**
 @Description : An authenticator class to handle token expiry
 **/
public final class TokenAuthenticator implements Authenticator, SubscriptionCallback {

    public static Listener listener;

    @Override
    public void onSubscribed(final int code) {

    }

    @Override
    public boolean onError(int code, Exception exception) {
        return false;
    }

    @Override
    public Request authenticate(Route route, Response response) {
        response.request().toString();
        // Signed out (LogoutHandler drops the session id): there is no session to refresh.
        if (CommonCache.getInstance().sessionId == null) {
            return null;
        }
        // Token captured before the refresh and compared with the cached value once makeRequest
        // returns.
        String refreshedToken = CommonCache.getInstance().skybellToken;
        synchronized (this) {
            Thread.currentThread().getId();
            RefreshTokenRequest tokenRequest = new RefreshTokenRequest();
            RequestManager.INSTANCE.makeRequest(tokenRequest, ApiRequestHandler.getInstance(), this, true);
            String mSessionToken = CommonCache.getInstance().skybellToken;

            // Retry only when the cached token changed across the refresh call; an unchanged
            // token, including both being null, yields null, so the caller gets the original
            // response.
            if (!Objects.equals(refreshedToken, mSessionToken)) {
                if (CommonCache.getInstance().skybellToken != null && CommonCache.getInstance().additionalLabel != null) {
                    if (CommonCache.getInstance().additionalLabel == null) {
                        return response.request().newBuilder()
                                .build();
                    }
                    // The retried request copies the original and sets its authorization header to
                    // additionalLabel, not to the token read above.
                    Request request = response.request().newBuilder()
                            .header("authorization", CommonCache.getInstance().additionalLabel)
                            .build();
                    return request;
                } else return null;
            } else {
                return null;
            }
        }
    }

    @Override
    public void onResult(int code, ApiFailedException exception) {
        int resultCode = exception.resultCode;
    }

    @Override
    public void onResponse(BaseResponseModel responseModel) {
        if (AppConfig.mode != AppConfig.MODE_DEMO) {
            SessionMonitor.instance.schedulePoll();
        }
    }

    public interface Listener {
    }
}
