/*
 * Gson maps the PartnerListMultilocation array to one LocationPartnerList per location, each
 * pairing a location id with its PartnerInfo list. Both lists start empty, so their getters return
 * an empty list rather than null when the key is absent.
 */
package com.caldeto.tc2.core.data.model.response.main;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.helper.BaseResponse;

/**
 * The partners associated with each of several locations.
 */
public class PartnerListMultiLocationResult extends BaseResponse {

    @SerializedName("PartnerListMultilocation")
    private List<LocationPartnerList> partnerListMultiLocation = new ArrayList<>();

    public List<LocationPartnerList> getPartnerListMultiLocation() {
        return partnerListMultiLocation;
    }

    /** The partners of one location. */
    public static class LocationPartnerList {
        @SerializedName("LocationID")
        private Long locationId;

        @SerializedName("PartnerList")
        private List<PartnerInfo> partnerList = new ArrayList<>();

        public Long getLocationId() {
            return locationId;
        }

        public List<PartnerInfo> getPartnerList() {
            return partnerList;
        }
    }
}
