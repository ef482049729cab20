/*
 * Implements RequestActions with canned data. Each fetch method creates a task bound to this
 * handler and calls subscribe on it. The tasks read the handler's context to open assets and its
 * one MockDataProvider to parse or look up JSON. fetchPanel runs the connection-status task,
 * fetchSettings the filtered zone list and fetchZones the panel security status.
 */
package app.network.callbacks;

import android.content.Context;

import app.homecard.HomeDataCallback;
import request.dispatch.RequestDispatcher.DispatcherCallback;

import com.caldeto.tc2.core.data.model.BaseRequestModel;
import com.caldeto.tc2.core.utils.MockDataProvider;

public final class MockRequestHandler implements RequestActions {
    public static final int DEFAULT_ID = 0;
    public final Context context;
    /**
     * Created once per handler and shared by every task the handler starts.
     */
    public final MockDataProvider dataLoader = new MockDataProvider();

    public MockRequestHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void fetchPanel(DispatcherCallback dispatcherCallback, BaseRequestModel baseRequestModel) {
        new ConnectionStatusTask(dispatcherCallback, baseRequestModel, this).subscribe();
    }

    @Override
    public final void fetchSettings(HomeDataCallback homeDataCallback, BaseRequestModel baseRequestModel) {
        new FilterZoneStatusTask(homeDataCallback, baseRequestModel, this).subscribe();
    }

    @Override
    public final void fetchZones(HomeDataCallback homeDataCallback, BaseRequestModel baseRequestModel) {
        new PanelSecurityStatusTask(homeDataCallback, baseRequestModel, this).subscribe();
    }
}
