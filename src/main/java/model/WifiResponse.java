package model;

import com.google.gson.annotations.SerializedName;

/**
 * The device detail that a panel reports over Bluetooth (JSON). Its token names the device, and
 * the set-up goes on only when it matches the device the user picked.
 */
public class WifiResponse {
    @SerializedName(value = "token", alternate = {"Token", "deviceId", "DeviceId"})
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "WifiResponse{token='" + token + "'}";
    }
}
