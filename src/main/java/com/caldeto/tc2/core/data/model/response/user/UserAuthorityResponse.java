package com.caldeto.tc2.core.data.model.response.user;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.DeviceDetailsList;

import java.util.ArrayList;

/**
 * The user's partition authority, published under the authority request's api key 63.
 */
public class UserAuthorityResponse extends BaseResponseModel {
    public ArrayList<DeviceDetailsList> deviceDetailsList;

    public UserAuthorityResponse() {
        super(63);
    }
}
