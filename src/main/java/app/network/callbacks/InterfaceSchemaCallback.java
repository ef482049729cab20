/*
 * Applies a server-provided interface schema to app-wide networking state, then signals success.
 * It stores the latest supported app version in CommonCache. It writes the SignalR hub URL,
 * gateway URL, utility URL, versioned gateway URL and supported version to preferences. It then
 * rebuilds the shared Retrofit clients in RetrofitClients from those values, so later requests go
 * to the new hosts. Messages and API errors skip all of this and reach the listener's onFailure or
 * onError with the request's API key.
 */
package app.network.callbacks;

import app.network.RetryCallback;
import app.callback2.RequestCallback;
import app.cache.CommonCache;
import dealer.DealerInfo;
import mfarequest.MfaUpdateEvent;
import app.network.RetrofitClients;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.InterfaceSchema;
import com.caldeto.tc2.core.data.model.InterfaceSchemaInfo;
import com.caldeto.tc2.core.utils.AppContextHolder;
import com.caldeto.tc2.core.utils.PreferenceHelper;
import retrofit2.converter.gson.GsonConverterFactory;
import network.SyncStatusCallback;

import java.util.Objects;

import retrofit2.Retrofit;

public final class InterfaceSchemaCallback extends RetryCallback {
    public final RequestCallback listener;
    public final MfaUpdateEvent request;

    public InterfaceSchemaCallback(int maxRetries, int[] retryCodes, SyncStatusCallback listener, MfaUpdateEvent request) {
        super(maxRetries, retryCodes);
        this.listener = listener;
        this.request = request;
    }

    @Override // app.network.RetryCallback
    public final void onMessage(String message) {
        this.listener.onFailure(this.request.getApiKey(), new Exception(message));
    }

