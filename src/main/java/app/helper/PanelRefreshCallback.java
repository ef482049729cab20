/*
 * Reports the result of refreshSecurityPanelStatus, each outcome tagged with the request's api
 * key. Success sends a fixed SessionInfoResponse(1) without reading the body. A server error goes
 * to onError as is, and a plain message is wrapped in an Exception for onFailure.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.request3.ApiKeyRequest;
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse;
import java.util.Objects;

public final class PanelRefreshCallback extends RetryCallback {
  public final RequestCallback callback;

  public final ApiKeyRequest request;

  public PanelRefreshCallback(int num, int[] arr, PartitionDataCallback cb, ApiKeyRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse resp = (BaseResponse) response;
    SessionInfoResponse resultData = new SessionInfoResponse(1);
    callback.onSuccess(resultData);
  }

  @Override
  public final void onFailure(ApiFailedException ex) {
    Objects.toString(ex);
    callback.onError(request.getApiKey(), ex);
  }

  @Override
  public final void onMessage(String msg) {
    callback.onFailure(request.getApiKey(), new Exception(msg));
  }
}
