package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class NestedRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final AlarmCancelVerifyBody data;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public NestedRequest(AlarmCancelVerifyBody data) {
        // Api key 1026. The body is stored as given, with no copy and no null check.
        super(1026);
        this.data = data;
    }

    // </editor-fold desc="// Constructor">

}
