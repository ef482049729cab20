/*
 * ViewFinder subclass that adds no members or behavior of its own.
 */
package app.transition;

import ui.ViewFinder;

public class BaseTransitionHolder extends ViewFinder {

}
