/*
 * Carries a single long id in a BaseRequestModel constructed with code 87.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class DeleteRequest extends BaseRequestModel
{
    public final long id;

    public DeleteRequest(long id)
    {
        super(87);
        this.id = id;
    }
}
