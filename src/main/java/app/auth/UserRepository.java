/*
 * Talks to the servers for the signed-in user. It signs in again with the credentials kept in
 * preferences, and it loads the EULAs, the session details and the partition authority. It also
 * keeps or drops the session values in the shared CommonCache. Each network method first gets a
 * service from RetrofitClients. If that fails, the failure goes straight to the callback under the
 * request's api key, so the caller still hears back when no call is sent. Replies go to callback
 * classes that get the caller's listener and request; only the authority reply is unpacked here,
 * inline.
 */
package app.auth;

import android.content.Context;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.UserAuthorityResponse;
import com.caldeto.tc2.core.data.model.UserCredentials;
import com.caldeto.tc2.core.data.model.request.user.UserAuthorityRequest;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.LocaleUtils;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import com.caldeto.tc2.network.login.ILoginRestManager;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.network.RetrofitClients;
import app.requests.LoginRequest;
import eula.EulaDetailRequest;
import eula.EulaFlowRequest;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's session from the servers: sign-in with the stored credentials, session details
 * (which carry the locations) and partition authority. The token and session it receives are
 * kept in CommonCache.
 */
public final class UserRepository implements UserApi {
    /**
     * The app id and version that the session and schema calls identify the app with.
     */
    public static final String APP_ID = "61021020";
    public static final String APP_VERSION = "6.62.2";

    /**
     * Keeps the refresh token of a token reply for the next token refresh.
     */
    public static void saveSessionHeaders(Response<AuthTokenModel> response) {
        AuthTokenModel token = response.body();
        if (token != null && token.getRefreshToken() != null) {
            // A reply with no body or no refresh token leaves the value kept from an earlier reply
            // in place.
            CommonCache.getInstance().latestAvailableVersion = token.getRefreshToken();
        }
    }

    /**
     * Drops the tokens and the session, so no request carries them any more.
     */
    public static void clearSession() {
        CommonCache cache = CommonCache.getInstance();
        // Each session field is reset whatever its present value, so calling this more than once
        // has the same effect as calling it once.
        cache.sessionId = null;
        cache.skybellToken = null;
        cache.additionalLabel = "";
        cache.latestAvailableVersion = null;
        cache.sessionValid = false;
    }

    /**
     * Signs in again with the stored credentials; the outcome goes to callback under api key 1.
     */
    public static void login(RequestCallback callback) {
        Context context = AppContextHolder.INSTANCE.getContext();
        UserCredentials credentials = PreferenceHelper.getUserCredentials(context);
        // The request is built before the null check so the failure below can still be reported
        // under its api key. With no stored credentials it carries null for both fields.
        LoginRequest request = new LoginRequest(credentials == null ? null : credentials.getUserName(),
                credentials == null ? null : credentials.getPassword());
        if (credentials == null) {
            callback.onFailure(request.getApiKey(), new Exception("No stored credentials"));
            return;
        }
        // The secondary client is set up only on first use, so an existing client is reused rather
        // than rebuilt.
        if (RetrofitClients.secondaryRetrofit == null) {
            RetrofitClients.initRetrofit();
        }
        ILoginRestManager restManager = RetrofitClients.secondaryRetrofit.create(ILoginRestManager.class);
        // The device culture, stored user name and password go with a password grant and the
        // configured client id. LoginResponseCallback gets both the caller's callback and the
        // request for its reply.
        restManager.loginUser(LocaleUtils.getDeviceCulture(), credentials.getUserName(),
                credentials.getPassword(), "password", app.config.ClientConfig.clientId, "false")
                .enqueue(new LoginResponseCallback(callback, request));
    }

    /**
     * Loads the EULAs to show (an EulaFlowRequest) or the text of one of them (an
     * EulaDetailRequest); the outcome goes to callback.
     */
    public static void getEulaText(RequestCallback callback, BaseRequestModel request) {
        ILoginRestManager restManager;
        try {
            // Creating the service can throw; the failure goes to the callback under the request's
            // key instead of escaping to the caller.
            restManager = RetrofitClients.createPrimaryService(ILoginRestManager.class);
        } catch (Exception e) {
            callback.onFailure(request.getApiKey(), e);
            return;
        }
        // Only an EulaDetailRequest asks for one text by EULA and language id. Every other request
        // is cast to EulaFlowRequest, so a request of any third type throws a ClassCastException
        // here.
        if (request instanceof EulaDetailRequest) {
            EulaDetailRequest detail = (EulaDetailRequest) request;
            // The request's retry count and an empty array of extra retry codes configure the
            // retrying callback.
            restManager.getEulaText(detail.eulaId, detail.languageId).enqueue(
                    new EulaCallback(request.getmNumberOfRetries(), new int[0], callback, detail));
        } else {
            EulaFlowRequest flow = (EulaFlowRequest) request;
            restManager.getEulaInfo(flow.isPostLogin).enqueue(
                    new EulaListCallback(request.getmNumberOfRetries(), new int[0], callback, flow));
        }
    }

    @Override
    public void getSessionDetails(RequestCallback listener, BaseRequestModel request) {
        ILoginRestManager restManager;
        try {
            restManager = RetrofitClients.createPrimaryService(ILoginRestManager.class);
        } catch (Exception e) {
            listener.onFailure(request.getApiKey(), e);
            return;
        }
        // APP_ID and APP_VERSION identify the app to the session call. The retrying callback gets
        // the listener and the request for reporting.
        restManager.getSessionDeatils(APP_ID, APP_VERSION)
                .enqueue(new SessionDetailsCallback(request.getmNumberOfRetries(), new int[0], listener, request));
    }

    @Override
    public void getAuthority(UserAuthorityRequest request, RequestCallback listener) {
        ILoginRestManager restManager;
        try {
            restManager = RetrofitClients.createPrimaryService(ILoginRestManager.class);
        } catch (Exception e) {
            listener.onFailure(request.getApiKey(), e);
            return;
        }
        // The id comes from the cached user info; with none cached, an empty id is sent.
        String userId = CommonCache.getInstance().userInfo == null ? ""
                : String.valueOf(CommonCache.getInstance().userInfo.getUserID());
        restManager.getAuthority(userId).enqueue(new Callback<UserAuthorityResponse>() {
            @Override
            public void onResponse(Call<UserAuthorityResponse> call, Response<UserAuthorityResponse> response) {
                UserAuthorityResponse body = response.body();
                // Success needs all three: an HTTP success, a body and result code 0. Otherwise
                // the error carries the body's code and data, or the HTTP status and message when
                // there is no body. For example, a 500 with no body gives code 500, and a 200
                // whose body has result code 3 gives code 3 with its result data.
                if (response.isSuccessful() && body != null && body.getResultCode() == 0) {
                    listener.onSuccess(SessionParser.toAuthorityResponse(body));
                } else {
                    listener.onError(request.getApiKey(), new ApiFailedException(
                            body == null ? response.code() : body.getResultCode(),
                            body == null ? response.message() : body.getResultData()));
                }
            }

            @Override
            public void onFailure(Call<UserAuthorityResponse> call, Throwable t) {
                // Transport failures go through onFailure, wrapped in an Exception. This keeps
                // them apart from server refusals, which go through onError.
                listener.onFailure(request.getApiKey(), new Exception(t));
            }
        });
    }
}
