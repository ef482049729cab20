/*
 * Holds one int constant, SUCCESS, with the value 0.
 */
package app.image;

public final class ImageConstants {
    public static final int SUCCESS = 0;
}
