/*
 * Gson model for service endpoints: two gateway URLs, a utility URL, a SignalR hub URL, a latest
 * supported app version string and an integer supported version. It has only getters, so absent
 * keys leave strings null and the version 0.
 */
package com.caldeto.tc2.core.data.model;

import com.google.gson.annotations.SerializedName;

public class InterfaceSchema {
    @SerializedName("GatewayUrlV2")
    private String gatewayUrlV2;
    @SerializedName("UtilityUrl")
    private String utilityUrl;
    @SerializedName("GatewayUrl")
    private String gatewayUrl;
    @SerializedName("SignalrHubUrl")
    private String signalrHubUrl;
    @SerializedName("LatestSupportedAppVersion")
    private String latestSupportedAppVersion;
    @SerializedName("SupportedVersion")
    private int supportedVersion;

    public String getGatewayUrl() {
        return gatewayUrl;
    }

    public String getGatewayUrlV2() {
        return gatewayUrlV2;
    }

    public String getLatestSupportedAppVersion() {
        return latestSupportedAppVersion;
    }

    public String getSignalrHubUrl() {
        return signalrHubUrl;
    }

    public int getSupportedVersion() {
        return supportedVersion;
    }

    public String getUtilityUrl() {
        return utilityUrl;
    }
}
