/*
 * Converts the feature-flag reply of getOmahaFeatures into an OmahaFeatureGetResponse of eight
 * plain booleans for a PartitionDataCallback. A null reply goes to onFailure with an Exception
 * that has no message. Server errors go to onError unchanged, and plain messages go to onFailure.
 */
package app.helper;

import apierror.ApiFailedException;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.request3.SecurityDeviceRequest;
import com.caldeto.tc2.home.data.model.response.OmahaFeatureGetResponse;
import com.caldeto.tc2.home.data.model.response.OmahaFeatureResponse;
import java.util.Objects;

public final class OmahaFeaturesCallback extends RetryCallback {
  public final RequestCallback callback;

  public final SecurityDeviceRequest request;

  public OmahaFeaturesCallback(int num, int[] arr, PartitionDataCallback cb, SecurityDeviceRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    OmahaFeatureResponse resp = (OmahaFeatureResponse) response;
    Objects.toString(resp);

    if (resp != null) {
      Objects.toString(resp);
      // Any Boolean field may be absent from the reply. The null check keeps unboxing from
      // throwing and reads null as false. For example, getWalkMode() giving null yields false,
      // Boolean.TRUE yields true and Boolean.FALSE yields false.
      boolean systemSettings = resp.getSystemSettings() != null && resp.getSystemSettings();
      boolean walkMode = resp.getWalkMode() != null && resp.getWalkMode();
      boolean badgeEnrollment = resp.getBadgeEnrollment() != null && resp.getBadgeEnrollment();
      boolean chimeBeepVolume = resp.getChimeBeepVolume() != null && resp.getChimeBeepVolume();
      boolean chime = resp.getChime() != null && resp.getChime();
      boolean instantArm = resp.getInstantArm() != null && resp.getInstantArm();
      boolean remoteConfig = resp.getRemoteConfig() != null && resp.getRemoteConfig();
      boolean omahaSiren = resp.getOmahaSiren() != null && resp.getOmahaSiren();

      // The constructor takes the flags by position, so this order must match its parameter order.
      // Two swapped flags would still compile but would report the wrong features.
      OmahaFeatureGetResponse omahaFeatureGetResponse = new OmahaFeatureGetResponse
              (
                      systemSettings,
                      walkMode,
                      badgeEnrollment,
                      chimeBeepVolume,
                      chime,
                      instantArm,
                      remoteConfig,
                      omahaSiren
              );

      callback.onSuccess(omahaFeatureGetResponse);

    } else {
      callback.onFailure(request.getApiKey(), new Exception());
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
