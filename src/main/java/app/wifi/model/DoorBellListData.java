package app.wifi.model;

import com.caldeto.tc2.core.data.model.ElleFenData;

import java.util.ArrayList;

import app.helper.BaseResponse;

/**
 * The list stays null when nothing has been assigned, and the getter returns it unchanged.
 */
public class DoorBellListData extends BaseResponse {
    @oo.c_2("doorbellDeviceList")
    private ArrayList<ElleFenData> doorbellDeviceList;

    public DoorBellListData() {
    }

    public final ArrayList<ElleFenData> getDoorbellDeviceList() {
        return this.doorbellDeviceList;
    }
}
