package apiresponses;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The version of the server's API (request 18), shown on the about screen.
 */
public class ApiVersionResponse extends BaseResponseModel {
    public String apiVersion;

    public ApiVersionResponse(String apiVersion) {
        super(18);
        this.apiVersion = apiVersion;
    }
}
