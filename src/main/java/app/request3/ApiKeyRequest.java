/*
 * Request model with no payload of its own; the caller chooses the api key, which is passed
 * unchanged to the base model.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class ApiKeyRequest extends BaseRequestModel {

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public ApiKeyRequest(int apiKey) {
        super(apiKey);
    }

    // </editor-fold desc="// Constructor">

}
