/*
 * Handles the reply to checkLastCommandState. Success does not read the body and passes a fixed
 * SessionInfoResponse(32, 0) to onSuccess. An ApiFailedException is rewrapped with the request's
 * ids, so the error carries which ids it concerns, and goes to onError. A plain message reaches
 * onFailure as an Exception.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.request3.IdListRequest;
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse;
import java.util.ArrayList;

public final class LastCommandStateCallback extends RetryCallback {
  public final IdListRequest request;

  public final RequestCallback callback;

  public LastCommandStateCallback(int num, int[] arr, IdListRequest req, RequestCallback cb) {
    super(num, arr);
    this.request = req;
    this.callback = cb;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse resp = (BaseResponse) response;
    ArrayList<Integer> list = request.ids;
    SessionInfoResponse resultData = new SessionInfoResponse(32, 0);
    callback.onSuccess(resultData);
  }

  @Override
  public final void onFailure(ApiFailedException ex) {
    PartitionedCommandRequest error = new PartitionedCommandRequest(ex.resultCode, ex.resultData, request.ids);
    callback.onError(request.getApiKey(), error);
  }

  @Override
  public final void onMessage(String msg) {
    callback.onFailure(request.getApiKey(), new Exception(msg));
  }
}
