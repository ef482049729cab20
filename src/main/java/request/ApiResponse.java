package request;

import com.google.gson.annotations.SerializedName;

/**
 * The body of the panel console read (GET …/readconsole): under "data", the console's two display
 * lines and its armed light. The demo mode's partition status answer (MockDataLoader) carries the
 * arming summary in partitionStatus beside ResultCode/ResultData.
 */
public class ApiResponse extends app.helper.BaseResponse {

    @SerializedName("PartitionStatus")
    public PartitionStatusData partitionStatus;

    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /** The first display line. */
        @SerializedName("code")
        private String code;
        /** The second display line. */
        @SerializedName("message")
        private String message;
        /** The armed light: 0 off. */
        @SerializedName("status")
        private int status;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }
    }
}
