/*
 * ExtendedTransitionHolder subclass that adds nothing; all behavior is inherited.
 */
package app.transition;

public class ExtendedTransitionHolderV2 extends ExtendedTransitionHolder {

}
