/*
 * Carries one user name string in a BaseRequestModel built with the fixed code 83.
 */
package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

public final class UserNameRequest extends BaseRequestModel
{
    public final String userName;

    public UserNameRequest(String userName)
    {
        super(83);
        this.userName = userName;
    }
}
