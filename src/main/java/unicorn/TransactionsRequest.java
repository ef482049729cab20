package unicorn;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Asks for the camera transactions (key 1046); only its retry count is read when it is handled.
 */
public class TransactionsRequest extends BaseRequestModel {

    public TransactionsRequest() {
        super(1046);
    }
}
