/*
 * Final, empty end of the holder chain; it inherits everything unchanged.
 */
package app.transition;

public final class FinalTransitionHolder extends ExtendedTransitionHolderV2 {

}
