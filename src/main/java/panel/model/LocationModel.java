package panel.model;

import java.util.List;

public class LocationModel {

    @oo.a_2
    @oo.c_2("locationID")
    private Integer locationId;
    @oo.a_2
    @oo.c_2("locationName")
    private String locationName;
    @oo.a_2
    @oo.c_2("photoURL")
    private String photoUrl;
    @oo.a_2
    @oo.c_2("deviceList")
    private List<DeviceModel> deviceList = null;


    /**
     * Returns null when deviceList is absent from the payload.
     */
    public final List<DeviceModel> getDeviceList() {
        return deviceList;
    }


    public final Integer getLocationId() {
        return locationId;
    }
}
