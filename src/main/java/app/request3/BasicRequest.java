/*
 * Request model with no payload that always passes the fixed api key 1087 to the base model, so
 * every instance is the same.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class BasicRequest extends BaseRequestModel {

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public BasicRequest() {
        super(1087);
    }

    // </editor-fold desc="// Constructor">

}
