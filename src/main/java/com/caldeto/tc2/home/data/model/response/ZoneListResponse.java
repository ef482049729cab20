/*
 * Response carrying a list of ZoneInfo entries under message id 1003; the list stays null until
 * something fills it.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

public final class ZoneListResponse extends BaseResponseModel
{
    /**
     * The zone information.
     */
    public ArrayList<ZoneInfo> zones;

    /**
     * Constructor.
     */
    public ZoneListResponse()
    {
        super(1003);
    }
}
