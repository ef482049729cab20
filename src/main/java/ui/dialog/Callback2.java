/*
 * Declares one no-argument callback, onDismissRequested, returning nothing.
 */
package ui.dialog;

public interface Callback2 {
    void onDismissRequested();
}
