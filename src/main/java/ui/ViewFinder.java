package ui;

/**
 * Root of the app.transition holder chain (BaseTransitionHolder and the classes that extend it).
 * No class of the chain declares a member, so neither does this one.
 */
public class ViewFinder {
}
