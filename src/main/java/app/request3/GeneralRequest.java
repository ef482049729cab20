/*
 * Request model with no payload that always passes the fixed api key 15 to the base model, so
 * every instance is the same.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class GeneralRequest extends BaseRequestModel {

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public GeneralRequest() {
        super(15);
    }

    // </editor-fold desc="// Constructor">

}
