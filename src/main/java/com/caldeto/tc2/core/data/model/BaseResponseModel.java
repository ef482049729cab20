package com.caldeto.tc2.core.data.model;

import java.io.Serializable;

/**
 * Base of every server response: the API key of the request it answers, and the object type that
 * push (SignalR) messages carry so that receivers can route them.
 */
public class BaseResponseModel implements Serializable {

    private int apiKey;
    private String objectType;

    public BaseResponseModel(int apiKey) {
        this.apiKey = apiKey;
    }

    public int getApiKey() {
        return apiKey;
    }

    public void setApiKey(int apiKey) {
        this.apiKey = apiKey;
    }

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{apiKey=" + apiKey + ", objectType=" + objectType + '}';
    }
}
