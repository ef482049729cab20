/*
 * Gson response model that adds the InterfaceSchema object read from the
 * "InterfaceSchemaConfigInfo" JSON key to BaseResponse.
 */
package com.caldeto.tc2.core.data.model;

import app.helper.BaseResponse;

import com.google.gson.annotations.SerializedName;

public class InterfaceSchemaInfo extends BaseResponse {

    @SerializedName(value = "InterfaceSchemaConfigInfo")
    private InterfaceSchema interfaceSchema;

    public InterfaceSchema getInterfaceSchema() {
        return interfaceSchema;
    }


}
