/*
 * Reports a security-status reply to a PartitionDataCallback. Success sends a fixed
 * ConnectionResponse(1026, 0) without reading the body. A server error goes to onError as is, and
 * a plain message reaches onFailure as an Exception; both carry the NestedRequest's api key.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.request3.NestedRequest;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;

public final class SecurityStatusCallback extends RetryCallback {
  public final NestedRequest request;

  public final RequestCallback callback;

  public SecurityStatusCallback(int num, int[] arr, PartitionDataCallback cb, NestedRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse resp = (BaseResponse) response;
    ConnectionResponse resultData = new ConnectionResponse(1026, 0);
    callback.onSuccess(resultData);
  }

  @Override
  public final void onFailure(ApiFailedException ex) {
    callback.onError(request.getApiKey(), ex);
  }

  @Override
  public final void onMessage(String msg) {
    callback.onFailure(request.getApiKey(), new Exception(msg));
  }
}
