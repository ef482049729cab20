/*
 * Holds the partners read from the response's "PartnerList" field, alongside what BaseResponse
 * carries.
 */
package com.caldeto.tc2.core.data.model.response.main;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.helper.BaseResponse;

/**
 * The partners associated with one location.
 */
public class PartnerListResult extends BaseResponse {

    /**
     * Starts as an empty list, which stays when the JSON lacks this field.
     */
    @SerializedName("PartnerList")
    private List<PartnerInfo> partnerList = new ArrayList<>();

    public List<PartnerInfo> getPartnerList() {
        return partnerList;
    }
}
