/*
 * Response tagged with message id 106 that carries the card order as HomeCardDevice entries read
 * from the JSON key deviceOrderInfo; the list is null until set or deserialized.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HomeCardOrderResponse extends BaseResponseModel {
    @SerializedName("deviceOrderInfo")
    private List<HomeCardDevice> deviceOrderInfo;

    public HomeCardOrderResponse() {
        super(106);
    }

    public final List<HomeCardDevice> getDeviceOrderInfo() {
        return this.deviceOrderInfo;
    }

    public final void setDeviceOrderInfo(List<HomeCardDevice> deviceOrderInfo) {
        this.deviceOrderInfo = deviceOrderInfo;
    }
}
