/*
 * Wraps the JSON list under ItemOrderInfo as HomeCardDevice entries on top of BaseResponse; the
 * setter takes an ArrayList, while the getter returns the same object typed as List.
 */
package com.caldeto.tc2.home.data.model.response;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import app.helper.BaseResponse;

public class HomeCardOrderInfo extends BaseResponse {
    @SerializedName("ItemOrderInfo")
    private List<HomeCardDevice> itemOrderInfo;

    public HomeCardOrderInfo() {
        super();
    }

    public final List<HomeCardDevice> getItemOrderInfo() {
        return itemOrderInfo;
    }

    public final void setItemOrderInfo(ArrayList<HomeCardDevice> items) {
        this.itemOrderInfo = items;
    }
}
