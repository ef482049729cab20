/*
 * Response model wrapping a DoorBellListData payload, under fixed response id 38.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class DoorBellListResponse extends BaseResponseModel {
    public DoorBellListData doorbellList;

    public DoorBellListResponse() {
        super(38);
    }
}
