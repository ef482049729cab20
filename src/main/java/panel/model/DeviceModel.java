/*
 * Gson model of one device entry, with @Expose on each field and SerializedName keys that keep the
 * JSON's ID spelling. Only the panel user code, the device class id and the partition list have
 * getters.
 */
package panel.model;

import java.util.List;

public class DeviceModel {

    /**
     * The boxed Integer and Boolean fields stay null when their key is absent, so a missing value
     * can be told apart from 0 or false.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deviceID")
    private Integer deviceId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deviceName")
    private String deviceName;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("panelSlotNumber")
    private String panelSlotNumber;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("isDuplicateUserCode")
    private Boolean isDuplicateUserCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("isPartitionManager")
    private Boolean isPartitionManager;
    /**
     * Stays null when the reply has no partitionAuthorization key; each element is a
     * PartitionModel, whose keys use a capitalised style.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("partitionAuthorization")
    private List<PartitionModel> partitionAuthorization = null;
    /**
     * Declared with Object elements, so Gson fills it with generic forms such as maps, strings,
     * Double numbers and booleans.
     */
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deviceAuthorizationAttributes")
    private List<Object> deviceAuthorizationAttributes = null;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("prerequisiteDeviceID")
    private Integer prerequisiteDeviceId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("prerequisiteDeviceClassID")
    private Integer prerequisiteDeviceClassId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deviceClassID")
    private Integer deviceClassId;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deviceTypeID")
    private Integer deviceTypeId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("previousUserCode")
    private String previousUserCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("deviceSerialNumber")
    private String deviceSerialNumber;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("panelUserCode")
    private String panelUserCode;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("isAccessGranted")
    private Boolean isAccessGranted;
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("sync")
    private String sync;

    public final String getPanelUserCode() {

        return panelUserCode;
    }

    /**
     * Returns the boxed value; unboxing it to int throws when deviceClassID was missing.
     */
    public final Integer getDeviceClassId() {
        return deviceClassId;
    }



    /**
     * Returns null when the list was absent from the reply, so check before iterating.
     */
    public final List<PartitionModel> getPartitionAuthorization() {
        return partitionAuthorization;
    }

}
