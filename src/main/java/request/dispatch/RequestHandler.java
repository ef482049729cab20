/*
 * Abstract handler with one method that takes a request model. RequestDispatcher implements it by
 * switching on the api key.
 */
package request.dispatch;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public abstract class RequestHandler {

    // <editor-fold desc="// Handlers">
// ====================================================
// Handlers
// ====================================================

    public abstract void handle(BaseRequestModel request);

}