    @Override // app.network.RetryCallback
    public final void onSuccess(Object response) {
        InterfaceSchemaInfo interfaceSchemaInfo = (InterfaceSchemaInfo) response;
        // A null body throws here, before any preference or client is touched and before the
        // listener is called.
        Objects.requireNonNull(interfaceSchemaInfo);
        InterfaceSchema interfaceSchema = interfaceSchemaInfo.getInterfaceSchema();
        interfaceSchema.getLatestSupportedAppVersion();
        CommonCache.getInstance().latestAppVersion = interfaceSchema.getLatestSupportedAppVersion();
        String signalrHubUrl = interfaceSchema.getSignalrHubUrl();
        AppContextHolder appContextHolder = AppContextHolder.INSTANCE;
        String storedHubUrl = PreferenceHelper.getStringPref(appContextHolder.getContext(), "signal_r_hub_url");
        // The hub URL is rewritten only when it differs ignoring case, and it is stored exactly as
        // received, without slash normalisation.
        if (storedHubUrl == null || !storedHubUrl.equalsIgnoreCase(signalrHubUrl)) {
            PreferenceHelper.putStringPref(appContextHolder.getContext(), "signal_r_hub_url", signalrHubUrl);
        }
        String gatewayUrl = interfaceSchema.getGatewayUrl();
        String storedGatewayUrl = PreferenceHelper.getStringPref(appContextHolder.getContext(), "gateway_url");
        // Both URLs get a trailing slash before the comparison, so a stored "a/b" and a new "a/b/"
        // count as equal and trigger no rebuild.
        if (gatewayUrl != null && !gatewayUrl.endsWith("/")) {
            gatewayUrl = gatewayUrl.concat("/");
        }
        if (storedGatewayUrl != null && !storedGatewayUrl.endsWith("/")) {
            storedGatewayUrl = storedGatewayUrl.concat("/");
        }
        // Rebuild the account client only when the gateway URL has changed
        if (gatewayUrl != null && (storedGatewayUrl == null || !storedGatewayUrl.equalsIgnoreCase(gatewayUrl))) {
            PreferenceHelper.putStringPref(appContextHolder.getContext(), "gateway_url", gatewayUrl);
            // The new account client takes its base URL from app.util.AppHelper.getGatewayUrl(), not
            // directly from gatewayUrl.
            Retrofit.Builder accountBuilder = new Retrofit.Builder().client(RetrofitClients.accountClient).addConverterFactory(GsonConverterFactory.create()).baseUrl(app.util.AppHelper.getGatewayUrl());
            RetrofitClients.accountBuilder = accountBuilder;
            RetrofitClients.account = accountBuilder.build();
        }
        // Written before the utility and v2 gateway blocks read it back, so both use this
        // response's version. A version of 0 or below sends both clients to the default gateway
        // URL even when URLs were stored earlier.
        PreferenceHelper.putIntPref(interfaceSchema.getSupportedVersion(), appContextHolder.getContext(), "supported_url_version");
        String utilityUrl = interfaceSchema.getUtilityUrl();
        // A new utility URL is saved only with a positive version. With a null URL and a positive
        // version, any earlier stored utility_url stays and is reused below. The slash is appended
        // because Retrofit's baseUrl requires one at the end.
        if (utilityUrl != null && interfaceSchema.getSupportedVersion() > 0) {
            if (!utilityUrl.endsWith("/")) {
                utilityUrl = utilityUrl.concat("/");
            }
            PreferenceHelper.putStringPref(appContextHolder.getContext(), "utility_url", utilityUrl);
        }
        // Unlike the account client, the utility and v2 gateway clients are rebuilt on every
        // successful response.
        Retrofit.Builder utilityClientBuilder = new Retrofit.Builder().client(RetrofitClients.utilityClient).addConverterFactory(GsonConverterFactory.create());
        String utilityBaseUrl = PreferenceHelper.getStringPref(appContextHolder.getContext(), "utility_url");
        int utilityVersion = PreferenceHelper.getIntPref(appContextHolder.getContext(), "supported_url_version");
        // Fall back to the default gateway URL when no versioned URL is stored
        if (utilityBaseUrl == null || utilityVersion <= 0) {
            utilityBaseUrl = app.util.AppHelper.getGatewayUrl();
        }
        Retrofit.Builder utilityBuilder = utilityClientBuilder.baseUrl(utilityBaseUrl);
        RetrofitClients.utilityBuilder = utilityBuilder;
        RetrofitClients.utility = utilityBuilder.build();
        String gatewayUrlV2 = interfaceSchema.getGatewayUrlV2();
        // The versioned gateway URL follows the same rules as the utility URL: it is saved only
        // with a positive version, ends in a slash, and falls back to the default gateway URL
        // below.
        if (gatewayUrlV2 != null && interfaceSchema.getSupportedVersion() > 0) {
            if (!gatewayUrlV2.endsWith("/")) {
                gatewayUrlV2 = gatewayUrlV2.concat("/");
            }
            PreferenceHelper.putStringPref(appContextHolder.getContext(), "gateway_url_v2", gatewayUrlV2);
        }
        Retrofit.Builder gatewayBuilder = new Retrofit.Builder().client(RetrofitClients.gatewayClient).addConverterFactory(GsonConverterFactory.create());
        String gatewayV2BaseUrl = PreferenceHelper.getStringPref(appContextHolder.getContext(), "gateway_url_v2");
        int gatewayVersion = PreferenceHelper.getIntPref(appContextHolder.getContext(), "supported_url_version");
        if (gatewayV2BaseUrl == null || gatewayVersion <= 0) {
            gatewayV2BaseUrl = app.util.AppHelper.getGatewayUrl();
        }
        RetrofitClients.gateway = gatewayBuilder.baseUrl(gatewayV2BaseUrl).build();
        DealerInfo dealerInfo = new DealerInfo();
        // The listener receives a newly constructed DealerInfo rather than schema data, so it
        // learns only that the update has been applied.
        this.listener.onSuccess(dealerInfo);
    }

    @Override // app.network.RetryCallback
    public final void onFailure(ApiFailedException e) {
        this.listener.onError(this.request.getApiKey(), e);
    }
}
