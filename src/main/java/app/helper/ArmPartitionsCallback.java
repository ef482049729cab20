/*
 * Turns the reply to an arm-partitions call into calls on a RequestCallback, each tagged with the
 * request's api key. On success the server body is not read, and a new ConnectionResponse goes to
 * onSuccess. An ApiFailedException is rewrapped as a PartitionedCommandRequest for onError. A
 * plain message becomes an Exception for onFailure.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.request3.TimedSettingsRequest;
import com.caldeto.tc2.home.data.model.response.ConnectionResponse;
import java.util.ArrayList;

public final class ArmPartitionsCallback extends RetryCallback {
  public final TimedSettingsRequest request;

  public final RequestCallback callback;

  /**
   * num and arr go to RetryCallback unchanged. The request is kept because every outcome needs its
   * api key, and failures also need its gateway ids.
   */
  public ArmPartitionsCallback(int num, int[] arr, TimedSettingsRequest req, RequestCallback cb) {
    super(num, arr);
    this.request = req;
    this.callback = cb;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse resp = (BaseResponse) response;
    ArrayList<Integer> list = request.gatewayIds;
    ConnectionResponse resultData = new ConnectionResponse();
    callback.onSuccess(resultData);
  }

  @Override
  public final void onFailure(ApiFailedException ex) {
    // request.gatewayIds is the same list sent as the last argument of armPartitions. It travels with
    // the server's code and data to onError.
    PartitionedCommandRequest error = new PartitionedCommandRequest(ex.resultCode, ex.resultData, request.gatewayIds);
    callback.onError(request.getApiKey(), error);
  }

  @Override
  public final void onMessage(String msg) {
    callback.onFailure(request.getApiKey(), new Exception(msg));
  }
}
