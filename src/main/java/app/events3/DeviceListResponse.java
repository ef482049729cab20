/*
 * Response model that passes 114 to BaseResponseModel and holds event types, zone entries, event
 * metadata and two optional flags.
 */
package app.events3;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

import com.caldeto.tc2.scenes.data.model.SceneEventMetadata;
import com.caldeto.tc2.scenes.data.model.SceneZoneItem;

public final class DeviceListResponse extends BaseResponseModel {

    public ArrayList<EventType> eventTypes = new ArrayList<>();
    public ArrayList<SceneZoneItem> zoneEntries;
    public SceneEventMetadata actionFlags;

    /**
     * These are boxed Booleans, so null is a third state alongside true and false.
     */
    public Boolean sunriseSunset;
    public Boolean randomize;

    public DeviceListResponse() {
        // Passes 114 to BaseResponseModel; zoneEntries, actionFlags, sunriseSunset and randomize
        // start null, eventTypes empty.
        super(114);
    }
}
