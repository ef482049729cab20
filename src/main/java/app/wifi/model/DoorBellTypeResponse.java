package app.wifi.model;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class DoorBellTypeResponse extends BaseResponseModel {
    // Maps the variant to its response id; unknown variants use 103
    public DoorBellTypeResponse(int i) {
        // For example, 3 gives 88, while 0 or 8 give 103.
        super(i == 1 ? 42 : i == 2 ? 1051 : i == 3 ? 88 : i == 4 ? 132 : i == 5 ? 90 : i == 6 ? 1075 : i == 7 ? 45 : 103);
    }

    /**
     * 39 differs from every id the mapped constructor can produce.
     */
    public DoorBellTypeResponse() {
        super(39);
    }
}
