package com.caldeto.tc2.core.data.model;

import java.io.Serializable;

/**
 * Base of every request model: the API key that names the call. Gson skips the transient key, so
 * it never reaches a request body.
 */
public class BaseModel implements Serializable {

    private transient int apiKey;

    public BaseModel(int apiKey) {
        this.apiKey = apiKey;
    }

    public int getApiKey() {
        return apiKey;
    }

    public void setApiKey(int apiKey) {
        this.apiKey = apiKey;
    }
}
