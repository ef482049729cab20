package com.caldeto.tc2.core.data.model;

/**
 * Base of the camera (Unicorn) API responses: the correlation id of the request that produced it,
 * taken from the request's CorrelationId header (callback.RetryCallback).
 */
public class UnicornBaseResponseModel extends BaseResponseModel {

    private String correlationId;

    public UnicornBaseResponseModel(int apiKey) {
        super(apiKey);
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }
}
