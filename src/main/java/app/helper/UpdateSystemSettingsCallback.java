/*
 * Reports the outcome of updateSystemSettings, each outcome tagged with the request's api key. A
 * non-null reply becomes a new ServiceStatusResponse for onSuccess without its fields being read.
 * A server error goes to onError unchanged, and a plain message reaches onFailure as an Exception.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.request3.ArmingSettingsRequest;
import com.caldeto.tc2.home.data.model.response.ServiceStatusResponse;
import java.util.Objects;

public final class UpdateSystemSettingsCallback extends RetryCallback {
  public final RequestCallback callback;

  public final ArmingSettingsRequest request;

  public UpdateSystemSettingsCallback(int num, int[] arr, PartitionDataCallback cb, ArmingSettingsRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    BaseResponse baseResponse = (BaseResponse) response;
    Objects.toString(baseResponse);
    if (baseResponse != null) {
      ServiceStatusResponse statusResponse = new ServiceStatusResponse();
      callback.onSuccess(statusResponse);
    }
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
