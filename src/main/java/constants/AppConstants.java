/*
 * Exposes one shared boxed Long constant named requestId.
 */
package constants;

public final class AppConstants {
    public static final Long requestId = 20525L;
}
