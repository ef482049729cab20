/*
 * Stand-in for the help-desk SDK's install failure, which no package registry serves.
 */
package helpdesk;

public class HelpshiftInitException extends Exception {

    public HelpshiftInitException(String message) {
        super(message);
    }
}
