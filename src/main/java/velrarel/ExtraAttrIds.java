/*
 * Holds further attribute id tables as public constant arrays, each kept in ascending order.
 */
package velrarel;

public final class ExtraAttrIds {
    public static final int[] fiveAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130968627,
            2130969238};
    /**
     * Seven consecutive ids, 2130969129 through 2130969135, one per element.
     */
    public static final int[] sevenAttrs = new int[]{
            2130969129,
            2130969130,
            2130969131,
            2130969132,
            2130969133,
            2130969134,
            2130969135};
    public static final int[] emptyAttrs = new int[]{};
    public static final int[] emptyAttrsB = new int[]{};
    /**
     * Repeats 16843173 from fiveAttrs in a separate array.
     */
    public static final int[] twoAttrs = new int[]{
            16843173,
            16844052};
}
