/*
 * Immutable request model with api key 36 holding feedback text, a rating, a client name and an
 * email. Its toString renders these four values.
 */
package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class SubmitFeedbackRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public final String feedback;
    public final String clientName;
    public final String email;
    public final Integer rating;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public SubmitFeedbackRequest(String feedback, Integer rating, String clientName, String email) {
        // Arguments arrive in the order feedback, rating, clientName, email, which differs from
        // the field order. The rating is a boxed Integer and may be null.
        super(36);
        this.feedback = feedback;
        this.clientName = clientName;
        this.email = email;
        this.rating = rating;
    }

    // </editor-fold desc="// Constructor">

    // <editor-fold desc="// Public Methods">
// ==========================================================
// Public Methods
// ==========================================================

    @Override
    public String toString() {
        // The labels use an m prefix that the field names lack. For example, feedback "ok", rating
        // 4, client "c" and a null email print SubmitFeedbackRequest{mFeedback='ok',
        // mClientName='c', mEmail='null', mRating=4}.
        return "SubmitFeedbackRequest{" +
                "mFeedback='" + feedback + '\'' +
                ", mClientName='" + clientName + '\'' +
                ", mEmail='" + email + '\'' +
                ", mRating=" + rating +
                '}';
    }

    // </editor-fold desc="// Public Methods">

}
