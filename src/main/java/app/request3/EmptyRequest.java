/*
 * Request model with no payload that always passes the fixed api key 129 to the base model, so
 * every instance is the same.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class EmptyRequest extends BaseRequestModel {

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public EmptyRequest() {
        super(129);
    }

    // </editor-fold desc="// Constructor">

}
