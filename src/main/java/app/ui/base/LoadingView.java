package app.ui.base;

/**
 * A screen that shows a progress indicator while its content loads.
 */
public interface LoadingView {

    void setLoading(boolean loading);

    /** Shows or hides the pull-to-refresh indicator. */
    void setRefreshing(boolean refreshing);
}
