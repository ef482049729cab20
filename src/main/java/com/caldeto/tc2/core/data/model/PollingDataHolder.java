package com.caldeto.tc2.core.data.model;

import polling.PollingRequest;

/**
 * One polled request and the interval, in milliseconds, between its polls.
 */
public final class PollingDataHolder {
    public PollingRequest request;
    public long timeout;
}
