package app.user;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Loads the signed-in user's details, with the partitions they may use (api key 1098).
 */
public class UserDetailsRequest extends BaseRequestModel {
    public UserDetailsRequest() {
        super(1098);
    }
}
