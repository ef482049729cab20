package filterview;

import app.ui.base.BaseView;

/**
 * The sensor filter screen, as its presenter sees it.
 */
public interface FilterSensorView extends BaseView {
}
