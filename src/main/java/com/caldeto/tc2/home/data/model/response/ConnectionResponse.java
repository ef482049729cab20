package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class ConnectionResponse extends BaseResponseModel
{
    /**
     * Constructor.
     *
     * @param type selects the message id: 1, 2, 3 or any other value
     */
    public ConnectionResponse(int type)
    {
        // Types 1, 2 and 3 map to 23, 24 and 65. Every other value gives 25.
        super(type == 1 ? 23 : type == 2 ? 24 : type == 3 ? 65 : 25);
    }

    /**
     * Constructor.
     *
     */
    public ConnectionResponse()
    {
        super(13);
    }

    /**
     * Constructor.
     *
     * @param messageId the message type
     */
    public ConnectionResponse(int messageId, int unused)
    {
        super(messageId);
    }
}
