/*
 * Hands the outcome of a disarm-partitions call to a RequestCallback. Success ignores the server
 * body and sends a new SimpleStatusResponse. An ApiFailedException becomes a
 * PartitionedCommandRequest for onError; it carries request.ids, the same list that was sent to
 * disArmPartitions. A plain message becomes an Exception for onFailure, and every path uses the
 * request's api key.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.request3.TimedDeviceRequest;
import com.caldeto.tc2.home.data.model.response.SimpleStatusResponse;
import java.util.ArrayList;

public final class DisarmPartitionsCallback extends RetryCallback {
  public final TimedDeviceRequest request;

  public final RequestCallback callback;

  public DisarmPartitionsCallback(int num, int[] arr, TimedDeviceRequest req, RequestCallback cb) {
    super(num, arr);
    this.request = req;
    this.callback = cb;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse resp = (BaseResponse) response;
    ArrayList<Integer> list = request.ids;
    SimpleStatusResponse resultData = new SimpleStatusResponse();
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
