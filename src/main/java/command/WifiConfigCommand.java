package command;

import com.google.gson.annotations.SerializedName;

/** The body of the command that tells a panel which Wi-Fi network to join (sent as JSON). */
public final class WifiConfigCommand {
    @SerializedName("ssid")
    public final String ssid;
    @SerializedName("password")
    public final String password;

    public WifiConfigCommand(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
    }
}
