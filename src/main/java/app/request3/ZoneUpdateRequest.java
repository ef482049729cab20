/*
 * Request model with api key 111 carrying a ZoneData block, two int values and a list of zone ids.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

public final class ZoneUpdateRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final int firstValue, secondValue;
    public final ZoneData zones;
    public final ArrayList<Integer> zoneIds = new ArrayList<>();

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public ZoneUpdateRequest(ZoneData zones, int firstValue, int secondValue) {
        super(111);
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.zones = zones;
        // zoneIds is created empty by its field initializer before the constructor body runs.
        // After this add, a new instance holds exactly [1].
        zoneIds.add(1);
    }

    // </editor-fold desc="// Constructor">

}
