package app.auth;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.data.model.request.user.UserAuthorityRequest;

import app.callback2.RequestCallback;

/**
 * The user's session data, from the servers (UserRepository) or from bundled demo data
 * (AuthRepository). ApiHolder picks the implementation.
 */
public interface UserApi {

    /**
     * Loads the session (user, locations and flags) and reports it as a StringResponse.
     */
    void getSessionDetails(RequestCallback listener, BaseRequestModel request);

    /**
     * Loads the signed-in user's authority for each partition.
     */
    void getAuthority(UserAuthorityRequest request, RequestCallback listener);

    /**
     * The locations come with the session details, so loading them loads the session.
     */
    default void getLocations(RequestCallback listener, BaseRequestModel request) {
        getSessionDetails(listener, request);
    }
}
