/*
 * Fetch operations a request back end must provide for panel, settings and zone data;
 * ServiceProvider picks which implementation is installed.
 */
package app.network.callbacks;

import request.dispatch.RequestDispatcher.DispatcherCallback;
import app.homecard.HomeDataCallback;
import com.caldeto.tc2.core.data.model.BaseRequestModel;

public interface RequestActions {
    void fetchPanel(DispatcherCallback dispatcherCallback, BaseRequestModel baseRequestModel);

    void fetchSettings(HomeDataCallback homeDataCallback, BaseRequestModel baseRequestModel);

    void fetchZones(HomeDataCallback homeDataCallback, BaseRequestModel baseRequestModel);
}
