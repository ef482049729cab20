/*
 * Response model carrying a TokenResponse named settings; the response id comes from the caller.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class DoorBellStatusResponse extends BaseResponseModel {
    public TokenResponse settings;

    public DoorBellStatusResponse(int apiKey) {
        super(apiKey);
    }
}
