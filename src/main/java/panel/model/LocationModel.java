/*
 * Gson model of one location: id, name and photo URL fields plus a list of DeviceModel entries,
 * with getters only for the id and the device list.
 */
package panel.model;

import java.util.List;

public class LocationModel {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("locationID")
    private Integer locationId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("locationName")
    private String locationName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("photoURL")
    private String photoUrl;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deviceList")
    private List<DeviceModel> deviceList = null;


    /**
     * Null when the reply omits deviceList, so check before iterating.
     */
    public final List<DeviceModel> getDeviceList() {
        return deviceList;
    }


    public final Integer getLocationId() {
        return locationId;
    }
}
