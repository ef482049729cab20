/*
 * Keeps one lazily created ServiceProvider and, on every getInstance call, checks AppConfig.mode
 * to decide which RequestActions implementation sits in the static service field.
 */
package app.network.callbacks;

import app.adapter.AppConfig;
import app.helper.PanelRequestDispatcher;
import app.helper.PartitionsRequestHandler;
import com.caldeto.tc2.core.utils.AppContextHolder;
import network.handler.PanelRequestHandler;

public final class ServiceProvider {
    public static RequestActions service;
    public static ServiceProvider instance;

    public static synchronized ServiceProvider getInstance() {
        // Demo mode installs a MockRequestHandler unless service already is a
        // PanelRequestDispatcher. Any other mode installs a new PanelRequestHandler unless service
        // already is a PartitionsRequestHandler.
        if (AppConfig.mode == AppConfig.MODE_DEMO) {
            if (service == null || !((Object) service instanceof PanelRequestDispatcher)) {
                service = new MockRequestHandler(AppContextHolder.INSTANCE.getContext());
            }
        } else if (service == null || !((Object) service instanceof PartitionsRequestHandler)) {
            service = new PanelRequestHandler();
        }
        if (instance == null) {
            instance = new ServiceProvider();
        }
        return instance;
    }
}
