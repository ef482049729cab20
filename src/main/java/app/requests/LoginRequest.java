package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Sign-in (api key 1): with a user name and password the token is asked for with them; a session
 * login (isSessionLogin) only reloads the session of the token already held.
 */
public class LoginRequest extends BaseRequestModel {
    public final String userName;
    public final String password;
    public boolean isSessionLogin;

    public LoginRequest(String userName, String password) {
        super(1);
        this.userName = userName;
        this.password = password;
    }
}
