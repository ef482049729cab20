package panel.model;

import java.util.List;

/**
 * Fields are filled from the JSON keys named in their annotations. A key with different case, such
 * as deviceID, is not read into the field.
 */
public class DeviceModel {

    @oo.a_2
    @oo.c_2("deviceID")
    private Integer deviceId;
    @oo.a_2
    @oo.c_2("deviceName")
    private String deviceName;
    @oo.a_2
    @oo.c_2("panelSlotNumber")
    private String panelSlotNumber;
    @oo.a_2
    @oo.c_2("isDuplicateUserCode")
    private Boolean isDuplicateUserCode;
    @oo.a_2
    @oo.c_2("isPartitionManager")
    private Boolean isPartitionManager;
    /**
     * Stays null when the key is absent; callers of getPartitionAuthorization must handle null.
     */
    @oo.a_2
    @oo.c_2("partitionAuthorization")
    private List<PartitionModel> partitionAuthorization = null;
    @oo.a_2
    @oo.c_2("deviceAuthorizationAttributes")
    private List<Object> deviceAuthorizationAttributes = null;
    @oo.a_2
    @oo.c_2("prerequisiteDeviceID")
    private Integer prerequisiteDeviceId;
    @oo.a_2
    @oo.c_2("prerequisiteDeviceClassID")
    private Integer prerequisiteDeviceClassId;
    @oo.a_2
    @oo.c_2("deviceClassID")
    private Integer deviceClassId;
    @oo.a_2
    @oo.c_2("deviceTypeID")
    private Integer deviceTypeId;

    @oo.a_2
    @oo.c_2("previousUserCode")
    private String previousUserCode;
    @oo.a_2
    @oo.c_2("deviceSerialNumber")
    private String deviceSerialNumber;

    /**
     * A String, so the code comes back exactly as received.
     */
    @oo.a_2
    @oo.c_2("panelUserCode")
    private String panelUserCode;
    /**
     * Boxed types are null rather than false or 0 when the key is missing.
     */
    @oo.a_2
    @oo.c_2("isAccessGranted")
    private Boolean isAccessGranted;
    @oo.a_2
    @oo.c_2("sync")
    private String sync;

    public final String getPanelUserCode() {

        return panelUserCode;
    }

    public final Integer getDeviceClassId() {
        return deviceClassId;
    }



    public final List<PartitionModel> getPartitionAuthorization() {
        return partitionAuthorization;
    }

}
