/*
 * Checked exception for settings errors, with an optional underlying cause.
 */
package app.settings2;

public final class SettingsException extends Exception {

    public SettingsException(String message) {
        super(message);
    }

    public SettingsException(String message, Throwable cause) {
        super(message, cause);
    }
}
