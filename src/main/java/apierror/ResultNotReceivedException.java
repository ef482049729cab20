/*
 * Checked exception for a result that never arrived, with a message suggesting a retry.
 */
package apierror;

public final class ResultNotReceivedException extends Exception {

    public ResultNotReceivedException() {
        super("Result not received. Attempt retry");
    }
}
