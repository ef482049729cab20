/*
 * A checked exception that carries only the caller's message.
 */
package exception;

public class MessageException extends Exception {

    public MessageException(final String msg) {
        super(msg);
    }
}
