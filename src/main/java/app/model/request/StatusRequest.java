/*
 * Pairs a name with an Integer status under base code 66; the constructor takes the status first.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class StatusRequest extends BaseRequestModel
{
    public final String name;
    public final Integer status;

    public StatusRequest(Integer status, String name)
    {
        super(66);
        this.name = name;
        this.status = status;
    }
}
