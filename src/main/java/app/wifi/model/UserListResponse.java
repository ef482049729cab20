/*
 * Response model carrying a list of NetworkScanResult entries, under fixed response id 47.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.List;

import app.scan.NetworkScanResult;

public final class UserListResponse extends BaseResponseModel {
    public List<NetworkScanResult> userList;

    public UserListResponse() {
        super(47);
    }
}
