package requests;

import com.caldeto.tc2.core.data.model.BaseRequestModel;

/**
 * Request 46: the Wi-Fi settings a doorbell in set-up mode is to join, with the static IP settings
 * when advanced is set.
 */
public final class SensorRequest extends BaseRequestModel {
    public String ssid;
    public String password;
    public String security;
    public boolean advanced;
    public String ipAddress;
    public String mask;
    public String gateway;
    public String dns;

    public SensorRequest() {
        super(46);
    }
}
