/*
 * Response model with no fields of its own, tagged with message id 1088.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class OperationResponse extends BaseResponseModel
{
    /**
     * Constructor.
     */
    public OperationResponse()
    {
        super(1088);
    }
}
