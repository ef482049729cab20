/*
 * Request model with api key 14 carrying a user id, a timestamp, a mode, a code and a list of
 * integer ids. One constructor wraps a single int in a fresh one-element ids list; the other takes
 * the caller's list and keeps that reference.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

public final class TimedDeviceRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final long userId;
    public final Integer code;
    public final int mode;
    public final ArrayList<Integer> ids;
    public final Long timestamp;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public TimedDeviceRequest(int mode, long userId, long timestamp, int code) {
        super(14);
        this.timestamp = timestamp;
        this.userId = userId;
        this.code = mode;
        this.ids = new ArrayList<>();
        this.ids.add(code);
        this.mode = -1;
    }

    /**
     * Each argument goes into the field of the same name. The argument order is userId, timestamp,
     * mode, code, ids, unlike the other constructor.
     */
    public TimedDeviceRequest(long userId, long timestamp, int mode, int code,
                              ArrayList<Integer> ids) {
        super(14);
        this.timestamp = timestamp;
        this.userId = userId;
        this.mode = mode;
        this.code = code;
        this.ids = ids;
    }

    // </editor-fold desc="// Constructor">

}
