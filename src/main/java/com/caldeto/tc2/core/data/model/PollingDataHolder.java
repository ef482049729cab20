package com.caldeto.tc2.core.data.model;

/**
 * One polled request and the interval, in milliseconds, between its polls.
 */
public final class PollingDataHolder {
    public BaseRequestModel request;
    public long timeout;

    public BaseRequestModel getRequest() {
        return request;
    }

    public void setRequest(BaseRequestModel request) {
        this.request = request;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }
}
