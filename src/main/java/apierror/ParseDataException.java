/*
 * Checked exception for unparseable data, carrying a fixed message.
 */
package apierror;

public final class ParseDataException extends Exception {

    public ParseDataException() {
        super("Could not parse data");
    }
}
