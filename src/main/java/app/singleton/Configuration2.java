/*
 * Lazily created, process-wide single instance that refuses cloning.
 */
package app.singleton;

public final class Configuration2 implements Cloneable {

    public static Configuration2 instance;

    public static boolean enabled = true;

    public static synchronized Configuration2 getInstance() {
        if (instance == null)
            instance = new Configuration2();
        return instance;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // The class is Cloneable, so super.clone() succeeds, but its result is discarded and the
        // method always throws, leaving getInstance as the only source.
        super.clone();
        throw new CloneNotSupportedException();
    }
}
