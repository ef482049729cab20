/*
 * Response model pairing a DoorBell with a long timestamp, under fixed response id 40.
 */
package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;
import com.caldeto.tc2.video.model.camera.DoorBell;

public final class DoorBellInfoResponse extends BaseResponseModel {
    public DoorBell doorBell;
    public long timestamp;

    public DoorBellInfoResponse() {
        super(40);
    }
}
