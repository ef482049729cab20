/*
 * Response model with a list of name-value pairs that starts empty and passes fixed code 1074
 * upward.
 */
package app.camera.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

public final class LocationListResponse extends BaseResponseModel {
    public ArrayList<NameValuePair> items = new ArrayList<>();

    public LocationListResponse() {
        super(1074);
    }
}
