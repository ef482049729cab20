package app.automation.ui;

/**
 * The screen listing partner device types: told which partner tile was tapped.
 */
public interface PartnerDeviceListener {
    void onPartnerTileClicked(int deviceType);
}
