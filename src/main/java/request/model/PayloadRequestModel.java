package request.model;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * This model has payload to send with request model
 */

public final class PayloadRequestModel extends BaseRequestModel {
    /**
     * This is payload for request
     */
    public Object payload;

    /**
     * Parameterize constructor for request key
     *
     * @param key It is an int key
     */
    public PayloadRequestModel(int key) {
        // The key goes to BaseRequestModel unchanged. Payload stays null until the caller sets it.
        super(key);
    }
}
