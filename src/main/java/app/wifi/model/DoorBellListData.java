/*
 * Gson-mapped data holding the device list read from the JSON key doorbellDeviceList; the getter
 * returns the stored list itself, or null when the key was absent.
 */
package app.wifi.model;

import com.google.gson.annotations.SerializedName;
import com.caldeto.tc2.core.data.model.ElleFenData;

import java.util.ArrayList;

import app.helper.BaseResponse;

public class DoorBellListData extends BaseResponse {
    @SerializedName("doorbellDeviceList")
    private ArrayList<ElleFenData> doorbellDeviceList;

    public DoorBellListData() {
    }

    public final ArrayList<ElleFenData> getDoorbellDeviceList() {
        return this.doorbellDeviceList;
    }
}
