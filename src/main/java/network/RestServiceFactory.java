package network;

import app.network.RetrofitClients;
import servicefactory.ServiceCreationException;

/**
 * Builds the Retrofit implementation of a REST interface on the current base URL.
 */
public final class RestServiceFactory {

    private RestServiceFactory() {
    }

    public static <S> S getService(Class<S> serviceClass) throws ServiceCreationException {
        try {
            return RetrofitClients.INSTANCE.createService(serviceClass);
        } catch (Exception e) {
            throw new ServiceCreationException(e);
        }
    }
}
