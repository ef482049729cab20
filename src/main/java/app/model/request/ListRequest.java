/*
 * A field-less BaseRequestModel whose only content is the fixed code 72.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class ListRequest extends BaseRequestModel
{
    public ListRequest()
    {
        super(72);
    }
}
