/*
 * Holds one shared int constant, ZERO, whose value is 0.
 */
package app.callbacks2;

public final class Codes {
    public static final int ZERO = 0;
}
