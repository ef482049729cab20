/*
 * A checked exception with a fixed message, caught around RetrofitClients.createService calls.
 */
package exception;

public final class CacheClearedException extends Exception {
    public CacheClearedException() {
        super("Cache has bee cleared unexpectedly");
    }
}
