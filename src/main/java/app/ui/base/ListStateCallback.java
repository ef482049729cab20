package app.ui.base;

/**
 * A tab page whose list its pager tells to refresh when the tab is selected, and that its loading
 * is over when the tab is left.
 */
public interface ListStateCallback {

    /** A page with nothing to reload ignores it. */
    default void refresh() {
    }

    default void onLoadComplete() {
    }
}
