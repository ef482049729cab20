package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class SessionInfoResponse extends BaseResponseModel
{
    /**
     * Constructor.
     */
    public SessionInfoResponse()
    {
        super(36);
    }

    /**
     * Constructor.
     * @param type  selects the message id: 1, 2, 3 or any other value
     */
    public SessionInfoResponse(int type)
    {
        // Types 1, 2 and 3 map to 128, 102 and 80. Every other value, including 0 and negatives,
        // gives 111.
        super(type == 1 ? 128 : type == 2 ? 102 : type == 3 ? 80 : 111);
    }

    /**
     * Constructor.
     * @param messageId  the message id
     */
    public SessionInfoResponse(int messageId, int unused)
    {
        super(messageId);
    }
}
