package request;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/** What the keypad screen shows of the panel console: its two display lines and its armed state. */
public class ApiResult extends BaseResponseModel {

    private final String status1Text;
    private final String status2Text;
    private final int armedStatus;

    public ApiResult(String status1Text, String status2Text, int armedStatus) {
        super(0);
        this.status1Text = status1Text;
        this.status2Text = status2Text;
        this.armedStatus = armedStatus;
    }

    public String getStatus1Text() {
        return status1Text;
    }

    public String getStatus2Text() {
        return status2Text;
    }

    public int getArmedStatus() {
        return armedStatus;
    }
}
