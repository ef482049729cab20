/*
 * Turns the reply to triggerPanic into a SimpleResultResponse for a PartitionDataCallback, or into
 * onFailure when the reply is null. Server errors pass to onError unchanged, and plain messages go
 * to onFailure as an Exception.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.request3.PanicTriggerRequest;
import com.caldeto.tc2.home.data.model.response.PanicTriggerResponse;
import com.caldeto.tc2.home.data.model.response.SimpleResultResponse;

public final class PanicCallback extends RetryCallback {
  public final RequestCallback callback;

  public final PanicTriggerRequest request;

  public PanicCallback(int num, int[] arr, PartitionDataCallback cb, PanicTriggerRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    PanicTriggerResponse resp = (PanicTriggerResponse) response;

    if (resp != null) {
      // Calling equalsIgnoreCase on the literal handles null data. "SUCCESS" gives true, "Failed"
      // gives false with that text as the message, and null gives false with the message "Unknown
      // response".
      boolean success = "Success".equalsIgnoreCase(resp.getData());
      String message = resp.getData() != null ? resp.getData() : "Unknown response";

      SimpleResultResponse resultData = new SimpleResultResponse(message, success);
      callback.onSuccess(resultData);
    } else {
      callback.onFailure(request.getApiKey(), new Exception("Null response from server"));
    }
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
