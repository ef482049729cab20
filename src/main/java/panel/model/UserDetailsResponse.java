package panel.model;

import app.helper.BaseResponse;

public class UserDetailsResponse extends BaseResponse {
    /**
     * Read from the key UserDetailsEx; null when that key is absent.
     */
    @oo.a_2
    @oo.c_2("UserDetailsEx")
    private UserDetails2 userDetails;

    public final UserDetails2 getUserDetails() {
        return userDetails;
    }
}
