/*
 * Adds the UserDetailsEx object to BaseResponse's fields; getUserDetails() returns null when that
 * key is absent.
 */
package panel.model;

import app.helper.BaseResponse;

public class UserDetailsResponse extends BaseResponse {
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("UserDetailsEx")
    private UserDetails2 userDetails;

    public final UserDetails2 getUserDetails() {
        return userDetails;
    }
}
