/*
 * Response model with one boolean result; the caller supplies the response id.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class BooleanFlagResponse extends BaseResponseModel {
    public boolean enabled;

    public BooleanFlagResponse(int apiKey) {
        super(apiKey);
    }
}
