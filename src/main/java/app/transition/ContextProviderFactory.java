/*
 * Builds a new PartnerDeviceService each time get is called, from provider objects kept in four
 * public fields. Each field is cast to ContextSupplier and asked for a Context, a
 * DeviceStateRequest, a DeviceStateCache or a MediaCache. The service is then built from the
 * context, the request and the cache.
 */
package app.transition;

import android.content.Context;
import android.util.SparseArray;

import collection.CompactMap;
import collection.LongKeyMap;

import devices.DeviceStateCache;
import devices.PartnerDeviceService;

import factory.ContextProvider;

import media.MediaCache;

import repository.DeviceStateRequest;

import supplier.ContextSupplier;

    public final class ContextProviderFactory implements ContextProvider {
        public ContextProviderFactory(Object contextProvider, Object repositoryProvider, Object sparseProvider, Object mediaProvider) {
            this.contextProvider = contextProvider;
            this.repositoryProvider = repositoryProvider;
            this.sparseProvider = sparseProvider;
            this.mediaProvider = mediaProvider;
        }

        public ContextProviderFactory() {
            contextProvider = new CompactMap<>();
            sparseProvider = new SparseArray<>();
            mediaProvider = new LongKeyMap<>();
            repositoryProvider = new CompactMap<>();
        }

        /**
         * Every field must hold a ContextSupplier that yields the listed type, or the casts throw
         * ClassCastException.
         */
        @Override
        public Object get() {
            Context context = (Context) ((ContextSupplier) contextProvider).get();
            DeviceStateRequest deviceStateRequest = (DeviceStateRequest) ((ContextSupplier) repositoryProvider).get();
            DeviceStateCache deviceStateCache = (DeviceStateCache) ((ContextSupplier) sparseProvider).get();
            MediaCache mediaCache = (MediaCache) ((ContextSupplier) mediaProvider).get();
            return new PartnerDeviceService(context, deviceStateRequest, deviceStateCache);
        }

        /**
         * The variant argument is ignored, and all four providers stay null until assigned through
         * the public fields.
         */
        public ContextProviderFactory(int variant) {
        }

        public Object contextProvider;
        public Object sparseProvider;
        public Object mediaProvider;
        public Object repositoryProvider;
}
