/*
 * A BaseRequestModel with no fields, built only with the fixed code 61.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class DefaultRequest extends BaseRequestModel
{

    public DefaultRequest()
    {
        super(61);
    }
}
