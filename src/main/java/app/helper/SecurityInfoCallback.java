package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.request3.ZoneUpdateRequest;
import com.caldeto.tc2.home.data.model.response.SessionInfoResponse;

/**
 * Callback for a ZoneUpdateRequest. Success always yields SessionInfoResponse(0), whatever the
 * body holds.
 */
public final class SecurityInfoCallback extends RetryCallback {
  public final ZoneUpdateRequest request;

  public final RequestCallback callback;

  public SecurityInfoCallback(int num, int[] arr, PartitionDataCallback cb, ZoneUpdateRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse resp = (BaseResponse) response;
    SessionInfoResponse resultData = new SessionInfoResponse(0);
    callback.onSuccess(resultData);
  }

  @Override
  public final void onFailure(ApiFailedException ex) {
    // Failures carry the partitions the command named (request.zoneIds, as sendArmRequest read them), as the arm and
    // disarm callbacks do, so that PanelStatusManager ends the command. Plain messages become an Exception for onFailure.
    callback.onError(request.getApiKey(), new PartitionedCommandRequest(ex.resultCode, ex.resultData, request.zoneIds));
  }

  @Override
  public final void onMessage(String msg) {
    callback.onFailure(request.getApiKey(), new Exception(msg));
  }
}
