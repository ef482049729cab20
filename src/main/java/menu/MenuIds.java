package menu;

/**
 * The rows of the settings menu: each field holds its row's position for the selected location,
 * -100 for a row that is not shown. SettingsActivity numbers them as it builds the menu.
 */
public final class MenuIds {

    /** The screen code of the profile page (the menu's first row). */
    public static final int PROFILE_SCREEN = 0;

    public static int profile = -100;
    public static int onScreenShortcut = -100;
    public static int alexa = -100;
    public static int googleHome = -100;
    public static int geofence = -100;
    public static int security = -100;
    public static int mfa = -100;
    public static int locations = -100;
    public static int wifiSetup = -100;
    public static int users = -100;
    public static int notifications = -100;
    public static int systemSettings = -100;
    public static int dealer = -100;
    public static int dataUsage = -100;
    public static int help = -100;
    public static int panelEnrollment = -100;

    private MenuIds() {
    }
}
