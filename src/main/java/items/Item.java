package items;

/**
 * An element handed to an ItemHandler.
 */
public interface Item {
}
