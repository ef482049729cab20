/*
 * Callback for a view that receives scene device selection items or a message string.
 */
package app.callback;

import app.ui.base.BaseView;

import java.util.ArrayList;

import com.caldeto.tc2.scenes.data.model.SceneDeviceSelectionItem;

public interface DeviceListListener extends BaseView {

    void onMessage(String error);

    void onListLoaded(ArrayList<SceneDeviceSelectionItem> response, boolean bypass);
}
