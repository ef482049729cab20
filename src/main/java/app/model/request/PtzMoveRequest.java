/*
 * Carries a PTZ move command for one camera MAC under base code 65; Gson writes the private fields
 * under the keys given in @SerializedName, so macAddress appears as "MAC".
 */
package app.model.request;

import com.google.gson.annotations.SerializedName;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Request model class for PTZ move operation.
 * */
public class PtzMoveRequest extends BaseRequestModel {

    @SerializedName("MAC")
    private final String macAddress;
    /**
     * Boxed Integers let each value be null, and by default Gson leaves null fields out of the
     * JSON.
     */
    @SerializedName("direction")
    private final Integer direction;
    @SerializedName("degrees")
    private final Integer degrees;
    @SerializedName("panSpeed")
    private final Integer panSpeed;
    @SerializedName("tiltSpeed")
    private final Integer tiltSpeed;

    public PtzMoveRequest(String macAddress, Integer direction,
                          Integer degrees, Integer panSpeed, Integer tiltSpeed) {
        super(65);
        this.macAddress = macAddress;
        this.direction = direction;
        this.degrees = degrees;
        this.panSpeed = panSpeed;
        this.tiltSpeed = tiltSpeed;
    }

}
