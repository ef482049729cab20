package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class NameRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public String name;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public NameRequest() {
        // Api key 2. name starts null and is set directly by the caller.
        super(2);
    }

    // </editor-fold desc="// Constructor">

}
