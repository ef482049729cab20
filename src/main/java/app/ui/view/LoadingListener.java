/*
 * View callbacks for finished data loading and for a titled boolean status change.
 */
package app.ui.view;

import app.ui.base.BaseView;

public interface LoadingListener extends BaseView {
    void onDataLoaded();

    void onStatusChanged(String title, boolean state);
}
