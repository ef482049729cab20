/*
 * Handles a getStatus reply for a PartitionDataCallback. It records the panel's last-updated ticks
 * and configuration sequence number in CommonCache, where the next status request reads them back,
 * then passes the response inside a DefaultResultResponse to onSuccess. Server errors go to
 * onError, and plain messages go to onFailure.
 */
package app.helper;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.network.RetryCallback;
import app.response3.DefaultResultResponse;
import app.status.DisarmRequest;

public final class PartitionStatusCallback extends RetryCallback {
  public final RequestCallback callback;

  public final DisarmRequest request;

  public PartitionStatusCallback(int num, int[] arr, PartitionDataCallback cb, DisarmRequest req) {
    super(num, arr);
    this.callback = cb;
    this.request = req;
  }

  @Override
  public final void onSuccess(Object response) {
    PanelResponse resp = (PanelResponse) response;
    DefaultResultResponse result = new DefaultResultResponse();

    if (resp.getPanelStatus() != null) {
      // Both cache fields are written before onSuccess runs, so a listener that starts another
      // status request already sends the new values.
      CommonCache.getInstance().lastUpdated = resp.getPanelStatus().getLastUpdatedTimestampTicks();
      CommonCache.getInstance().retryCount = resp.getPanelStatus().getConfigurationSequenceNumber();
      result.result = resp;
      callback.onSuccess(result);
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
