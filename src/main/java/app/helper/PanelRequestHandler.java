/*
 * Contract for sending panel requests. Each of the ten methods takes a request model and a
 * callback for its result: a PartitionDataCallback for six of them, and a RequestCallback for arm,
 * disarm, entry delay and demo status. PanelRequestDispatcher implements it with simulated tasks.
 */
package app.helper;

import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public interface PanelRequestHandler {
    void dispatchPanelStatus(PartitionDataCallback callback, BaseRequestModel request);

    void dispatchPartitionStatus(PartitionDataCallback callback, BaseRequestModel request);

    void dispatchArm(RequestCallback callback, BaseRequestModel request);

    void dispatchSelfMonitoring(PartitionDataCallback callback, BaseRequestModel request);

    void dispatchZoneUpdate(PartitionDataCallback callback, BaseRequestModel request);

    void dispatchEntryDelay(RequestCallback callback, BaseRequestModel request);

    void dispatchDemoStatus(RequestCallback callback, BaseRequestModel request);

    void dispatchSync(PartitionDataCallback callback, BaseRequestModel request);

    void dispatchBellUpdate(PartitionDataCallback callback, BaseRequestModel request);

    void dispatchDisarm(RequestCallback callback, BaseRequestModel request);
}
