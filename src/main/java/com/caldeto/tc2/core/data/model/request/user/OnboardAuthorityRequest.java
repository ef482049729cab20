package com.caldeto.tc2.core.data.model.request.user;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.Location;

import app.cache.CommonCache;
import app.helper.AppHelper;

/**
 * Makes the signed-in user the partition manager of the selected location's security panel
 * (api key 1097). The ids are those of the session when the request is made.
 */
public class OnboardAuthorityRequest extends BaseRequestModel {
    private final long userId;
    private final long locationId;
    private final long securityDeviceId;

    public OnboardAuthorityRequest() {
        super(1097);
        CommonCache cache = CommonCache.getInstance();
        this.userId = cache.userInfo != null ? cache.userInfo.getUserID() : 0L;
        Location location = AppHelper.getCurrentLocation();
        this.locationId = location != null ? location.getLocationID() : 0L;
        this.securityDeviceId = location != null ? location.getSecurityDeviceID() : 0L;
    }

    public long getUserId() {
        return userId;
    }

    public long getLocationId() {
        return locationId;
    }

    public long getSecurityDeviceId() {
        return securityDeviceId;
    }
}
