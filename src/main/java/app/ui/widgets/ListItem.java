/*
 * Holds a fixed label and a mutable checked flag for one list row.
 */
package app.ui.widgets;

public final class ListItem {
    public final String label;
    public boolean checked;

    public ListItem(String label1) {
        label = label1;
    }
}
