/*
 * Response model built with code 108, the same code ArmingStatusRequest uses; its entries are held
 * in an untyped list.
 */
package app.locations;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

import java.util.ArrayList;

public final class ArmingStatusResponse extends BaseResponseModel {
    public ArmingStatusResponse() {
        super(108);
    }

    public ArrayList entries;
}
