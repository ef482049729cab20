/*
 * Provides a BaseView for a device item to its callers.
 */
package app.automation.ui;

import app.ui.base.BaseView;

public interface AutomationDeviceItemProvider {
    BaseView getDeviceItem();
}
