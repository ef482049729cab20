package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * This class is used in situations where one int value can be returned.
 */
public final class IntegerValueResponse extends BaseResponseModel
{
    /**
     * The integer value.
     */
    public Integer value;

    /**
     * Constructor.
     */
    public IntegerValueResponse()
    {
        // value is a boxed Integer, so it stays null until assigned.
        super(129);
    }
}
