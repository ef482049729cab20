package app.requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Checks that the server URLs are set before the first call (api key 0); isSerial picks how the
 * check is run.
 */
public class SerialRequest extends BaseRequestModel {
    public SerialRequest(boolean isSerial) {
        super(0, isSerial);
    }
}
