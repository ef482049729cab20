package app.databinding;

/**
 * Holds six untyped fields, each null until a caller assigns it.
 */
public final class ValueBundle {
    public Object name;
    public Object description;
    public Object title;
    public Object subtitle;
    public Object extra;
    public Object tag;

    public ValueBundle() {
    }
}
