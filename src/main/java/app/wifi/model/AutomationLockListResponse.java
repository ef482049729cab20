/*
 * Response model carrying a list of automation lock records, tied to the fixed response id 60
 * given to the base class.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.AutomationLockInfo;
import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

public final class AutomationLockListResponse extends BaseResponseModel {
    public ArrayList<AutomationLockInfo> lockInfoList;

    public AutomationLockListResponse() {
        super(60);
    }
}
