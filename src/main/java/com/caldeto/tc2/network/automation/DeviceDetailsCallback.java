/*
 * Takes part in a fan-out fetch coordinated through static fields of AutomationRequestService.
 * Each callback remembers the fetch number that was current when it was created, and it drops
 * outcomes once a newer fetch has begun. Each outcome of the current fetch records its result or
 * error in the shared fields and decrements pendingCalls. The call that brings the count to 0
 * hands the gathered state to deliverRelayDevices, so the count must be set and the fetch number
 * advanced before these callbacks are built.
 */
package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import app.network.RetryCallback;
import com.caldeto.tc2.automation.common.data.model.request.AutomationDeviceRequest;
import com.caldeto.tc2.automation.common.data.model.response.AutomationDeviceDetailsRestResponse;

/**
 * Stores the device-details outcome and delivers the combined result once all pending calls have finished.
 */
public final class DeviceDetailsCallback extends RetryCallback {
    public final RequestCallback listener;
    public final AutomationDeviceRequest request;

    /**
     * Read once at construction. Example: a callback built during fetch 4 ignores all its outcomes
     * once the service has moved on to fetch 5.
     */
    private final int fetchNumber = AutomationRequestService.fetchNumber;

    public DeviceDetailsCallback(int maxRetries, int[] statusCodesToIgnore, ResultDispatcher dispatcher, AutomationDeviceRequest request) {
        super(maxRetries, statusCodesToIgnore);
        this.listener = dispatcher;
        this.request = request;
    }

    @Override
    public final void onMessage(String message) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        // A plain message is stored as lastException rather than passed on; deliverRelayDevices
        // decides what the listener sees.
        AutomationRequestService.lastException = new Exception(message);
        AutomationRequestService.pendingCalls--;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.request.getApiKey());
        }
    }

    /**
     * This writes the same deviceDetailsResponse field as DeviceLiveCallback, so when both run,
     * the success of the fetch started last is the one delivered.
     */
    @Override
    public final void onSuccess(Object response) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        AutomationRequestService.deviceDetailsResponse = (AutomationDeviceDetailsRestResponse) response;
        AutomationRequestService.pendingCalls--;
        // Example: with pendingCalls set to 2, the first outcome leaves 1 and returns, and the
        // second leaves 0 and delivers. An outcome beyond the set count takes it below 0, so
        // nothing is delivered.
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.request.getApiKey());
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        // Stored as lastFailure; a later failure within the same fetch overwrites it.
        AutomationRequestService.lastFailure = failureException;
        AutomationRequestService.pendingCalls--;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.request.getApiKey());
        }
    }
}
