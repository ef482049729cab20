/*
 * Declares two boolean status queries plus reset and stop actions.
 */
package app.player;

public interface PowerController {
    boolean isEnabled();

    void reset();

    void stop();


    boolean isConnected();
}
