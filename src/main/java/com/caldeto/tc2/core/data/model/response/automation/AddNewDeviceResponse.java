package com.caldeto.tc2.core.data.model.response.automation;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Tells that a switch's icon was saved (api key 1016); changeIcon is true when the icon of an
 * existing device was changed rather than a new device named.
 */
public class AddNewDeviceResponse extends BaseResponseModel {

    private final boolean changeIcon;

    public AddNewDeviceResponse(boolean changeIcon) {
        super(1016);
        this.changeIcon = changeIcon;
    }

    public boolean isChangeIcon() {
        return changeIcon;
    }
}
