/*
 * Builds and enqueues panel, partition, connection and sensor-filter requests. Every method casts
 * the request model to the type it expects and creates a Retrofit service. It then enqueues one
 * call, passing the model's retry count and the caller to a response callback. A model of the
 * wrong type throws ClassCastException, which the catch does not handle. The three static methods
 * report to a RequestCallback, while the three RequestActions overrides report to a dispatcher or
 * home-data callback.
 */
package network.handler;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.location.ConnectionStatusRequest;
import com.caldeto.tc2.core.data.model.request.location.LocationSyncStatusRequest;
import com.caldeto.tc2.core.data.model.request.location.SyncLocationInfoRequest;
import com.caldeto.tc2.core.data.model.request.sensors.FilterSensorListRequest;
import com.caldeto.tc2.network.panel.IPanelRestManager;
import com.caldeto.tc2.network.sensor.IFilterSensorManager;

import app.adapter.AppConfig;
import app.callback2.RequestCallback;
import app.helper.AppHelper;
import app.homecard.HomeDataCallback;
import app.locations.ArmingStatusRequest;
import app.network.RetrofitClients;
import app.network.callbacks.AutomationSyncCallback;
import app.network.callbacks.ConnectionStatusCallback;
import app.network.callbacks.FilterSensorListCallback;
import app.network.callbacks.LocationSyncCallback;
import app.network.callbacks.PanelStatusCallback;
import app.network.callbacks.PartitionStatusCallback;
import app.network.callbacks.RequestActions;
import app.request3.GeneralRequest;
import exception.CacheClearedException;
import request.dispatch.RequestDispatcher.DispatcherCallback;

/**
 * Each method builds a Retrofit service and enqueues one call. If CacheClearedException is thrown,
 * no call is made and the caller gets it through onFailure.
 */
public final class PanelRequestHandler extends AppConfig implements RequestActions {
	/**
	 * Only DEVICE_ZERO and PARTITION_ZERO are used here, as the fixed arguments of fetchZones.
	 */
	public static final int PANEL_ID_ZERO = 0;
	public static final int PARTITION_ZERO = 0;
	public static final int DEVICE_ZERO = 0;
	public static final int SENSOR_ZERO = 0;

	public static void fetchPanelFullStatus(final RequestCallback caller, final BaseRequestModel requestModel) {
		// The cast is outside the try, and only the retry count is read from the request.
		GeneralRequest request = (GeneralRequest) requestModel;
		try {
			IPanelRestManager panelManager = RetrofitClients.createService(IPanelRestManager.class);
			// The location comes from AppHelper's selected location, narrowed to int, not from the
			// request model.
			panelManager.getPanelMetaDataAndFullStatusEx((int) AppHelper.getSelectedLocationId2(), Integer.valueOf(1), 0L, Integer.valueOf(1)).enqueue(new PanelStatusCallback(request.getmNumberOfRetries(), caller, requestModel));
		} catch (CacheClearedException e) {
			caller.onFailure(requestModel.getApiKey(), e);
		}
	}

	public static void fetchPanelStatus(final RequestCallback caller, final BaseRequestModel requestModel) {
		try {
			final LocationSyncStatusRequest request = (LocationSyncStatusRequest) requestModel;

			final IPanelRestManager requestManager = RetrofitClients.createService(IPanelRestManager.class);

			// The location id comes from the request, and LocationSyncCallback handles the reply.
			requestManager.getPanelStatusInfo(request.getLocationID()).enqueue(new LocationSyncCallback(request.getmNumberOfRetries(), caller, requestModel));

		} catch (CacheClearedException e) {
			caller.onFailure(requestModel.getApiKey(), e);
		}
	}

	public static void syncSecurityPanel(final RequestCallback caller, final BaseRequestModel requestModel) {
		try {
			SyncLocationInfoRequest syncLocationInfoRequest = (SyncLocationInfoRequest) requestModel;

			IPanelRestManager requestManager = RetrofitClients.createService(IPanelRestManager.class);
			// The same request object supplies the path's location id and the call's body.
			requestManager.synchronizeSecurityPanel(syncLocationInfoRequest.getLocationID(), syncLocationInfoRequest)
					.enqueue(new AutomationSyncCallback(requestModel.getmNumberOfRetries(), caller, requestModel));
		} catch (CacheClearedException e) {
			caller.onFailure(requestModel.getApiKey(), e);
		}
	}

	@Override
	public void fetchPanel(final DispatcherCallback caller, final BaseRequestModel requestModel) {
		try {
			ConnectionStatusRequest connection = (ConnectionStatusRequest) requestModel;
			IPanelRestManager requestManager = RetrofitClients.createService(IPanelRestManager.class);

			// The location and device ids come from the request. The callback gets an empty int
			// array along with the request and the dispatcher caller.
			requestManager.connectionStatus(connection.getLocationID(), connection.getDeviceId())
					.enqueue(new ConnectionStatusCallback(connection.getmNumberOfRetries(), new int[0], connection, caller));
		} catch (CacheClearedException e) {
			caller.onFailure(requestModel.getApiKey(), e);
		}
	}

	@Override
	public void fetchZones(final HomeDataCallback caller, final BaseRequestModel requestModel) {
		// This cast is also outside the try, and only the retry count is used from it.
		ArmingStatusRequest arming = (ArmingStatusRequest) requestModel;
		try {
			IPanelRestManager requestManager = RetrofitClients.createService(IPanelRestManager.class);

			// The query always asks for device 0 and partition 0, whatever the request holds.
			requestManager.getPanelSecurityStatus(DEVICE_ZERO, PARTITION_ZERO)
					.enqueue(new PartitionStatusCallback(arming.getmNumberOfRetries(), new int[0], caller, requestModel));

		} catch (CacheClearedException e) {
			caller.onFailure(requestModel.getApiKey(), e);
		}
	}

	@Override
	public void fetchSettings(final HomeDataCallback caller, final BaseRequestModel requestModel) {
		try {
			FilterSensorListRequest request = (FilterSensorListRequest) requestModel;

			IFilterSensorManager filterSensorManager = RetrofitClients.createService(IFilterSensorManager.class);
			// The location and filter ids are sent as strings; the partition ids are passed as the
			// request holds them.
			filterSensorManager.getZoneInfo(String.valueOf(request.getLocationID()), String.valueOf(request.getFilterId()), request.getPartitionIds())
					.enqueue(new FilterSensorListCallback(request.getmNumberOfRetries(), new int[0], caller, request));
		} catch (CacheClearedException e) {
			caller.onFailure(requestModel.getApiKey(), e);
		}
	}
}
