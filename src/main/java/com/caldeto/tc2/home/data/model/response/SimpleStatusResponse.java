package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class SimpleStatusResponse extends BaseResponseModel
{
    /**
     * Constructor.
     *
     * @param type selects the message id: 1 or any other value
     */
    public SimpleStatusResponse(int type)
    {
        // Type 1 gives 99 and any other value gives 131. The no-argument constructor uses 14.
        super(type == 1 ? 99 : 131);
    }

    public SimpleStatusResponse() {
        super(14);
    }
}
