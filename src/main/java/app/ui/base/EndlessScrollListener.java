package app.ui.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pages a list as it is scrolled: when the last rows come into view and no page is pending, the
 * next page is asked for through onLoadPrevious (which shows the loading row) and onLoadMore.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    /** Rows left below the last visible one when the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    public final LinearLayoutManager layoutManager;
    /** Set while a page is on its way; resetRequestState clears it. */
    public boolean isRequestPending;
    /** False once the server reports that no older rows are left. */
    public boolean loadMoreEnabled = true;
    /** The page size factor of the events request; 0 asks for the largest page. */
    public int currentPage;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        onScrollStateChanged(newState, recyclerView);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || isRequestPending || !loadMoreEnabled) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisible + VISIBLE_THRESHOLD >= itemCount) {
            onLoadPrevious(true);
            onLoadMore(true);
        }
    }

    public abstract void onScrollStateChanged(int newState, RecyclerView recyclerView);

    /** Called when the page that was asked for has been shown. */
    public abstract void resetRequestState();

    /** Asks for the next page (refresh) or for the rows newer than the first one. */
    public abstract void onLoadMore(boolean refresh);

    /** Marks a page as pending and, with showLoader, adds the loading row. */
    public abstract void onLoadPrevious(boolean showLoader);
}
