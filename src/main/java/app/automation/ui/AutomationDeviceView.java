/*
 * Binds an AutomationDevice together with a callback view and a bypass flag, and exposes the name
 * and alternate status text views.
 */
package app.automation.ui;

import android.widget.TextView;

import com.caldeto.tc2.automation.common.data.model.AutomationDevice;

import app.ui.base.BaseView;

public interface AutomationDeviceView {
    void bindDevice(AutomationDevice deviceMetadata, BaseView callback, boolean showBypass);

    TextView getDeviceNameView();

    TextView getDeviceStatusAltView();
}
