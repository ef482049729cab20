package com.caldeto.tc2.core.data.model.request.logger;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.google.gson.annotations.SerializedName;

/**
 * An activity log sent to the log service (api key 88): the text of the app's log file.
 */
public class LoggerRequest extends BaseRequestModel {

    @SerializedName("Message")
    private String message;

    public LoggerRequest(String message) {
        super(88);
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
