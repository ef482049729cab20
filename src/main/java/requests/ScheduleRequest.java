package requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Request 47: the Wi-Fi networks that the doorbell in set-up mode can see.
 */
public final class ScheduleRequest extends BaseRequestModel {
    public ScheduleRequest() {
        super(47);
    }
}
