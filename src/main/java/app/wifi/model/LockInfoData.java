/*
 * Gson-mapped payload holding automation lock records from the JSON key lockInfo; the getter
 * returns that list itself, or null when the key was absent.
 */
package app.wifi.model;

import com.google.gson.annotations.SerializedName;
import com.caldeto.tc2.core.data.model.AutomationLockInfo;

import java.util.ArrayList;

import app.helper.BaseResponse;

public class LockInfoData extends BaseResponse {
    @SerializedName("lockInfo")
    private ArrayList<AutomationLockInfo> lockInfo;

    public LockInfoData() {
    }

    public final ArrayList<AutomationLockInfo> getLockInfo() {
        return this.lockInfo;
    }
}
