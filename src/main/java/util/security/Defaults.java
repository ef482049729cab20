/*
 * Holds a single integer constant, NONE, equal to zero.
 */
package util.security;

public final class Defaults {
    public final static int NONE = 0;

}
