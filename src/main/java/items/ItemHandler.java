package items;

/**
 * Receives items one at a time; the returned value is the handler's result for that item.
 */
public interface ItemHandler {
    Object onItem(Item item);
}
