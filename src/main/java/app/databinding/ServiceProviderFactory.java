/*
 * Builds a new ServiceProviderImpl each time get is called. It pulls a Context and two MediaCache
 * values from three suppliers that were given at construction.
 */
package app.databinding;

import android.content.Context;

import app.media.MediaCache;
import app.provider.ContextSupplier;
import app.service.ServiceProviderImpl;
import app.shared.ContextProvider;

public final class ServiceProviderFactory implements ContextProvider {

    /**
     * Stored at construction. Nothing in this class reads it.
     */
    public final int index;

    public final Object contextProvider;
    public final Object repositoryProvider;
    public final Object settingsProvider;

    public ServiceProviderFactory(int index, Object contextProvider, Object repositoryProvider, Object settingsProvider) {
        this.index = index;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object get() {
        // Each supplier object must be a ContextSupplier whose get returns the expected type, or
        // the casts throw ClassCastException. The second and third suppliers both have to produce
        // a MediaCache.
        return new ServiceProviderImpl((Context) ((ContextSupplier) contextProvider).get(), (MediaCache) ((ContextSupplier) repositoryProvider).get(), (MediaCache) ((ContextSupplier) settingsProvider).get());
    }
}
