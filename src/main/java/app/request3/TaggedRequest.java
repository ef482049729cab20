package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class TaggedRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final String tag;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public TaggedRequest(int apiKey, String tag) {
        // Any api key is accepted, and the tag is stored as given, so it may be null.
        super(apiKey);
        this.tag = tag;
    }

    // </editor-fold desc="// Constructor">

}
