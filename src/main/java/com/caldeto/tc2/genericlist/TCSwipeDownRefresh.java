package com.caldeto.tc2.genericlist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh container of the app's lists: a pull is handed to {@link #refreshCallback}.
 */
public class TCSwipeDownRefresh extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /** Told when the user pulls the list down to refresh it. */
    public interface RefreshCallback {
        void onRefresh();
    }

    public interface RefreshListener extends RefreshCallback {
    }

    public interface OnRefreshListener extends RefreshCallback {
    }

    public RefreshCallback refreshCallback;

    public TCSwipeDownRefresh(Context context) {
        super(context);
    }

    public TCSwipeDownRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onRefresh() {
        if (refreshCallback != null) {
            refreshCallback.onRefresh();
        } else {
            setRefreshing(false);
        }
    }
}
