package app.events3;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

import trigger.selection.ActionFlags;
import trigger.selection.ZoneEntry;

public final class DeviceListResponse extends BaseResponseModel {

    public ArrayList<EventType> items = new ArrayList<>();
    public ArrayList<ZoneEntry> entries;
    public ActionFlags sessionInfo;

    public Boolean cached;
    public Boolean complete;

    public DeviceListResponse() {
        // Passes 114 to BaseResponseModel; entries, sessionInfo, cached and complete start null,
        // items empty.
        super(114);
    }
}
