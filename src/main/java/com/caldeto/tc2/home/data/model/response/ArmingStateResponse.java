package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * Account-on-test state: the test's time and the on-test flag, which default to an empty string
 * and false.
 */
public final class ArmingStateResponse extends BaseResponseModel
{
    public String startTime = "";

    public Boolean accountOnTest = false;

    /**
     * Constructor.
     */
    public ArmingStateResponse()
    {
        super(1087);
    }
}
