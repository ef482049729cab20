/*
 * BaseTransitionHolder subclass that adds nothing; all behavior is inherited.
 */
package app.transition;

public class ExtendedTransitionHolder extends BaseTransitionHolder {

}
