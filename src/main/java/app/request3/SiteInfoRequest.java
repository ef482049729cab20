package app.request3;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.home.data.model.response.HomeCardOrderInfo;

public final class SiteInfoRequest extends BaseRequestModel {

    // <editor-fold desc="// Members">
// ==========================================================
// Members
// ==========================================================

    public HomeCardOrderInfo siteInfo;

    // </editor-fold desc="// Members">

    // <editor-fold desc="// Constructor">
// ==========================================================
// Constructor
// ==========================================================

    public SiteInfoRequest() {
        // Api key 107. siteInfo stays null until the caller assigns it.
        super(107);
    }

    // </editor-fold desc="// Constructor">

}
