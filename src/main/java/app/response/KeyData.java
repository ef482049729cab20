package app.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The notification pause value of a KeyResponse, handed to the screen under key 31.
 */
public class KeyData extends BaseResponseModel {

    public int status;

    public KeyData(int status) {
        super(31);
        this.status = status;
    }
}
