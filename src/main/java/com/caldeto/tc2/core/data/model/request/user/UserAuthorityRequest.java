package com.caldeto.tc2.core.data.model.request.user;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Loads the signed-in user's authority for each partition (api key 63).
 */
public class UserAuthorityRequest extends BaseRequestModel {
    public UserAuthorityRequest() {
        super(63);
    }
}
