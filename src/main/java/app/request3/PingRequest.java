/*
 * Request model with no payload that always passes the fixed api key 106 to the base model, so
 * every instance is the same.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class PingRequest extends BaseRequestModel {

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public PingRequest() {
        super(106);
    }

    // </editor-fold desc="// Constructor">

}
