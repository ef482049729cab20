/*
 * Response model with no fields of its own, tagged with message id 138.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class ServiceStatusResponse extends BaseResponseModel
{
    /**
     * Constructor.
     */
    public ServiceStatusResponse()
    {
        super(138);
    }
}
