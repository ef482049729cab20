/*
 * Marks a BaseView as an automation device list item, adding no methods.
 */
package app.automation.ui;

import app.ui.base.BaseView;

public interface AutomationDeviceListItem extends BaseView {
}
