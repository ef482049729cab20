package com.caldeto.tc2.network.automation;

import apierror.ApiFailedException;
import automation.AutomationManager.ResultDispatcher;
import app.callback2.RequestCallback;
import callback.RetryCallback;

import java.util.ArrayList;

/**
 * Stores the fetched list and delivers the combined result once all pending calls have finished.
 */
public final class ListCountingCallback extends RetryCallback {
    public final RequestCallback listener;
    public final int requestApiKey;

    private final int fetchNumber = AutomationRequestService.fetchNumber;

    public ListCountingCallback(int maxRetries, ResultDispatcher dispatcher, int requestApiKey) {
        super(maxRetries);
        this.listener = dispatcher;
        this.requestApiKey = requestApiKey;
    }

    /**
     * Every outcome of the current fetch decrements the shared pending count in
     * AutomationRequestService; an earlier fetch's outcome is ignored. Only the call that brings it
     * to exactly 0 delivers, so the count must be set before these calls start.
     */
    @Override
    public final void onMessage(String message) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        AutomationRequestService.pendingCalls--;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.requestApiKey);
        }
    }

    /**
     * Only a success stores its list. A later success replaces an earlier one rather than
     * appending to it.
     */
    @Override
    public final void onSuccess(Object response) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        ArrayList arrayList = (ArrayList) response;
        AutomationRequestService.pendingCalls--;
        AutomationRequestService.relayDevices = arrayList;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.requestApiKey);
        }
    }

    @Override
    public final void onFailure(ApiFailedException failureException) {
        if (fetchNumber != AutomationRequestService.fetchNumber) return;
        AutomationRequestService.pendingCalls--;
        if (AutomationRequestService.pendingCalls == 0) {
            AutomationRequestService.deliverRelayDevices(this.listener, this.requestApiKey);
        }
    }
}
