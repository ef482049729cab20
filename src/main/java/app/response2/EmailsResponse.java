package app.response2;

import com.caldeto.tc2.mfa.data.model.response.EmailData;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.helper.BaseResponse;

/**
 * The e-mail addresses of the signed-in user that a one-time code can be sent to.
 */
public class EmailsResponse extends BaseResponse {
    @SerializedName("EmailList")
    private ArrayList<EmailData> emailList;

    public ArrayList<EmailData> getEmailList() {
        return emailList;
    }
}
