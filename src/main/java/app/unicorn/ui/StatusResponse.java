/*
 * A response model that adds nothing beyond the response code passed to BaseResponseModel.
 */
package app.unicorn.ui;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class StatusResponse extends BaseResponseModel
{
    public StatusResponse(int responseCode)
    {
        super(responseCode);
    }
}
