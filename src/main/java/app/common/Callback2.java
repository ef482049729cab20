/*
 * Marker interface adding nothing to BaseView, so every implementor is a BaseView.
 */
package app.common;

import app.ui.base.BaseView;

public interface Callback2 extends BaseView {
}
