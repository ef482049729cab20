package app.model.request;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Request model class for PTZ move operation.
 * */
public class PtzMoveRequest extends BaseRequestModel {

    @oo.c_2("MAC")
    private final String macAddress;
    @oo.c_2("direction")
    private final Integer direction;
    @oo.c_2("degrees")
    private final Integer degrees;
    @oo.c_2("panSpeed")
    private final Integer panSpeed;
    @oo.c_2("tiltSpeed")
    private final Integer tiltSpeed;

    /**
     * Values are set only here. The Integers are boxed, so any of them may be null; all pass
     * through unchanged.
     */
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
