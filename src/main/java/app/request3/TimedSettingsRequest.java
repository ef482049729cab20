/*
 * Request model with api key 13 carrying a user id, a timestamp, two integer codes and a list of
 * gateway ids, built from either one gateway id or a whole list.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

public final class TimedSettingsRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final long userId;
    public final ArrayList<Integer> gatewayIds;
    public final Integer secondCode, firstCode;
    public final Long timestamp;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public TimedSettingsRequest(long userId, int firstCode, int secondCode,
                                int gatewayId, long timestamp) {
        // Single-gateway form: the one gatewayId is wrapped in a new one-element list, so
        // gatewayId 7 gives gatewayIds [7]. The ints and the long are autoboxed into the Integer
        // and Long fields.
        super(13);
        this.timestamp = timestamp;
        this.userId = userId;
        this.secondCode = secondCode;
        this.firstCode = firstCode;
        this.gatewayIds = new ArrayList<>();
        this.gatewayIds.add(gatewayId);
    }

    public TimedSettingsRequest(long userId, long timestamp, int firstCode, int secondCode,
                                ArrayList<Integer> gatewayIds) {
        // List form: the timestamp comes second here, and the caller's list is stored as is, so
        // later changes to that list are seen by this request.
        super(13);
        this.timestamp = timestamp;
        this.userId = userId;
        this.secondCode = secondCode;
        this.firstCode = firstCode;
        this.gatewayIds = gatewayIds;
    }

    // </editor-fold desc="// Constructor">

}
