package app.auth;

import android.util.Base64;
import android.util.LongSparseArray;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.core.data.model.Location;
import com.caldeto.tc2.core.data.model.Locations;
import com.caldeto.tc2.core.data.model.UserAuthorityResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import apierror.ApiFailedException;
import app.cache.CommonCache;
import app.helper.AppHelper;
import responses.misc.SessionDetails;
import responses.misc.SessionDetailsResponse;
import responses.misc.StringResponse;

/**
 * Moves what the auth and session replies carry into CommonCache, where the request interceptors
 * and the screens read it.
 */
public final class SessionParser {

    private SessionParser() {
    }

    /**
     * Checks that the access token is a JWT with a JSON payload, then makes it the bearer token
     * that every request sends as "authorization".
     */
    public static JSONObject parseToken(String accessToken) throws JSONException {
        String[] parts = accessToken == null ? new String[0] : accessToken.split("\\.");
        if (parts.length < 2) {
            throw new JSONException("The access token has no payload");
        }
        JSONObject claims;
        try {
            claims = new JSONObject(new String(Base64.decode(parts[1],
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), StandardCharsets.UTF_8));
        } catch (IllegalArgumentException e) {
            throw new JSONException("The access token payload is not Base64");
        }
        CommonCache cache = CommonCache.getInstance();
        cache.skybellToken = accessToken;
        cache.additionalLabel = "Bearer " + accessToken;
        return claims;
    }

    /**
     * Keeps the session id, the user and the locations (keyed by location id) of a
     * session-details reply. A reply without session details is an ApiFailedException with the
     * reply's result code.
     */
    public static BaseResponseModel toSessionResponse(SessionDetailsResponse response) throws ApiFailedException {
        SessionDetails details = response == null ? null : response.getSessionDetailsResult();
        if (details == null) {
            throw new ApiFailedException(response == null ? -999 : response.getResultCode(),
                    response == null ? "" : response.getResultData());
        }
        CommonCache cache = CommonCache.getInstance();
        cache.sessionId = details.getSessionId();
        cache.userInfo = details.getUserInfo();
        LongSparseArray<Location> locations = new LongSparseArray<>();
        ArrayList<Location> list = details.getLocations();
        if (list != null) {
            for (Location location : list) {
                locations.put(location.getLocationID(), location);
            }
        }
        cache.locations = new Locations(locations);
        AppHelper.setLocations(cache.locations);
        cache.sessionValid = true;
        StringResponse result = new StringResponse();
        result.text = details.getSessionId();
        return result;
    }

    /**
     * Turns the authority reply into the response that the authority subscribers receive.
     */
    public static com.caldeto.tc2.core.data.model.response.user.UserAuthorityResponse toAuthorityResponse(
            UserAuthorityResponse response) {
        com.caldeto.tc2.core.data.model.response.user.UserAuthorityResponse result =
                new com.caldeto.tc2.core.data.model.response.user.UserAuthorityResponse();
        if (response != null) {
            result.deviceDetailsList = response.getDeviceDetailsList();
        }
        return result;
    }
}
