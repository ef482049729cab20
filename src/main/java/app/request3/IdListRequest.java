package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

public final class IdListRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final ArrayList<Integer> ids;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public IdListRequest(ArrayList<Integer> ids) {
        super(32);
        // Api key 32. The list is kept by reference, so the caller's later edits change this
        // request.
        this.ids = ids;
    }

    // </editor-fold desc="// Constructor">

}
