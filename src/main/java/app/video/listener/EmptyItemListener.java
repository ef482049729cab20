/*
 * Marker interface that adds no methods to Presenter.
 */
package app.video.listener;

import presenter.Presenter;

public interface EmptyItemListener extends Presenter {
}
