package app.events6;

import android.util.SparseIntArray;

import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.home.view.SensorAlarmFragment;

import java.util.ArrayList;

import app.helper.AppHelper;
import app.homecard.HomeDataManager;
import app.request3.TimedDeviceRequest;
import app.subscription.RequestManager;

/**
 * Clears the alarm on the alarm screen: a disarm (api key 14) of every partition of the current
 * location, answered to the screen. The screen keeps its step of the clear sequence in retryState
 * (101 after the first disarm, 102 once the alarm is being cleared). Requests are sent only between
 * onStart and onStop.
 */
public final class PartitionStatusPresenter {

    public SensorAlarmFragment view;
    public int retryState;
    private boolean started;

    public void onStart() {
        started = true;
    }

    public void onStop() {
        started = false;
    }

    /**
     * Sends the disarm with the user code the keypad collected, or -1 when the panel asks for none.
     * Nothing is sent without a current location or its partitions.
     */
    public void requestPartitionStatus(int userCode) {
        Location location = AppHelper.getCurrentLocation();
        if (!started || view == null || location == null || location.getPartitionArmMap() == null) {
            return;
        }
        SparseIntArray armMap = location.getPartitionArmMap();
        ArrayList<Integer> partitionIds = new ArrayList<>();
        for (int i = 0; i < armMap.size(); i++) {
            partitionIds.add(armMap.keyAt(i));
        }
        TimedDeviceRequest request = new TimedDeviceRequest(location.getLocationID(),
                location.getSecurityDeviceID(), -1, userCode, partitionIds);
        RequestManager.makeRequest(request, HomeDataManager.getInstance(), view);
    }
}
