/*
 * Drives the bypass actions of the sensor list screen. The eligibility checks match a sensor
 * status code against a list of capability flags. sendBypassRequest sends either a clear-bypass or
 * a timed-device request for the ids in selectedIds with the user's PIN, and this presenter
 * receives the callbacks. A zone-status response resets the fragment's selection sets, other
 * accepted responses show a "request sent" dialog, and failures become error dialogs.
 */
package app.sensor.detail;

import android.util.ArraySet;

import com.caldeto.tc2.R;
import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.utils.DeviceUtils;
import com.caldeto.tc2.home.data.model.response.ZoneStatusResponse;
import com.caldeto.tc2.sensors.view.SensorListFragment;

import presenter.BaseAlarmPresenter;
import app.helper.AppHelper;
import app.homecard.HomeDataManager;
import app.request3.ClearBypassRequest;
import app.request3.TimedDeviceRequest;
import app.sensor.view.SensorListView;
import app.subscription.RequestManager;
import app.ui.base.BaseView;
import apierror.ApiFailedException;

import java.util.ArrayList;

public final class BypassPresenter extends BaseAlarmPresenter {
    /**
     * Must be set before sendBypassRequest, because it is copied into a new ArrayList for the
     * request.
     */
    public ArraySet<Integer> selectedIds;
    public final SensorListView view;

    public BypassPresenter(SensorListView sensorListView) {
        this.view = sensorListView;
    }

    /**
     * Status 0 passes with any list; otherwise flag 64 is needed with status 6 or 98, so [64] with
     * status 6 is true and [64] with status 5 is false.
     */
    public final boolean isBypassEligible64(int status, ArrayList arrayList) {
        return (arrayList.contains(64) && (status == 6 || status == 98)) || status == 0;
    }

    @Override
    public final void onSubscribed(int status) {
        ((SensorListFragment) this.view).onSubscribed(status);
    }

    public final boolean isBypassEligibleMulti(int status, ArrayList arrayList) {
        // The checks run in order and the first match wins. Flag 512 passes for every status.
        // Flags 2 and 8 only count when flag 1 is absent, so [2] with status 2 is true but [1, 2]
        // with status 2 is false here.
        return arrayList.contains(256) && (status == 4 || status == 0) ? true : arrayList.contains(32) && (status == 8 || status == 0 || status == 99 || status == 98) ? true : arrayList.contains(512) ? true : arrayList.contains(16) && (status == 7 || status == 0 || status == 99 || status == 98) ? true : arrayList.contains(2) && !arrayList.contains(1) && (status == 2 || status == 99 || status == 0 || status == 98) ? true : arrayList.contains(8) && !arrayList.contains(1) && (status == 3 || status == 99 || status == 0 || status == 98);
    }

    public final boolean isBypassEligible1(int status, ArrayList arrayList) {
        return arrayList.contains(1) && (status == 5 || status == 0 || status == 99 || status == 98);
    }

    @Override
    public final void onResponse(BaseResponseModel baseResponseModel) {
        int apiKey = baseResponseModel.getApiKey();
        // Only api keys 14, 109 and 130 are handled; other responses are ignored.
        if (apiKey != 14 && apiKey != 109 && apiKey != 130) {
            return;
        }
        if (apiKey == 109) {
            ZoneStatusResponse zoneStatusResponse = (ZoneStatusResponse) baseResponseModel;
            SensorListFragment sensorListFragment = (SensorListFragment) this.view;
            // The bypass, armed and clear id sets are emptied for every 109 response, while the
            // adapter row and button are refreshed only when the fragment is visible.
            sensorListFragment.bypassSensorIds.clear();
            sensorListFragment.armedSensorIds.clear();
            sensorListFragment.clearSensorIds.clear();
            if (sensorListFragment.getIsVisible()) {
                // The select-all box of the problem header is the adapter's first row.
                sensorListFragment.adapter.allSelected = false;
                sensorListFragment.adapter.notifyItemChanged(0);
                sensorListFragment.updateBypassButton();
            }
        } else {
            SensorListFragment sensorListFragment = (SensorListFragment) this.view;
            // Keys 14 and 130 reach this branch.
            sensorListFragment.showRequestSentDialog(sensorListFragment.context.getString(R.string.msg_request_for_clearing));
        }
    }

    @Override
    public final BaseView getView() {
        return this.view;
    }

    public final void sendBypassRequest(int pin) {
        Location currentLocation = AppHelper.getCurrentLocation();
        // The clear-bypass request is used only when the current location's class-1 device has the
        // competitor clear-bypass flag; otherwise a timed-device request with -1 is sent.
        if (currentLocation != null && currentLocation.getDeviceFromDeviceClass(1).getDeviceFlags().isCompetitorClearBypass()) {
            Location clearBypassLocation = AppHelper.getCurrentLocation();
            if (clearBypassLocation != null) {
                // The location is read again, and if it is null at this point nothing is sent.
                RequestManager.INSTANCE.makeRequest(new ClearBypassRequest(clearBypassLocation.getLocationID(), clearBypassLocation.getSecurityDeviceID(), pin, new ArrayList(this.selectedIds)), HomeDataManager.getInstance(), this);
                return;
            }
            return;
        }
        Location timedDeviceLocation = AppHelper.getCurrentLocation();
        if (timedDeviceLocation != null) {
            long locationID = timedDeviceLocation.getLocationID();
            long securityDeviceID = timedDeviceLocation.getSecurityDeviceID();
            ArrayList arrayList = new ArrayList(this.selectedIds);
            RequestManager.INSTANCE.makeRequest(new TimedDeviceRequest(locationID, securityDeviceID, -1, pin, arrayList), HomeDataManager.getInstance(), this);
        }
    }

    @Override
    public final void onResult(int requestKey, ApiFailedException apiFailedException) {
        // Only failures for keys 14 and 109 are shown; failures for other keys are ignored.
        if (requestKey == 14 || requestKey == 109) {
            String resultData = apiFailedException.resultData;
            showErrorMessage(apiFailedException.resultCode, resultData);
        }
    }

    @Override
    public final boolean onError(int requestKey, Exception exc) {
        ((SensorListFragment) this.view).callSuperOnError(requestKey, exc);
        // Returning false follows the fragment's default error handling, which runs just before.
        return false;
    }

    public final void showErrorMessage(int resultCode, String resultData) {
        // Codes -4114 and 109 get a fixed message, with a different string on tablets; any other
        // code shows the server's resultData text.
        if (resultCode == -4114 || resultCode == 109) {
            if (DeviceUtils.isTablet()) {
                SensorListFragment sensorListFragment = (SensorListFragment) this.view;
                String message = sensorListFragment.context.getString(R.string.msg_we_are_unable_to_perform_your);
                sensorListFragment.showErrorDialog(message);
                return;
            }
            SensorListFragment sensorListFragment = (SensorListFragment) this.view;
            String message = sensorListFragment.context.getString(R.string.msg_we_are_unable_to_perform);
            sensorListFragment.showErrorDialog(message);
            return;
        }
        ((SensorListFragment) this.view).showErrorDialog(resultData);
    }
}
