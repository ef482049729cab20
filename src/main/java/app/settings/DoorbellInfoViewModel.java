/*
 * Lists a doorbell's device and network details as rows under two group rows. The device rows and
 * the name row are always added, with null values when no doorbell is set. The Wi-Fi rows appear
 * only when the doorbell, its configuration and its Wi-Fi info are all present. The doorbell field
 * is read once into a local, so every row comes from the same object even if the field is
 * reassigned meanwhile.
 */
package app.settings;

import app.camera.state.CameraInfo;
import com.caldeto.tc2.R;
import com.caldeto.tc2.core.settings.SettingsItem;
import com.caldeto.tc2.video.model.camera.CameraConfiguration;
import com.caldeto.tc2.video.model.camera.SkybellGen5Doorbell;
import com.caldeto.tc2.video.model.device.NetworkInfo;
import com.caldeto.tc2.video.model.device.WiFi;

import java.util.ArrayList;

public final class DoorbellInfoViewModel extends CameraInfoViewModel {
    public SkybellGen5Doorbell doorbell;

    @Override
    public final void showSettings() {
        ArrayList<SettingsItem> list = new ArrayList<>();
        // Rows of type 1 with a null value mark the start of a group; the data rows that follow
        // use type 0 with code 101.
        list.add(new SettingsItem(null, 1, R.string.device, false));
        SkybellGen5Doorbell doorbell = this.doorbell;
        list.add(new SettingsItem(0, R.string.last_check_in, doorbell != null ? doorbell.getDisplayName() : null, false, 101));
        list.add(new SettingsItem(0, R.string.firmware_version, doorbell != null ? doorbell.getFirmwareVersion() : null, false, 101));
        list.add(new SettingsItem(0, R.string.serial_number, doorbell != null ? doorbell.getSerialNumber() : null, false, 101));
        list.add(new SettingsItem(0, R.string.model, doorbell != null ? doorbell.getDeviceModel() : null, false, 101));
        list.add(new SettingsItem(null, 1, R.string.network, false));
        list.add(new SettingsItem(0, R.string.name, doorbell != null ? doorbell.getName() : null, false, 101));
        if (doorbell != null) {
            CameraConfiguration configuration = doorbell.getConfiguration();
            if (configuration != null) {
                WiFi wiFiInfo = configuration.getWifi();
                if (wiFiInfo != null) {
                    NetworkInfo network = wiFiInfo.getNetwork();
                    // The network info is read separately for the IP address and bit rate rows; if
                    // it is null, both rows still appear with null values.
                    list.add(new SettingsItem(0, R.string.ip_address, network != null ? network.getIpAddress() : null, false, 101));
                    NetworkInfo networkInfo = wiFiInfo.getNetwork();
                    list.add(new SettingsItem(0, R.string.bit_rate, networkInfo != null ? networkInfo.getBitRate() : null, false, 101));
                    list.add(new SettingsItem(0, R.string.link_quality, wiFiInfo.getLinkQuality(), false, 101));
                    list.add(new SettingsItem(0, R.string.noise, wiFiInfo.getNoise(), false, 101));
                    // Signal strength is turned into text with String.valueOf, while the other
                    // values are passed as they are.
                    list.add(new SettingsItem(0, R.string.signal_level, String.valueOf(wiFiInfo.getSignalStrength()), false, 101));
                }
            }
        }
        // postValue lets this run off the main thread. The new list replaces any rows posted
        // earlier.
        this.settingsItems.postValue(list);
    }

    public DoorbellInfoViewModel(CameraInfo cameraInfo) {
        super(cameraInfo);
    }
}
