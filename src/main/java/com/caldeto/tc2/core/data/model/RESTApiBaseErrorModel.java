/*
 * Holds the auth server's error body as two strings; Gson fills them by their JSON names through
 * the no-argument constructor, or code sets both at once with the two-argument one.
 */
package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth-style error body of the auth server: {"error": code, "error_description": text}.
 */
public class RESTApiBaseErrorModel {

    @SerializedName("error")
    private String error;

    @SerializedName("error_description")
    private String errorDescription;

    public RESTApiBaseErrorModel() {
    }

    /**
     * Lets an error be built in code, without parsing a response body.
     */
    public RESTApiBaseErrorModel(String error, String errorDescription) {
        this.error = error;
        this.errorDescription = errorDescription;
    }

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
