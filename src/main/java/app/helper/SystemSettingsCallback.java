/*
 * Turns a SystemSettingsRestResponse into a SystemSettingsGetResponse for a PartitionDataCallback.
 * Each missing section is replaced with a default, so none of the four parts passed on is null.
 * Server errors go to onError unchanged, and plain messages go to onFailure as an Exception.
 */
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
    SystemSettingsRestResponse settingsResponse = (SystemSettingsRestResponse) response;
    Objects.toString(settingsResponse);

    if (settingsResponse != null) {
      // Remote configuration defaults to RemoteConfiguration(false), siren volume and chime
      // default to empty lists, and instant arming defaults to InstantArming(false). For example,
      // a reply with only a chime list gives that list plus the three defaults.
      RemoteConfiguration remote = settingsResponse.getRemoteConfiguration() != null
              ? settingsResponse.getRemoteConfiguration()
              : new RemoteConfiguration(false);

      List sirenVolume = settingsResponse.getSirenVolume() != null
              ? settingsResponse.getSirenVolume()
              : new ArrayList();

      List chime = settingsResponse.getChime() != null
              ? settingsResponse.getChime()
              : new ArrayList<>();

      InstantArming instantArming = settingsResponse.getInstantArming() != null
              ? settingsResponse.getInstantArming()
              : new InstantArming(false);

      // The argument order is remote, siren volume, chime, instant arming, matching the reads
      // above.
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
