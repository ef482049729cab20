package app.ui.touch;

/**
 * A list row that shows when it is picked up for a drag and when it is let go.
 */
public interface Highlightable {
    void highlight();

    void unhighlight();
}
