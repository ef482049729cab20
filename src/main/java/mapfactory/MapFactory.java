package mapfactory;

/**
 * Creates the map that a caller fills; each call returns a new, empty map.
 */
public interface MapFactory {
    Object createMap();
}
