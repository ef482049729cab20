package app.databinding;

/**
 * Holds six string fields, each null until a caller assigns it.
 */
public final class ValueBundle {
    public String name;
    public String description;
    public String title;
    public String subtitle;
    public String extra;
    public String tag;

    public ValueBundle() {
    }
}
