package dealer;

import com.caldeto.tc2.core.data.model.BaseResponseModel;

/**
 * The security dealer of the selected location: contact details and branding (api key 84).
 */
public class DealerInfo extends BaseResponseModel {
    public String dealerName;
    public String address;
    public String city;
    public String state;
    public String zipCode;
    public String country;
    public String phone;
    public String email;
    public String website;
    public String logoUrl;
    public String description;
    public String centralStationNumber;
    public String warrantyPortalUrl;
    public String brandName;
    public boolean useBrandLogo;
    public long dealerId;
    /** The corner radius of the logo, in pixels. */
    public int logoRadius;

    public DealerInfo() {
        super(84);
    }
}
