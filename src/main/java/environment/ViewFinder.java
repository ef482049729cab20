package environment;

/**
 * Holds the environment name last picked from the environment dialog.
 */
public final class ViewFinder {
    public static String selected;

    private ViewFinder() {
    }
}
