/*
 * Request model that carries a list of carrier details and passes 131 to BaseRequestModel; the
 * field holds the caller's own list.
 */
package app.model;

import com.caldeto.tc2.automation.partnerdevices.carrier.data.CarrierInfo;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

import java.util.ArrayList;

public final class CarrierInfoRequest extends BaseRequestModel {

    public final ArrayList<CarrierInfo> carrierInfos;

    public CarrierInfoRequest(ArrayList<CarrierInfo> carrierInfos) {
        super(131);
        this.carrierInfos = carrierInfos;
    }
}
