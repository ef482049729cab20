package app.ui.base;

/**
 * The main screen: switches to the tab with the given index.
 */
public interface TabSelectionListener {
    void onTabSelected(int tabIndex);
}
