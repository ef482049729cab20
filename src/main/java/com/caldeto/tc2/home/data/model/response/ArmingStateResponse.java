package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Arming mode and armed flag, which default to an empty string and false.
 */
public final class ArmingStateResponse extends BaseResponseModel
{
    public String armingMode = "";

    public Boolean armed = false;

    /**
     * Constructor.
     */
    public ArmingStateResponse()
    {
        super(1087);
    }
}
