/*
 * Adapts a EULA-detail reply to the app's RequestCallback. A string message goes to onFailure as a
 * new Exception, and an ApiFailedException goes to onError; both are tagged with the request's API
 * key. A successful EulaTextResponse is repackaged as an EulaResponse holding one new Eula.
 */
package app.auth;

import app.callback2.RequestCallback;
import app.network.RetryCallback;
import apierror.ApiFailedException;
import com.caldeto.tc2.core.data.model.Eula;
import eula.EulaDetailRequest;
import responses.misc.EulaResponse;
import responses.misc.EulaTextResponse;

/**
 * Builds a EULA holding the received id, text and privacy statement.
 */
public final class EulaCallback extends RetryCallback {
    public final RequestCallback callback;
    public final EulaDetailRequest request;

    public EulaCallback(int times, int[] errorCodes, RequestCallback callback, EulaDetailRequest request) {
        super(times, errorCodes);
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        callback.onFailure(request.getApiKey(), new Exception(message));
    }

    @Override
    public final void onSuccess(Object response) {
        // The cast throws ClassCastException if this callback receives any other response type.
        EulaTextResponse getEulasResponse = (EulaTextResponse) response;
        getEulasResponse.getResultData();

        EulaResponse eulaListResponse = new EulaResponse();

        Eula eulaText = new Eula();
        // getEulaText() and its id must be non-null, because intValue() unboxes the id to an int.
        eulaText.setEulaId(getEulasResponse.getEulaText().getEulaId().intValue());
        eulaText.setEulaText(getEulasResponse.getEulaText().getLanguageText());
        eulaText.setPrivacyStmtText(getEulasResponse.getEulaText().getPrivacyStatementText());
        eulaListResponse.eula = eulaText;

        callback.onSuccess(eulaListResponse);

    }

    @Override
    public final void onFailure(ApiFailedException e) {
        callback.onError(request.getApiKey(), e);
    }
}
