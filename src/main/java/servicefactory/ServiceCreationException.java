package servicefactory;

/**
 * A REST service could not be built, for example because the base URLs are not known yet.
 */
public class ServiceCreationException extends Exception {
    public ServiceCreationException(Throwable cause) {
        super(cause);
    }
}
