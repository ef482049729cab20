/*
 * Routes panel requests to simulated tasks. The arm, disarm, demo status and panel status paths
 * each build a new AsyncApiRequest subclass around this dispatcher and start it with subscribe().
 * Those tasks read this dispatcher's context and its single MockDataProvider, whose Gson, handler
 * and payload field they share.
 */
package app.helper;

import android.content.Context;

import app.adapter.AppConfig;
import app.callback2.RequestCallback;
import app.homecard.PartitionDataCallback;
import app.request3.TimedDeviceRequest;
import app.request3.TimedSettingsRequest;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.utils.MockDataProvider;

public final class PanelRequestDispatcher extends AppConfig implements PanelRequestHandler {
    public final Context context;
    /**
     * There is one loader per dispatcher, and every task writes its openSignalRPayload, so when
     * arm and disarm tasks overlap, the last one to write wins.
     */
    public final MockDataProvider loader = new MockDataProvider();

    public PanelRequestDispatcher(Context context) {
        this.context = context;
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchArm(RequestCallback callback, BaseRequestModel request) {
        // The cast requires a TimedSettingsRequest, so any other type throws ClassCastException
        // before a task exists. The request is passed twice: typed, for the mode and IDs, and as
        // the base model, for the API key used on failure.
        new ArmResponseTask(this, (TimedSettingsRequest) request, callback, request).subscribe();
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchDemoStatus(RequestCallback callback, BaseRequestModel request) {
        new DemoPanelStatusTask(this, callback, request).subscribe();
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchDisarm(RequestCallback callback, BaseRequestModel request) {
        // Same pattern, with a TimedDeviceRequest supplying the IDs to disarm.
        new DisarmResponseTask(this, (TimedDeviceRequest) request, callback, request).subscribe();
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchSelfMonitoring(PartitionDataCallback callback, BaseRequestModel request) {
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchEntryDelay(RequestCallback callback, BaseRequestModel request) {
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchPanelStatus(PartitionDataCallback callback, BaseRequestModel request) {
        // The task stores this PartitionDataCallback in a RequestCallback field.
        new PanelStatusTask(this, callback, request).subscribe();
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchPartitionStatus(PartitionDataCallback callback, BaseRequestModel request) {
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchZoneUpdate(PartitionDataCallback callback, BaseRequestModel request) {
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchSync(PartitionDataCallback callback, BaseRequestModel request) {
    }

    @Override // app.helper.PanelRequestHandler
    public final void dispatchBellUpdate(PartitionDataCallback callback, BaseRequestModel request) {
    }
}
