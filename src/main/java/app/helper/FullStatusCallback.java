/*
 * Delivers a full panel status reply to a RequestCallback through createZoneMap, which also writes
 * lastUpdated and retryCount into the shared CommonCache. The next getStatus and getFullStatus
 * calls read those two values back, so this callback decides what they send. Server errors go to
 * onError unchanged, and plain messages go to onFailure as an Exception.
 */
package app.helper;

import android.util.SparseArray;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import app.response3.ResultResponse;
import app.status.FullStatusRequest;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.home.data.model.response.ZoneInfo;
import java.util.ArrayList;
import java.util.Iterator;

public final class FullStatusCallback extends RetryCallback {
  public final RequestCallback callback;

  public final FullStatusRequest request;

  public FullStatusCallback(int num, int[] arr, RequestCallback cb, FullStatusRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    callback.onSuccess(createZoneMap((PanelResponse) response));
  }

  /**
   * Rebuilds the current location's zone name map from the panel status, stores the change
   * markers and wraps the status for the listener. The demo panel's tasks use it as well.
   */
  public static ResultResponse createZoneMap(PanelResponse response) {
    ResultResponse result = new ResultResponse(response);
    PanelResponse data = result.result;
    ArrayList<ZoneInfo> zones = data.getPanelStatus().getZones();
    SparseArray<String> map = new SparseArray<>();

    // With no zone list, the location's name map is left as it was, but the cache values below are
    // still updated.
    if (zones != null) {
      Iterator it = zones.iterator();
      while (it.hasNext()) {
        ZoneInfo zone = (ZoneInfo) it.next();
        zone.setZoneStatus(zone.getZoneStatus());
        // SparseArray.put replaces an existing key, so if two zones share an id, the description
        // of the later one in the list is kept.
        map.put(zone.getZoneId(), zone.resolveZoneDescription(null));
      }
      Location currentLocation = AppHelper.getCurrentLocation();
      if (currentLocation != null) {
        currentLocation.setZoneNameMap(map);
      }
    }

    CommonCache.getInstance().lastUpdated = data.getPanelStatus().getLastUpdatedTimestampTicks();
    CommonCache.getInstance().retryCount = data.getPanelStatus().getConfigurationSequenceNumber();
    return result;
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
