package app.request2;

import app.helper.AppHelper;

import com.caldeto.tc2.automation.partnerdevices.veldetro.data.model.VeldetroGarageDoorInfo;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

/**
 * The type Garage door list request.
 */
public final class GarageDoorListRequest extends BaseRequestModel {
    /**
     * The Location id.
     */
    public final long timestamp;

    /**
     * The garage doors.
     */
    public final ArrayList<VeldetroGarageDoorInfo> doors;

    /**
     * Instantiates a new Garage door list request.
     *
     * @param doors the garage doors
     */
    public GarageDoorListRequest(ArrayList<VeldetroGarageDoorInfo> doors) {
        // Request type code passed to the base model. TimeSyncRequest uses 104.
        super(105);
        // The caller's list is stored as given, not copied.
        this.doors = doors;
        // Despite its name, this holds the selected location id, read once at construction.
        this.timestamp = AppHelper.getSelectedLocationId2();
    }
}
