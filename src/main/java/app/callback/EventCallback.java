/*
 * Callback for a view with two string notifications: an alert and an event.
 */
package app.callback;

import app.ui.base.BaseView;

public interface EventCallback extends BaseView {
    void onAlert(String type);

    void onEvent(String string);
}
