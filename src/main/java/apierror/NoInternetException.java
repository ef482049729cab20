/*
 * Checked exception for a missing internet connection, with a fixed message.
 */
package apierror;

public final class NoInternetException extends Exception {

    public NoInternetException() {
        super("No internet connection available.");
    }
}
