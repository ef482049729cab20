package app.sensor.view;

import app.ui.base.BaseView;

/**
 * The sensor list screen, as its presenters see it.
 */
public interface SensorListView extends BaseView {
}
