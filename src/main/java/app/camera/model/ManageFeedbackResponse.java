/*
 * Response model reporting a success flag with an always-empty message, passing fixed code 1048 to
 * its parent.
 */
package app.camera.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class ManageFeedbackResponse extends BaseResponseModel {
    public final String message;
    public final boolean success;

    public ManageFeedbackResponse(boolean success) {
        super(1048);
        this.message = "";
        this.success = success;
    }
}
