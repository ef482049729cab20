package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.request3.ArmingSettingsRequest;
import com.caldeto.tc2.home.data.model.response.InstantArming;
import com.caldeto.tc2.home.data.model.response.RemoteConfiguration;
import com.caldeto.tc2.home.data.model.response.SystemSettingsGetResponse;
import com.caldeto.tc2.home.data.model.response.SystemSettingsRestResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Turns a system settings reply into a SystemSettingsGetResponse whose parts are never null.
 */
public final class SystemSettingsCallback extends RetryCallback {
  public final RequestCallback callback;

  public final ArmingSettingsRequest request;

  public SystemSettingsCallback(int num, int[] arr, PartitionDataCallback cb, ArmingSettingsRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    SystemSettingsRestResponse response2 = (SystemSettingsRestResponse) response;
    Objects.toString(response2);

    // A null reply calls neither onSuccess nor onFailure.
    if (response2 != null) {
      // Missing sections get defaults. Remote configuration and instant arming are built with
      // false, and siren volume and chime become empty lists, so consumers get objects instead of
      // nulls.
      RemoteConfiguration remote = response2.getRemoteConfiguration() != null
              ? response2.getRemoteConfiguration()
              : new RemoteConfiguration(false);

      List sirenVolume = response2.getSirenVolume() != null
              ? response2.getSirenVolume()
              : new ArrayList();

      List chime = response2.getChime() != null
              ? response2.getChime()
              : new ArrayList<>();

      InstantArming instantArming = response2.getInstantArming() != null
              ? response2.getInstantArming()
              : new InstantArming(false);

      // Argument order must match the constructor: remote, siren volume, chime, instant arming.
      SystemSettingsGetResponse resultData = new SystemSettingsGetResponse(remote, sirenVolume, chime, instantArming);
      callback.onSuccess(resultData);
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
