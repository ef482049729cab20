/*
 * Carries a page token in a BaseRequestModel built with code 80.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class PageRequest extends BaseRequestModel
{
    public final String pageToken;
    public final int pageSize;

    public PageRequest(String pageToken)
    {
        super(80);

        this.pageToken = pageToken;
        // The page size is fixed at 10, and no constructor accepts another value.
        this.pageSize = 10;


    }
}
