package panel.model;

/**
 * A choice shown with an icon: a device icon of the automation icon picker or a row of the
 * settings menu. The settings rows read the same values as title and iconRes, and may carry a
 * description.
 */
public class IconOption {
    public final String label;
    public final String title;
    public final int iconResId;
    public final int iconRes;
    public final String description;
    /** The device type the option stands for, where it differs by option (200 dimmer, 201 shade); 0 otherwise. */
    public int deviceTypeId;

    public IconOption(String label, int iconResId) {
        this(label, iconResId, null);
    }

    public IconOption(String label, int iconResId, String description) {
        this.label = label;
        this.title = label;
        this.iconResId = iconResId;
        this.iconRes = iconResId;
        this.description = description;
    }
}
