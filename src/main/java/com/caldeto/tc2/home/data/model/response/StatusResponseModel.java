/*
 * Response model with no payload, whose constructors only choose the integer passed to the base
 * class.
 */
package com.caldeto.tc2.home.data.model.response;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

public final class StatusResponseModel extends BaseResponseModel {

    public StatusResponseModel() {
        super(52);

    }

    public StatusResponseModel(int key) {
        // Key 1 gives 1022, key 2 gives 55, and any other key gives 107.
        super(key == 1 ? 1022 : key == 2 ? 55 : 107);

    }
}
